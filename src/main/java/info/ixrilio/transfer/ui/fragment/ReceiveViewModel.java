package info.ixrilio.transfer.ui.fragment;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.text.TextUtils;

import info.ixrilio.transfer.data.manager.TransferManager;
import info.ixrilio.transfer.ui.common.format.DateFormatter;
import info.ixrilio.transfer.ui.common.validation.KeyCodeParser;
import info.ixrilio.transfer.ui.main.MainViewModel;

public class ReceiveViewModel extends BaseObservable {

    boolean receiving;
    public final ObservableBoolean loading = new ObservableBoolean();

    public final ObservableInt progress = new ObservableInt();

    public final ObservableField<String> message = new ObservableField<>();

    private final TransferManager transferRepository;

    private final KeyCodeParser keyCodeParser;

    final DateFormatter resources;

    final MainViewModel navigator;

    private String url;
    private String title;

    public ReceiveViewModel(MainViewModel navigator, TransferManager transferRepository,
            KeyCodeParser keyCodeParser, DateFormatter resources) {
        this.navigator = navigator;
        this.transferRepository = transferRepository;
        this.keyCodeParser = keyCodeParser;
        this.resources = resources;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        if (!TextUtils.equals(url, this.url)) {
            this.url = url;
            notifyPropertyChanged(5);
            KeyCodeParser.ParseResult result = keyCodeParser.parse(this.url);
            if (result.valid) {
                setTitle(null);
            } else {
                setTitle(result.errorMessage);
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        if (!TextUtils.equals(title, this.title)) {
            this.title = title;
            notifyPropertyChanged(3);
        }
    }

    public void startReceive() {
        KeyCodeParser.ParseResult result = keyCodeParser.parse(this.url);
        if (result.valid) {
            if (!navigator.getCallback().isReady()) {
                navigator.getCallback().prepare();
                return;
            }
            Uri uri = Uri.parse(this.url);
            String code = uri.getQueryParameter("c");
            transferRepository.receive(code).a(b.b.a.b.a_2.a())
                    .c(ReceiveStartedConsumer.create(this))
                    .a(ReceiveProgressConsumer.create(this),
                            ReceiveErrorConsumer.create(this),
                            ReceiveDoneAction.create(this));
        }

    }

}
