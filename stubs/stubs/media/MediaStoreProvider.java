/*
 * A stand-in for the device's media store provider (authority "media"), for running the app
 * under Robolectric: tests and the start command register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media"). It keeps one in-memory
 * SQLite table per collection (content://media/<volume>/images|audio|video/media, and the
 * thumbnails collections content://media/<volume>/images|video/thumbnails) and holds only the rows
 * that were inserted. Query takes a projection, selection (with arguments) and sort order,
 * a row URI (…/media/<id>) and the "offset" and "limit" URI parameters; insert, delete and
 * openFile (the file named in the row's _data column) work as on a device.
 */
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] TABLES = {"images", "audio", "video"};

    /**
     * The collections that hold thumbnails, each in a table named <collection>_thumbnails whose
     * image_id or video_id column names the row's picture or video.
     */
    private static final String[] THUMBNAILS = {"images", "video"};

    /**
     * Only these columns exist, far fewer than the device's media tables hold (no latitude or
     * longitude, for instance), so a projection, selection or insert that names another column
     * fails in SQLite here.
     */
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "_data TEXT, _display_name TEXT, _size INTEGER, mime_type TEXT, title TEXT, "
            + "date_added INTEGER, date_modified INTEGER, datetaken INTEGER, "
            + "bucket_id INTEGER, bucket_display_name TEXT, orientation INTEGER, "
            + "duration INTEGER, artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, "
            + "track INTEGER, width INTEGER, height INTEGER, mini_thumb_magic INTEGER";

    private static final String THUMBNAIL_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "_data TEXT, kind INTEGER, width INTEGER, height INTEGER";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name gives an in-memory database that lives as long as this provider.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("CREATE TABLE " + table + " (" + COLUMNS + ")");
                }
                for (String collection : THUMBNAILS) {
                    db.execSQL("CREATE TABLE " + collection + "_thumbnails (" + THUMBNAIL_COLUMNS + ", "
                            + ("video".equals(collection) ? "video_id" : "image_id") + " INTEGER)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * The table a URI names: content://media/<volume>/<images|audio|video>/media[/<id>], or
     * content://media/<volume>/<images|video>/thumbnails[/<id>].
     */
    private static String tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if ((segments.size() == 3 || segments.size() == 4) && "media".equals(segments.get(2))
                && Arrays.asList(TABLES).contains(segments.get(1))) {
            return segments.get(1);
        }
        if ((segments.size() == 3 || segments.size() == 4) && "thumbnails".equals(segments.get(2))
                && Arrays.asList(THUMBNAILS).contains(segments.get(1))) {
            return segments.get(1) + "_thumbnails";
        }
        // Only the media and thumbnails collections are served here, so URIs the device's provider
        // answers, such as the files collection or the audio albums and artists, end in this
        // exception.
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    private static String idOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() == 4 ? segments.get(3) : null;
    }

    private static String whereOf(Uri uri, String selection) {
        if (idOf(uri) == null) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] argsOf(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        if (idOf(uri) != null) {
            args.add(idOf(uri));
        }
        return args.toArray(new String[0]);
    }

    private static Uri collectionOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority())
                .appendPath(segments.get(0)).appendPath(segments.get(1)).appendPath(segments.get(2))
                .build();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = tableOf(uri);
        String sql = SQLiteQueryBuilder.buildQueryString(false, table, projection,
                whereOf(uri, selection), null, null, sortOrder, null);
        List<String> args = new ArrayList<>(Arrays.asList(argsOf(uri, selectionArgs)));
        String limit = uri.getQueryParameter("limit");
        String offset = uri.getQueryParameter("offset");
        if (limit != null || offset != null) {
            sql += " LIMIT ? OFFSET ?";
            args.add(limit != null ? limit : "-1");
            args.add(offset != null ? offset : "0");
        }
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));
        cursor.setNotificationUri(getContext().getContentResolver(), collectionOf(uri));
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String table = tableOf(uri);
        if (idOf(uri) == null) {
            return "vnd.android.cursor.dir/" + table;
        }
        Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insertOrThrow(tableOf(uri), null, values);
        Uri row = ContentUris.withAppendedId(collectionOf(uri), id);
        getContext().getContentResolver().notifyChange(collectionOf(uri), null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(tableOf(uri), whereOf(uri, selection), argsOf(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(collectionOf(uri), null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app does not update the media store");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        if (idOf(uri) != null) {
            Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
            try {
                path = cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }
        if (path == null) {
            throw new FileNotFoundException("No file for " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }
}
