/*
 * Stateless singleton branch mapping every input to one layout resource id, shared through get.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model2.Either;

final class VideoHeaderLayoutFunction implements Either.Branch {
    private static final VideoHeaderLayoutFunction INSTANCE = new VideoHeaderLayoutFunction();

    private VideoHeaderLayoutFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        // The argument is never read, so null is accepted.
        return R.layout.header_media_store_list;
    }
}
