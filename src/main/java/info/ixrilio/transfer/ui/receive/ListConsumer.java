package info.ixrilio.transfer.ui.receive;

import io.reactivex.functions.Consumer;
import info.ixrilio.transfer.model.TransferObject;

import java.util.List;

final class ListConsumer implements Consumer {

    private final TransferListViewModel owner;

    private final TransferObject repository;

    private ListConsumer(TransferListViewModel owner, TransferObject repository) {
        this.owner = owner;
        this.repository = repository;
    }

    public static Consumer create(TransferListViewModel owner, TransferObject repository) {
        return new ListConsumer(owner, repository);
    }

    @Override
    public void accept(Object o) {
        owner.putFiles(repository, (List) o);
    }
}
