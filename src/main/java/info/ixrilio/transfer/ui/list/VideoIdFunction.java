/*
 * Shared, stateless branch used when folding a video entry: it casts the value to VideoFile and
 * returns its id, which VideoAdapter.getItemId unboxes as the row's stable id.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.data.media.file.VideoFile;
import info.ixrilio.transfer.model2.Either;

final class VideoIdFunction implements Either.Branch {
    private static final VideoIdFunction INSTANCE = new VideoIdFunction();

    private VideoIdFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        return ((VideoFile) o).getId();
    }
}
