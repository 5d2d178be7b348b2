/*
 * Either branch that maps any header value to the media store list header layout resource.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model2.Either;

final class PhotoHeaderLayoutFunction implements Either.Branch {
    /**
     * The class holds no state, so one shared instance serves every caller of get().
     */
    private static final PhotoHeaderLayoutFunction INSTANCE = new PhotoHeaderLayoutFunction();

    private PhotoHeaderLayoutFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object header) {
        return R.layout.header_media_store_list;
    }
}
