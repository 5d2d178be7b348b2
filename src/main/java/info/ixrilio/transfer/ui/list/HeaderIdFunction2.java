package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.model2.Either;

final class HeaderIdFunction2 implements Either.Branch {
    private static final HeaderIdFunction2 INSTANCE = new HeaderIdFunction2();

    private HeaderIdFunction2() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object header) {
        return -1L;
    }
}
