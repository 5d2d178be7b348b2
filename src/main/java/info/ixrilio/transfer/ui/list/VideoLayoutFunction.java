/*
 * Shared branch for video entries that ignores its argument and returns the video row layout id;
 * VideoAdapter uses that id as the view type of every video row.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model2.Either;

final class VideoLayoutFunction implements Either.Branch {
    private static final VideoLayoutFunction INSTANCE = new VideoLayoutFunction();

    private VideoLayoutFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        return R.layout.item_video_list;
    }
}
