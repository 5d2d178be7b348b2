/*
 * AudioRepository over the device's media store, like VideoLoader: one page of external audio
 * files ordered by album (name, then id), then title, as a live query.
 */
package info.ixrilio.transfer.data.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;

import hu.akarnokd.rxjava.interop.RxJavaInterop;
import info.ixrilio.transfer.api.AudioRepository;
import info.ixrilio.transfer.data.media.file.AudioFile;
import io.reactivex.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

/**
 * Each page comes from a SqlBrite query on the io scheduler and is mapped row by row with MAPPER.
 * The result is converted to an RxJava 2 Observable that emits a new list on subscribe and each
 * time the audio URI reports a change.
 */
public class AudioLoader implements AudioRepository {

    /**
     * Every column name that MAPPER looks up must appear here. getColumnIndexOrThrow throws
     * IllegalArgumentException for any column the query did not select.
     */
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ALBUM
    };

    /**
     * mapToList calls this once for each row of the cursor, in cursor order.
     */
    private static final Func1<Cursor, AudioFile> MAPPER = new Func1<Cursor, AudioFile>() {
        @Override
        public AudioFile call(Cursor cursor) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            // The content URI is the external audio URI with the row id appended. Because duration
            // is divided as an int, it is truncated: 185999 ms becomes 185 s.
            return new AudioFile(id,
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)),
                    // date_added is stored in seconds
                    new Date(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)) * 1000L),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)),
                    // duration is stored in milliseconds
                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000,
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
        }
    };

    private final BriteContentResolver contentResolver;

    public AudioLoader(Context context) {
        // The Schedulers.io passed here is RxJava 1's, so queries run on its io threads.
        this.contentResolver = new SqlBrite.Builder().build()
                .wrapContentProvider(context.getContentResolver(), Schedulers.io());
    }

    @Override
    public Observable<List<AudioFile>> loadAudioPage(int page, int pageSize) {
        // Pages are zero-based. Page 2 with pageSize 50 gives offset 100 and limit 50, both
        // appended as query parameters on the content URI.
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.buildUpon()
                .appendQueryParameter("offset", String.valueOf(page * pageSize))
                .appendQueryParameter("limit", String.valueOf(pageSize))
                .build();
        // Album id breaks ties between albums with the same name, and title orders tracks within
        // an album. The false argument means descendant URIs do not trigger a re-query.
        return RxJavaInterop.toV2Observable(contentResolver.createQuery(
                uri,
                PROJECTION,
                null,
                null,
                MediaStore.Audio.Media.ALBUM + " ASC, " + MediaStore.Audio.Media.ALBUM_ID + " ASC, "
                        + MediaStore.Audio.Media.TITLE + " ASC",
                false)
                .mapToList(MAPPER));
    }
}
