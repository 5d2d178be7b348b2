/*
 * RxJava Action that, when run, calls onLoadCompleted on the MediaListController given to create;
 * each create returns a new instance bound to that owner.
 */
package info.ixrilio.transfer.ui.list;

import io.reactivex.functions.Action;

final class CompleteAction implements Action {
    private final MediaListController owner;

    private CompleteAction(MediaListController owner) {
        this.owner = owner;
    }

    public static Action create(MediaListController owner) {
        return new CompleteAction(owner);
    }

    @Override
    public void run() {
        this.owner.onLoadCompleted();
    }
}
