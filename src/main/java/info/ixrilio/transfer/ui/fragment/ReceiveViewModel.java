/*
 * Backs the key-code input screen. It holds the URL the user enters and checks it on every change,
 * showing any validation message as the title. startReceive takes the code from the URL's "c"
 * parameter and subscribes to the peer transfer. The four helper callbacks then update loading,
 * message and screen through this class's package-private fields.
 */
package info.ixrilio.transfer.ui.fragment;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.text.TextUtils;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.client.TransferManager;
import info.ixrilio.transfer.ui.common.format.DateFormatter;
import info.ixrilio.transfer.ui.common.url.UrlValidator;
import info.ixrilio.transfer.ui.main.MainViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ReceiveViewModel extends BaseObservable {

    /**
     * Package-private so the callbacks can share it: false at subscription, then true after the
     * first InProgress status.
     */
    boolean receiving;
    public final ObservableBoolean loading = new ObservableBoolean();

    public final ObservableInt progress = new ObservableInt();

    public final ObservableField<String> message = new ObservableField<>();

    private final TransferManager transferManager;

    private final UrlValidator urlValidator;

    /**
     * Package-private so the callback classes can read strings through it.
     */
    final DateFormatter resources;

    final MainViewModel navigator;

    private String url;
    private String title;

    public ReceiveViewModel(MainViewModel navigator, TransferManager transferManager,
            UrlValidator urlValidator, DateFormatter resources) {
        this.navigator = navigator;
        this.transferManager = transferManager;
        this.urlValidator = urlValidator;
        this.resources = resources;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Repeated values do nothing; TextUtils.equals also treats two nulls as equal. A valid URL
     * clears the title, and an invalid one shows the validator's message there.
     */
    public void setUrl(String url) {
        if (!TextUtils.equals(url, this.url)) {
            this.url = url;
            notifyPropertyChanged(BR.url);
            UrlValidator.ValidationResult result = urlValidator.validate(this.url);
            if (result.valid) {
                setTitle(null);
            } else {
                setTitle(result.message);
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        if (!TextUtils.equals(title, this.title)) {
            this.title = title;
            notifyPropertyChanged(BR.title);
        }
    }

    public void startReceive() {
        // The URL is checked again here; if it is invalid, the call does nothing at all.
        UrlValidator.ValidationResult result = urlValidator.validate(this.url);
        if (result.valid) {
            // Without the write-settings permission, the call asks for it and returns, so the user
            // must start the receive again afterward.
            if (!navigator.getCallback().canWriteSettings()) {
                navigator.getCallback().requestWriteSettings();
                return;
            }
            Uri uri = Uri.parse(this.url);
            // Uri.getQueryParameter returns null when the URL has no "c" parameter.
            String code = uri.getQueryParameter("c");
            // Callbacks run on the main thread, because they set observable fields bound to views.
            // ReceiveStartedConsumer runs at subscription, before any status arrives.
            transferManager.startPeerTransfer(code).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(ReceiveStartedConsumer.create(this))
                    .subscribe(ReceiveProgressConsumer.create(this),
                            ReceiveErrorConsumer.create(this),
                            ReceiveDoneAction.create(this));
        }

    }

}
