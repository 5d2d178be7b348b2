package info.ixrilio.transfer.ui.list;

final class CompleteAction implements b.b.d.a_2 {
    private final MediaListController owner;

    private CompleteAction(MediaListController owner) {
        this.owner = owner;
    }

    public static b.b.d.a_2 create(MediaListController owner) {
        return new CompleteAction(owner);
    }

    @Override
    public void a() {
        MediaListController.onMediaComplete(this.owner);
    }
}
