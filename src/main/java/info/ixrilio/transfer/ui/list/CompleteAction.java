package info.ixrilio.transfer.ui.list;

final class CompleteAction implements io.reactivex.functions.Action {
    private final MediaListController owner;

    private CompleteAction(MediaListController owner) {
        this.owner = owner;
    }

    public static io.reactivex.functions.Action create(MediaListController owner) {
        return new CompleteAction(owner);
    }

    @Override
    public void run() {
        this.owner.onLoadCompleted();
    }
}
