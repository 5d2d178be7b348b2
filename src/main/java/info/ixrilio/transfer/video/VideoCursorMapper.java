/*
 * Turns the current row of a MediaStore video cursor into a VideoFile. It reads the columns by
 * name and builds the item URI by appending the row id to the base URI it was created with. It
 * also derives a file name and runs a separate thumbnail query for each video. Width and height
 * come from the cursor on newer platforms and from the loader's shared MediaMetadataRetriever on
 * older ones, so the mapper depends on the loader's context, retriever and extensionFor.
 */
package info.ixrilio.transfer.video;

import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import info.ixrilio.transfer.data.media.file.VideoFile;

import java.io.File;
import java.util.Date;

import rx.functions.Func1;

import timber.log.Timber;

final class VideoCursorMapper implements Func1 {

    private final VideoLoader loader;
    private final Uri uri;

    private VideoCursorMapper(VideoLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    public static Func1 create(VideoLoader loader, Uri uri) {
        return new VideoCursorMapper(loader, uri);
    }

    @Override
    public Object call(Object c) {
        Cursor cursor = (Cursor) c;

        // getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so a cursor
        // missing any of these fails the whole mapping.
        int colId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int colData = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int colTitle = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
        int colDuration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        int colMimeType = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
        int colSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
        int colDateAdded = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
        int colDisplayName = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);

        long id = cursor.getLong(colId);
        // For example, the base URI with id 42 gives that URI with /42 appended.
        Uri videoUri = ContentUris.withAppendedId(uri, id);
        String data = cursor.getString(colData);
        Date dateAdded;
        if (cursor.isNull(colDateAdded)) {
            // A missing date falls back to the epoch.
            dateAdded = new Date(0);
        } else {
            // date_added is stored in seconds
            dateAdded = new Date(cursor.getLong(colDateAdded) * 1000L);
        }
        String title = cursor.getString(colTitle);
        String mimeType = cursor.getString(colMimeType);

        // Order: the last segment of the file path, then the display name, then the title plus an
        // extension from the MIME type. For example, the path /storage/clips/a.mp4 gives a.mp4.
        // With no path or display name, the title Trip with type video/mp4 gives Trip.mp4. With
        // none of these, the name stays null or empty.
        String name = null;
        if (!TextUtils.isEmpty(data)) {
            name = new File(data).getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = cursor.getString(colDisplayName);
        }
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(title)) {
            name = title + loader.extensionFor(mimeType);
        }

        // The duration is divided by 1000, which turns milliseconds into whole seconds; for
        // example, 90500 becomes 90.
        VideoFile.Builder builder = VideoFile.builder()
                .id(id)
                .uri(videoUri)
                .path(data)
                .title(title)
                .duration(cursor.getInt(colDuration) / 1000)
                .mimeType(mimeType)
                .name(name)
                .size(cursor.getLong(colSize))
                .dateAdded(dateAdded)
                .thumbnailUri(thumbnailUri(id));

        // width and height columns are only available from API 16 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int colWidth = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH);
            int colHeight = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT);
            builder.width(cursor.getInt(colWidth))
                    .height(cursor.getInt(colHeight));
        } else {
            // The loader's single retriever is reused for every row. A missing or non-numeric
            // value makes parseInt throw, and any failure here is logged and stored as 0 by 0.
            try {
                loader.retriever.setDataSource(loader.context, videoUri);
                int width = Integer.parseInt(loader.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = Integer.parseInt(loader.retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                builder.width(width)
                        .height(height);
            } catch (Exception e) {
                Timber.e(e, "Failed to retrieve video metadata");
                builder.width(0)
                        .height(0);
            }
        }
        return builder.build();
    }

    // The video's row in the thumbnails collection, found by its video_id; null when it has none.
    private Uri thumbnailUri(long videoId) {
        // Runs for every mapped row, so mapping a page of N videos makes N extra queries.
        Cursor thumbnails = loader.context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails._ID}, MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
                new String[]{String.valueOf(videoId)}, null);
        if (thumbnails == null) {
            return null;
        }
        try {
            return thumbnails.moveToFirst()
                    ? ContentUris.withAppendedId(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnails.getLong(0))
                    : null;
        } finally {
            // Closed in finally, so the cursor is released even when reading its first row throws.
            thumbnails.close();
        }
    }
}
