/*
 * Adapts an RxJava Consumer to the date list view model: it stores each emitted value as the
 * model's item list, whose entries are Either values holding a String or a VideoFile.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.data.media.file.VideoFile;
import info.ixrilio.transfer.model2.Either;
import io.reactivex.functions.Consumer;

import java.util.List;

final class ListLoadConsumer implements Consumer {
    private final DateListViewModel viewModel;

    private ListLoadConsumer(DateListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(DateListViewModel viewModel) {
        return new ListLoadConsumer(viewModel);
    }

    @Override
    public void accept(Object input) throws Exception {
        // Generics are erased, so the cast checks only that the input is a List, not what its
        // elements are.
        viewModel.items.set((List<Either<String, VideoFile>>) input);
    }
}
