package info.ixrilio.transfer.ui.receive;

import b.b.d.d_2;
import info.ixrilio.transfer.model.TransferObject;

import java.util.List;

final class ListConsumer implements d_2 {

    private final ListViewModel owner;

    private final TransferObject repository;

    private ListConsumer(ListViewModel owner, TransferObject repository) {
        this.owner = owner;
        this.repository = repository;
    }

    public static d_2 create(ListViewModel owner, TransferObject repository) {
        return new ListConsumer(owner, repository);
    }

    @Override
    public void a(Object o) {
        owner.onTransferList(repository, (List) o);
    }
}
