/*
 * Turns a loaded list of video files into the flat rows shown by the date list. For each file the
 * view model may first append a date header (left), and then the file itself is appended (right).
 * A null input gives an empty list.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.data.media.file.VideoFile;
import info.ixrilio.transfer.model2.Either;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

final class DateGroupMapper implements Function {
    private final DateListViewModel viewModel;

    private DateGroupMapper(DateListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Function create(DateListViewModel viewModel) {
        return new DateGroupMapper(viewModel);
    }

    @Override
    public Object apply(Object input) throws Exception {
        List<VideoFile> items = (List<VideoFile>) input;
        List<Either<String, VideoFile>> viewItems = new ArrayList<>();
        if (items != null) {
            for (VideoFile item : items) {
                // addItem must run before the file is added, so that a header lands above the
                // first file of its day.
                viewModel.addItem(viewItems, item);
                viewItems.add(Either.right(item));
            }
        }
        return viewItems;
    }
}
