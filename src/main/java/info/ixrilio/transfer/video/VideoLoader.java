/*
 * Supplies pages of device videos as an RxJava 2 Observable of VideoFile lists. It wraps the
 * platform ContentResolver with SqlBrite on the io scheduler and queries the external video
 * collection newest first. Each row is mapped through VideoCursorMapper, which reaches back into
 * this loader for its context, its retriever and extensionFor.
 */
package info.ixrilio.transfer.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import info.ixrilio.transfer.data.media.file.VideoFile;
import info.ixrilio.transfer.api.MediaPageSource;

import io.reactivex.Observable;

import java.util.List;

import rx.schedulers.Schedulers;

public class VideoLoader implements MediaPageSource {

    /**
     * Package-visible so VideoCursorMapper can use it; the retriever below is a single instance
     * shared by every mapped row.
     */
    final Context context;
    private final BriteContentResolver contentResolver;
    final MediaMetadataRetriever retriever;

    public VideoLoader(Context context) {
        this.context = context;
        this.contentResolver = new SqlBrite.Builder()
                .logger(new SqlBrite.Logger() {
                    @Override
                    public void log(String message) {
                        // query logging is disabled
                    }
                })
                .build()
                .wrapContentProvider(this.context.getContentResolver(), Schedulers.io());
        this.retriever = new MediaMetadataRetriever();
    }

    @Override
    public Observable<List<VideoFile>> listMedia(int page, int pageSize) {
        // Paging goes in as offset and limit query parameters; for example, page 2 with pageSize
        // 20 gives offset 40 and limit 20, so pages count from 0.
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                .appendQueryParameter("offset", String.valueOf(page * pageSize))
                .appendQueryParameter("limit", String.valueOf(pageSize))
                .build();
        // The SqlBrite query, which is RxJava 1, is turned into an RxJava 2 Observable. The mapper
        // gets the unpaged base URI, so item URIs are built from it and not from the paged one.
        return RxJavaInterop.toV2Observable(contentResolver.createQuery(
                uri,
                null,
                null,
                null,
                MediaStore.Video.Media.DATE_ADDED + " DESC",
                false)
                .mapToList(VideoCursorMapper.create(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)));
    }

    final String extensionFor(String mimeType) {
        // Unknown or null MIME types fall back to .mpg; the comparison ignores case, so VIDEO/MP4
        // also gives .mp4.
        String extension = ".mpg";
        if ("video/mpeg".equalsIgnoreCase(mimeType)) {
            extension = ".mpg";
        } else if ("video/mp4".equalsIgnoreCase(mimeType)) {
            extension = ".mp4";
        } else if ("video/3gpp".equalsIgnoreCase(mimeType)) {
            extension = ".3gp";
        } else if ("video/3gpp2".equalsIgnoreCase(mimeType)) {
            extension = ".3g2";
        } else if ("video/x-matroska".equalsIgnoreCase(mimeType)) {
            extension = ".mkv";
        } else if ("video/webm".equalsIgnoreCase(mimeType)) {
            extension = ".webm";
        } else if ("video/mp2ts".equalsIgnoreCase(mimeType)) {
            extension = ".ts";
        } else if ("video/avi".equalsIgnoreCase(mimeType)) {
            extension = ".avi";
        }
        return extension;
    }
}
