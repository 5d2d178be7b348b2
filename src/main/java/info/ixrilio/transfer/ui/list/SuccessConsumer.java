package info.ixrilio.transfer.ui.list;

import java.util.List;

final class SuccessConsumer implements b.b.d.d_2 {
    private final MediaListController owner;

    private SuccessConsumer(MediaListController owner) {
        this.owner = owner;
    }

    public static b.b.d.d_2 create(MediaListController owner) {
        return new SuccessConsumer(owner);
    }

    @Override
    public void a(Object o) {
        MediaListController.onMediaLoaded(owner, (List) o);
    }
}
