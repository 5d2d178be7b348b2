package info.ixrilio.transfer.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import info.ixrilio.transfer.core.model.media.VideoFile;
import info.ixrilio.transfer.core.source.VideoSource;

import java.util.List;

public class VideoLoader implements VideoSource {

    final Context context;
    private final com.f.a.a_2 contentResolver;
    final MediaMetadataRetriever retriever;

    public VideoLoader(Context context) {
        this.context = context;
        this.contentResolver = new com.f.a.e_2.a_2()
                .a(new com.f.a.e_2.b_2() {
                    @Override
                    public void a(String message) {
                        // query logging is disabled
                    }
                })
                .a()
                .a(this.context.getContentResolver(), d.f.a_2.a());
        this.retriever = new MediaMetadataRetriever();
    }

    @Override
    public b.b.c_2<List<VideoFile>> queryPage(int page, int pageSize) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                .appendQueryParameter("offset", String.valueOf(page))
                .appendQueryParameter("limit", String.valueOf(pageSize))
                .build();
        return a.a.a.a.b_2.a(contentResolver.a(
                uri,
                null,
                null,
                null,
                MediaStore.Video.Media.DATE_ADDED + " DESC",
                false)
                .a(VideoCursorMapper.create(this, uri)));
    }

    final String extensionFor(String mimeType) {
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
