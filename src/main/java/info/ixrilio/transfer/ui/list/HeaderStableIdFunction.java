/*
 * Header branch of the adapter's stable-id fold: every header row reports the id -1, because a
 * header carries only a title string.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.model2.Either;

final class HeaderStableIdFunction implements Either.Branch {
    private static final HeaderStableIdFunction INSTANCE = new HeaderStableIdFunction();

    private HeaderStableIdFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object header) {
        return -1L;
    }
}
