package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model2.Either;

final class HeaderLayoutFunction2 implements Either.Branch {
    private static final HeaderLayoutFunction2 INSTANCE = new HeaderLayoutFunction2();

    private HeaderLayoutFunction2() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object header) {
        return R.layout.header_media_store_list;
    }
}
