/*
 * Loads transfers for one direction and, for each transfer, a separate stream of its files. Each
 * transfer list is diffed against the previous one and published through transfers. Each published
 * list starts a file subscription for any transfer id lacking a live one. putFiles stores a
 * transfer's files under its id in filesByTransfer. All subscriptions are tracked so stop can
 * dispose them together, and results are observed on the main thread, where the observable fields
 * change.
 */
package info.ixrilio.transfer.ui.receive;

import android.databinding.ObservableArrayMap;
import android.databinding.ObservableField;
import android.databinding.ObservableMap;
import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;

import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model.TransferObject;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.api.RecordStore;
import info.ixrilio.transfer.api.TransferFileRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class TransferListViewModel {
    private final RecordStore transferRepository;
    private final TransferFileRepository fileRepository;
    private final Direction direction;

    /**
     * Transfer-list subscriptions; file subscriptions are kept separately, one per transfer id.
     */
    private final List<Disposable> subscriptions = new ArrayList<>();
    private final Map<Long, Disposable> fileSubscriptions = new HashMap<>();

    public final ObservableField<Pair<List<TransferObject>, DiffUtil.DiffResult>> transfers = new ObservableField<>();
    public final ObservableMap<Long, List<TransferFile>> filesByTransfer = new ObservableArrayMap<>();

    public TransferListViewModel(RecordStore transferRepository, TransferFileRepository fileRepository, Direction direction) {
        this.transferRepository = transferRepository;
        this.fileRepository = fileRepository;
        this.direction = direction;
    }

    public void load() {
        // Passing false keeps existing subscriptions; only a reload disposes them first.
        loadTransfers(false);
    }

    public void stop() {
        cancelAll();
    }

    private void loadTransfers(boolean reload) {
        if (reload) {
            cancelAll();
        }

        // The map step follows observeOn so TransferListMapper reads transfers on the main thread.
        Disposable subscription = transferRepository.listTransferObjects(direction, 0, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .map(TransferListMapper.create(this))
                .subscribe(StateConsumer.create(this),
                    ErrorConsumer.getInstance(),
                    DoneAction.getInstance());
        subscriptions.add(subscription);
    }

    void onTransfersLoaded(Pair<List<TransferObject>, DiffUtil.DiffResult> pair) {
        applyTransfers(pair);
    }

    private void applyTransfers(Pair<List<TransferObject>, DiffUtil.DiffResult> pair) {
        // Published before the file loop, so observers see the new list before any file
        // subscriptions start.
        transfers.set(pair);

        for (TransferObject transfer: pair.first) {
            boolean newSubscription;

            final long transferId = transfer.getId();

            // An id with a live subscription is skipped; a missing, null or disposed entry starts
            // a new one. With ids 5 and 7 and only 5 live, only 7 subscribes.
            if (fileSubscriptions.containsKey(transferId)) {
                Disposable fileSubscription = fileSubscriptions.get(transferId);
                newSubscription = fileSubscription == null || fileSubscription.isDisposed();
            } else {
                newSubscription = true;
            }

            if (newSubscription) {
                Disposable subscription = fileRepository.listTransferFiles(transfer.getId(), 0, 100)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ListConsumer.create(this, transfer),
                        ListErrorConsumer.getInstance(),
                        ListDoneAction.getInstance());
                // Replaces any disposed entry for this id.
                fileSubscriptions.put(transferId, subscription);
            }
        }
    }

    void putFiles(TransferObject transfer, List<TransferFile> files) {
        // ObservableArrayMap.put notifies map callbacks, which is how file changes reach the
        // adapter.
        filesByTransfer.put(transfer.getId(), files);
    }

    static void onFilesLoadFailed(Throwable loadError) {
        Timber.e(loadError, "failed to get transfer files");
    }

    static void onTransferListLoaded() {
        // The lists keep emitting while subscribed; nothing is left to do when one ends
    }

    /**
     * Disposes and then forgets both kinds of subscription, so a later load starts everything
     * afresh; transfers and filesByTransfer keep their last values.
     */
    private void cancelAll() {
        for (Disposable subscription : subscriptions) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }

        subscriptions.clear();

        for (Disposable subscription : fileSubscriptions.values()) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }

        fileSubscriptions.clear();
    }
}
