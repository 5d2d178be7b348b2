/*
 * Builds the app's shared objects once per process (BaseApplication creates it) and hands them
 * out: the history stores, which the transfer manager writes through and the history lists read,
 * the media sources, and the peer settings from res/values/signaling.xml.
 */
package info.ixrilio.transfer.di;

import android.app.Application;
import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.api.AudioRepository;
import info.ixrilio.transfer.api.ImageRepository;
import info.ixrilio.transfer.api.MediaPageSource;
import info.ixrilio.transfer.api.RecordStore;
import info.ixrilio.transfer.api.TransferFileRepository;
import info.ixrilio.transfer.client.DefaultTransferManager;
import info.ixrilio.transfer.client.TransferManager;
import info.ixrilio.transfer.config.ConfigFactory;
import info.ixrilio.transfer.data.media.AudioLoader;
import info.ixrilio.transfer.data.media.ImageLoader;
import info.ixrilio.transfer.database.TransferDatabase;
import info.ixrilio.transfer.model.TransferFileStore;
import info.ixrilio.transfer.model.TransferObjectStore;
import info.ixrilio.transfer.ui.common.format.DateFormatter;
import info.ixrilio.transfer.ui.common.url.UrlValidator;
import info.ixrilio.transfer.ui.main.BaseApplication;
import info.ixrilio.transfer.video.VideoLoader;
import rx.schedulers.Schedulers;

public class AppContainer {

    private final RecordStore transferObjectRepository;
    private final TransferFileRepository transferFileRepository;
    private final TransferManager transferManager;
    private final ImageRepository imageRepository;
    private final AudioRepository audioRepository;
    private final MediaPageSource videoRepository;
    private final DateFormatter dateFormatter;
    private final UrlValidator urlValidator;

    public AppContainer(Context context) {
        // Both stores share this one BriteDatabase. SqlBrite re-runs a query only for writes made
        // through the same instance, so the manager's writes reach the history lists' queries.
        BriteDatabase database = new SqlBrite.Builder().build()
                .wrapDatabaseHelper(new TransferDatabase(context), Schedulers.io());
        transferObjectRepository = new TransferObjectStore(database);
        transferFileRepository = new TransferFileStore(database);
        // The two signaling string resources are read once here and handed to ConfigFactory.
        ConfigFactory configFactory = new ConfigFactory(context,
                context.getString(R.string.signaling_key), context.getString(R.string.signaling_domain));
        // The manager receives the same store instances the getters return, which is why the
        // stores must be built first.
        transferManager = new DefaultTransferManager(configFactory, context, transferObjectRepository, transferFileRepository);
        // Each media loader wraps its own content resolver on Schedulers.io.
        imageRepository = new ImageLoader(context);
        audioRepository = new AudioLoader(context);
        videoRepository = new VideoLoader(context);
        dateFormatter = new DateFormatter(context);
        urlValidator = new UrlValidator(context);
    }

    /**
     * Throws ClassCastException if the Application is not a BaseApplication.
     */
    public static AppContainer from(Application application) {
        return ((BaseApplication) application).getComponent();
    }

    public TransferManager getTransferManager() {
        return transferManager;
    }

    public ImageRepository getImageRepository() {
        return imageRepository;
    }

    public AudioRepository getAudioRepository() {
        return audioRepository;
    }

    public MediaPageSource getVideoRepository() {
        return videoRepository;
    }

    public DateFormatter getDateFormatter() {
        return dateFormatter;
    }

    public UrlValidator getUrlValidator() {
        return urlValidator;
    }

    public RecordStore getTransferObjectRepository() {
        return transferObjectRepository;
    }

    public TransferFileRepository getTransferFileRepository() {
        return transferFileRepository;
    }
}
