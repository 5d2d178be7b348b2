/*
 * Handles a failed send transfer stream. It logs the throwable through Timber and clears the
 * progress field, but leaves the selected items in place.
 */
package info.ixrilio.transfer.ui.main;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class ErrorConsumer implements Consumer {

    private final MainViewModel viewModel;

    private ErrorConsumer(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(MainViewModel viewModel) {
        return new ErrorConsumer(viewModel);
    }

    @Override
    public void accept(Object data) {
        // The untyped Consumer receives the stream error, so the value is cast back to Throwable.
        Throwable throwable = (Throwable)data;
        Timber.e(throwable);
        viewModel.progressItem.set(null);
    }
}
