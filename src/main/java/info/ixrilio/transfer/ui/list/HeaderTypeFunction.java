/*
 * Maps any header value to a view type equal to the header list layout resource id; the argument
 * itself is never read.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.R;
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
        return R.layout.header_media_store_list;
    }
}
