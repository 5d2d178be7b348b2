/*
 * Holds the state shared by the main activity and its pages, and starts send transfers. Two
 * observable fields are kept consistent with each other: sections, the bottom navigation choice,
 * and screens, the content shown within it. Selected records live in selectedItems. sendSelected
 * streams TransferStatus updates to the Subscribe, Progress, Error and Complete handlers, which
 * write back into these fields. UI actions go out through a ViewModelCallback, which falls back to
 * a no-op one.
 */
package info.ixrilio.transfer.ui.main;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;
import android.net.Uri;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.data.media.file.AudioFile;
import info.ixrilio.transfer.data.media.file.MediaFile;
import info.ixrilio.transfer.data.media.file.VideoFile;
import info.ixrilio.transfer.model2.TransferRecord;
import info.ixrilio.transfer.model2.TransferStatus;
import info.ixrilio.transfer.api.AudioRepository;
import info.ixrilio.transfer.api.ImageRepository;
import info.ixrilio.transfer.api.MediaPageSource;
import info.ixrilio.transfer.client.TransferManager;
import info.ixrilio.transfer.ui.common.collection.TransferRecordList;
import info.ixrilio.transfer.ui.common.format.DateFormatter;
import info.ixrilio.transfer.ui.common.url.UrlValidator;
import info.ixrilio.transfer.ui.fragment.KeyCodeViewModel;
import info.ixrilio.transfer.ui.fragment.ReceiveViewModel;
import info.ixrilio.transfer.ui.list.DateListViewModel;
import info.ixrilio.transfer.ui.list.ItemListViewModel;
import info.ixrilio.transfer.ui.list.MediaListController;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class MainViewModel {

    /**
     * Used while no activity is attached. Its canWriteSettings returns false, so sendSelected only
     * calls its empty requestWriteSettings and no transfer starts.
     */
    private static final ViewModelCallback EMPTY_CALLBACK = new ViewModelCallback() {
        @Override
        public void onShareLink(Uri uri) {

        }

        @Override
        public void onOpenImage(MediaFile mediaFile) {

        }

        @Override
        public void onOpenAudio(AudioFile audioFile) {

        }

        @Override
        public void onOpenVideo(VideoFile videoFile) {

        }

        @Override
        public boolean canWriteSettings() {
            return false;
        }

        @Override
        public void requestWriteSettings() {

        }
    };

    public final ObservableField<MainViewModel.Section> sections = new ObservableField<>();
    public final ObservableField<Screen> screens = new ObservableField<>();
    public final ObservableInt itemCount = new ObservableInt();
    public final ObservableLong totalSize = new ObservableLong();
    /**
     * Holds the latest status of the running transfer, or null when none is shown. The transfer
     * handlers set and clear it, and the key code controller is given this same field.
     */
    public final ObservableField<TransferStatus> progressItem = new ObservableField<>();
    public final TransferRecordList selectedItems = new TransferRecordList();
    private TransferManager transferManager;
    private MediaListController photoController;
    private ItemListViewModel audioController;
    private DateListViewModel videoController;
    private ReceiveViewModel transferController;
    private KeyCodeViewModel keyCodeController;
    private ViewModelCallback callback;
    /**
     * Package-private so SubscribeConsumer can reset it and ProgressConsumer can set it. It
     * becomes true once the current transfer has switched to send history.
     */
    boolean progressShown;

    public MainViewModel(
            TransferManager transferManager,
            ImageRepository imageRepository,
            AudioRepository audioRepository,
            MediaPageSource videoRepository,
            DateFormatter dateFormatter,
            UrlValidator urlValidator
    ) {
        this.transferManager = transferManager;
        this.photoController = new MediaListController(this, imageRepository, dateFormatter);
        this.audioController = new ItemListViewModel(this, audioRepository);
        this.videoController = new DateListViewModel(this, videoRepository, dateFormatter);
        this.transferController = new ReceiveViewModel(this, transferManager, urlValidator, dateFormatter);
        this.keyCodeController = new KeyCodeViewModel(this, progressItem, dateFormatter);
        this.callback = EMPTY_CALLBACK;

        // Keeps the screen inside the chosen section. A screen already in that section stays;
        // otherwise the section's first screen is shown. For example, choosing History from
        // Gallery shows SendHistory, but choosing it while on ReceiveHistory changes nothing.
        sections.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Section section = sections.get();
                Screen screen = screens.get();
                if (screen == null || screen.section != section) {
                    screens.set(section.getScreen());
                }
            }
        });

        // The guard above ends the cycle: setting KeyCodeInput sets Receive, and the section
        // callback then finds the screen already in Receive and leaves it.
        screens.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Screen screen = screens.get();
                sections.set(screen.section);
            }
        });
    }

    public MediaListController getPhotoController() {
        return photoController;
    }

    public ItemListViewModel getAudioController() {
        return audioController;
    }

    public DateListViewModel getVideoController() {
        return videoController;
    }

    public ReceiveViewModel getTransferController() {
        return transferController;
    }

    public KeyCodeViewModel getKeyCodeController() {
        return keyCodeController;
    }

    public ViewModelCallback getCallback() {
        return callback;
    }

    /**
     * Passing null installs the no-op callback, so callers never need a null check.
     */
    public void setCallback(ViewModelCallback callback) {
        if (callback != null) {
            this.callback = callback;
        } else {
            this.callback = EMPTY_CALLBACK;
        }
    }

    public boolean selectSection(Section section) {
        sections.set(section);
        return true;
    }

    /**
     * Without the write settings grant, the callback is only asked to request it and nothing is
     * sent.
     */
    public void sendSelected() {
        if (!callback.canWriteSettings()) {
            callback.requestWriteSettings();
        } else {
            List<TransferRecord> items = selectedItems.clone();
            // Updates are observed on the main thread because the handlers write fields bound to
            // views. SubscribeConsumer shows the key code, ProgressConsumer handles each status,
            // and ErrorConsumer or CompleteAction ends the transfer.
            transferManager.startFileTransfer(items)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(SubscribeConsumer.create(this))
                    .subscribe(
                            ProgressConsumer.create(this),
                            ErrorConsumer.create(this),
                            CompleteAction.create(this)
                    );
        }
    }

    public void onUriReceived(Uri uri) {
        // Setting the screen first also moves the section to Receive before the URI reaches the
        // receive controller.
        screens.set(Screen.KeyCodeInput);
        transferController.setUrl(uri.toString());
        transferController.startReceive();
    }

    public void openAudio(AudioFile audioFile) {
        callback.onOpenAudio(audioFile);
    }

    public void openPhoto(MediaFile mediaFile) {
        callback.onOpenImage(mediaFile);
    }

    public void openVideo(VideoFile videoFile) {
        callback.onOpenVideo(videoFile);
    }

    public enum Section {
        Send(R.id.action_send),
        Receive(R.id.action_receive),
        History(R.id.action_history);

        public final int menuId;

        Section(int menuId) {
            this.menuId = menuId;
        }

        /**
         * Returns the first screen in declaration order that has this section: Send gives Gallery,
         * Receive gives KeyCodeInput, and History gives SendHistory. Every current section has a
         * screen.
         */
        public Screen getScreen() {
            for (Screen s : Screen.values()) {
                if (s.section == this) {
                    return s;
                }
            }
            return null;
        }

        /**
         * An unknown menu id falls back to Send rather than null.
         */
        public static Section fromMenuId(int menuId) {
            Section result = null;
            for (Section s : values()) {
                if (s.menuId == menuId) {
                    result = s;
                    break;
                }
            }
            if (result == null) {
                result = Section.Send;
            }
            return result;
        }
    }

    /**
     * Declaration order decides which screen a section opens with.
     */
    public enum Screen {
        Gallery(Section.Send),

        KeyCodeDisplay(Section.Send),
        KeyCodeInput(Section.Receive),

        SendHistory(Section.History),
        ReceiveHistory(Section.History);

        public final Section section;

        Screen(Section section) {
            this.section = section;
        }
    }

    public interface ViewModelCallback {
        void onShareLink(Uri uri);

        void onOpenImage(MediaFile mediaFile);

        void onOpenAudio(AudioFile audioFile);

        void onOpenVideo(VideoFile videoFile);

        boolean canWriteSettings();

        void requestWriteSettings();
    }
}
