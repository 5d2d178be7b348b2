/*
 * Observable view model that derives a status line and a share URL from a shared TransferStatus
 * field. A callback on that field re-notifies both bound properties on every change, so the layout
 * recomputes them through the getters. openUrl hands the current URL to the navigator's callback
 * as a share link.
 */
package info.ixrilio.transfer.ui.fragment;

import android.databinding.BaseObservable;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.net.Uri;
import android.text.TextUtils;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model2.TransferStatus;
import info.ixrilio.transfer.url.UrlBuilder;
import info.ixrilio.transfer.ui.common.format.DateFormatter;
import info.ixrilio.transfer.ui.main.MainViewModel;

public class KeyCodeViewModel extends BaseObservable {

    private final MainViewModel navigator;

    /**
     * Supplies localized strings through getString.
     */
    private final DateFormatter resources;

    /**
     * Held by reference, so updates made by other owners of the field also trigger the refresh
     * callback.
     */
    public final ObservableField<TransferStatus> state;

    public KeyCodeViewModel(MainViewModel navigator, ObservableField<TransferStatus> state,
            DateFormatter resources) {
        this.navigator = navigator;
        this.state = state;
        this.resources = resources;

        // Refresh the bound status text and URL whenever the state changes
        this.state.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                KeyCodeViewModel.this.notifyPropertyChanged(BR.url);
                KeyCodeViewModel.this.notifyPropertyChanged(BR.statusText);
            }
        });
    }

    /**
     * A null status yields an empty string, as does any state other than Waiting, InProgress and
     * Completed. With InProgress and progress 42, the result is the in-progress string followed by
     * "42％" with a full-width percent sign.
     */
    public CharSequence getStatusText() {
        TransferStatus status = state.get();
        if (status != null) {
            switch (status.getState()) {
                case Waiting:
                    return resources.getString(R.string.waiting_connection);
                case InProgress:
                    return resources.getString(R.string.transfer_in_progress) + status.getProgress() + "％";
                case Completed:
                    return resources.getString(R.string.transfer_completed);
            }
        }
        return "";
    }

    /**
     * Returns "" when there is no status or no peer id. Otherwise the peer id becomes the code of
     * a URL built by UrlBuilder.
     */
    public String getUrl() {
        String transferCode = null;
        if (state.get() != null) {
            transferCode = state.get().getPeerId();
        }
        if (transferCode != null) {
            return UrlBuilder.create().setCode(transferCode).build().toString();
        }
        return "";
    }

    public void openUrl() {
        String url = getUrl();
        // With no peer id the URL is empty, so nothing is shared.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            navigator.getCallback().onShareLink(uri);
        }
    }

}
