package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.model2.Either;

final class HeaderIdFunction implements Either.Branch {
    private static final HeaderIdFunction INSTANCE = new HeaderIdFunction();

    private HeaderIdFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        return -1L;
    }
}
