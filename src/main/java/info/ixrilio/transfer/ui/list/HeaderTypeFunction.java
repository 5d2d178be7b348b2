package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.model2.Either;

final class HeaderTypeFunction implements Either.Branch {
    private static final HeaderTypeFunction INSTANCE = new HeaderTypeFunction();

    private HeaderTypeFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object header) {
        return AudioAdapter.HeaderViewHolder.VIEW_TYPE;
    }
}
