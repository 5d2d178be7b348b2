/*
 * File branch of the adapter's stable-id fold: each file row uses its MediaFile id, so the
 * argument must be a MediaFile or the cast throws.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.data.media.file.MediaFile;
import info.ixrilio.transfer.model2.Either;

final class ItemStableIdFunction implements Either.Branch {
    private static final ItemStableIdFunction INSTANCE = new ItemStableIdFunction();

    private ItemStableIdFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object item) {
        return ((MediaFile) item).getId();
    }
}
