package info.ixrilio.transfer.ui.receive;

import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model.TransferObject;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.data.repository.RecordStore;
import info.ixrilio.transfer.data.repository.TransferFileRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferListViewModel {
    private final RecordStore transferRepository;
    private final TransferFileRepository fileRepository;
    private final Direction direction;

    private final List<b.b.b.b_2> subscriptions = new ArrayList<>();
    private final Map<Long, b.b.b.b_2> fileSubscriptions = new HashMap<>();

    public final android.databinding.l<android.support.v4.g.i<List<TransferObject>, android.support.v7.g.b_2.b_3>> transfers = new android.databinding.l<>();
    public final android.databinding.n<Long, List<TransferFile>> filesByTransfer = new android.databinding.k<>();

    public TransferListViewModel(RecordStore transferRepository, TransferFileRepository fileRepository, Direction direction) {
        this.transferRepository = transferRepository;
        this.fileRepository = fileRepository;
        this.direction = direction;
    }

    public void load() {
        loadTransfers(false);
    }

    public void stop() {
        cancelAll();
    }

    private void loadTransfers(boolean reload) {
        if (reload) {
            cancelAll();
        }

        b.b.b.b_2 subscription = transferRepository.getTransfers(direction, 0, 100)
                .a(b.b.a.b.a_2.a())
                .b(TransferListMapper.create(this))
                .a(StateConsumer.create(this),
                    ErrorConsumer.getInstance(),
                    DoneAction.getInstance());
        subscriptions.add(subscription);
    }

    void onTransfersLoaded(android.support.v4.g.i<List<TransferObject>, android.support.v7.g.b_2.b_3> pair) {
        applyTransfers(pair);
    }

    private void applyTransfers(android.support.v4.g.i<List<TransferObject>, android.support.v7.g.b_2.b_3> pair) {
        transfers.a(pair);

        for (TransferObject transfer: pair.a) {
            boolean newSubscription;

            final long transferId = transfer.getId();

            if (fileSubscriptions.containsKey(transferId)) {
                b.b.b.b_2 fileSubscription = fileSubscriptions.get(transferId);
                newSubscription = fileSubscription == null || fileSubscription.c();
            } else {
                newSubscription = true;
            }

            if (newSubscription) {
                b.b.b.b_2 subscription = fileRepository.getFiles(transfer.getId(), 0, 100)
                    .a(b.b.a.b.a_2.a())
                    .a(ListConsumer.create(this, transfer),
                        ListErrorConsumer.getInstance(),
                        ListDoneAction.getInstance());
                fileSubscriptions.put(transferId, subscription);
            }
        }
    }

    void putFiles(TransferObject transfer, List<TransferFile> files) {
        filesByTransfer.put(transfer.getId(), files);
    }

    static void onFilesLoadFailed(Throwable e1) {
        e.a.a_2.b(e1, "failed to get transfer files");
    }

    private void cancelAll() {
        for (b.b.b.b_2 subscription : subscriptions) {
            if (subscription != null && !subscription.c()) {
                subscription.b();
            }
        }

        subscriptions.clear();

        for (b.b.b.b_2 subscription : fileSubscriptions.values()) {
            if (subscription != null && !subscription.c()) {
                subscription.b();
            }
        }

        fileSubscriptions.clear();
    }
}
