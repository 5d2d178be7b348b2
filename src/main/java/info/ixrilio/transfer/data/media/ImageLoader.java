/*
 * ImageRepository over the device's media store, like VideoLoader: one page of external images,
 * newest first, as a live query.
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
import info.ixrilio.transfer.api.ImageRepository;
import info.ixrilio.transfer.data.media.file.MediaFile;
import io.reactivex.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

/**
 * A SqlBrite query on the io scheduler maps each row with MAPPER. It is converted to an RxJava 2
 * Observable that re-emits the page whenever the image URI reports a change.
 */
public class ImageLoader implements ImageRepository {

    /**
     * Every column that MAPPER reads must be listed here, otherwise getColumnIndexOrThrow throws.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_ADDED
    };

    /**
     * mapToList calls this once per cursor row. It builds each content URI by appending the row id
     * to the external images URI.
     */
    private static final Func1<Cursor, MediaFile> MAPPER = new Func1<Cursor, MediaFile>() {
        @Override
        public MediaFile call(Cursor cursor) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            return new MediaFile(id,
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)),
                    // date_added is stored in seconds
                    new Date(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)) * 1000L));
        }
    };

    private final BriteContentResolver contentResolver;

    public ImageLoader(Context context) {
        this.contentResolver = new SqlBrite.Builder().build()
                .wrapContentProvider(context.getContentResolver(), Schedulers.io());
    }

    @Override
    public Observable<List<MediaFile>> loadImagePage(int page, int pageSize) {
        // Pages are zero-based: page 3 with pageSize 20 gives offset 60 and limit 20.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                .appendQueryParameter("offset", String.valueOf(page * pageSize))
                .appendQueryParameter("limit", String.valueOf(pageSize))
                .build();
        // Only date_added orders the rows, so images with equal dates have no secondary sort key
        // here.
        return RxJavaInterop.toV2Observable(contentResolver.createQuery(
                uri,
                PROJECTION,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC",
                false)
                .mapToList(MAPPER));
    }
}
