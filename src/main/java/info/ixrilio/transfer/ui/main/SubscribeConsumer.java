/*
 * Runs when a send transfer is subscribed to. It resets the flag that lets ProgressConsumer switch
 * to send history once, and shows the key code display screen.
 */
package info.ixrilio.transfer.ui.main;

import io.reactivex.functions.Consumer;

final class SubscribeConsumer implements Consumer {

    private final MainViewModel viewModel;

    private SubscribeConsumer(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(MainViewModel viewModel) {
        return new SubscribeConsumer(viewModel);
    }

    @Override
    public void accept(Object value) {
        viewModel.progressShown = false;
        viewModel.screens.set(MainViewModel.Screen.KeyCodeDisplay);
    }
}
