/*
 * Receives the album-grouped audio rows on the main thread and stores them in the view model's
 * observable items field. This notifies its property callbacks, such as the list fragment's
 * callback that hands the rows to its adapter.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.data.media.file.AudioFile;
import info.ixrilio.transfer.model2.Either;
import io.reactivex.functions.Consumer;

import java.util.List;

final class ItemListConsumer implements Consumer {
    private final ItemListViewModel viewModel;

    private ItemListConsumer(ItemListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(ItemListViewModel viewModel) {
        return new ItemListConsumer(viewModel);
    }

    @Override
    public void accept(Object input) throws Exception {
        viewModel.items.set((List<Either<String, AudioFile>>) input);
    }
}
