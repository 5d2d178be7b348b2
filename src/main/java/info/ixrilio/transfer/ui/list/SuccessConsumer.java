/*
 * RxJava Consumer that casts each value to a List and passes it to the owning
 * MediaListController's showItems; create binds a new instance to one owner.
 */
package info.ixrilio.transfer.ui.list;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SuccessConsumer implements Consumer {
    private final MediaListController owner;

    private SuccessConsumer(MediaListController owner) {
        this.owner = owner;
    }

    public static Consumer create(MediaListController owner) {
        return new SuccessConsumer(owner);
    }

    @Override
    public void accept(Object o) {
        owner.showItems((List) o);
    }
}
