package info.ixrilio.transfer.ui.list;

import java.util.List;

final class SuccessConsumer implements io.reactivex.functions.Consumer {
    private final MediaListController owner;

    private SuccessConsumer(MediaListController owner) {
        this.owner = owner;
    }

    public static io.reactivex.functions.Consumer create(MediaListController owner) {
        return new SuccessConsumer(owner);
    }

    @Override
    public void accept(Object o) {
        owner.showItems((List) o);
    }
}
