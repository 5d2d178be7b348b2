/*
 * Checks the image, audio and video loaders against the MediaStoreProvider stub, which is
 * registered under the media authority and filled through the app's ContentResolver. Each test
 * inserts rows with chosen names, dates and albums, then loads one page. It checks which rows come
 * back, in what order, and how dates and durations are converted.
 */
package info.ixrilio.transfer.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import info.ixrilio.transfer.data.media.AudioLoader;
import info.ixrilio.transfer.data.media.ImageLoader;
import info.ixrilio.transfer.data.media.file.AudioFile;
import info.ixrilio.transfer.data.media.file.MediaFile;
import info.ixrilio.transfer.data.media.file.VideoFile;
import info.ixrilio.transfer.video.VideoLoader;
import stubs.media.MediaStoreProvider;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSourceTest {

    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // Registering the stub under the "media" authority makes the MediaStore content URIs used
        // below resolve to it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Every row gets a size of 10, a duration of 125000 ms, and the given date and album. The
     * method returns the new row id parsed from the inserted URI.
     */
    private long insert(Uri collection, String name, String mime, long dateAdded, String album, long albumId) {
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        values.put("title", name);
        values.put("mime_type", mime);
        values.put("_size", 10);
        values.put("date_added", dateAdded);
        values.put("duration", 125000);
        values.put("album", album);
        values.put("album_id", albumId);
        return ContentUris.parseId(resolver.insert(collection, values));
    }

    @Test
    public void imagesAreListedNewestFirstByPage() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        for (int i = 1; i <= 5; i++) {
            // Dates run from 100 for p1 to 500 for p5, so p5 is the newest.
            insert(images, "p" + i + ".jpg", "image/jpeg", i * 100L, null, 0);
        }
        // Newest first, the order is p5 to p1. Page 1 of size 2 skips p5 and p4, which leaves p3
        // then p2.
        List<MediaFile> page = new ImageLoader(app).loadImagePage(1, 2).blockingFirst();
        assertEquals(2, page.size());
        assertEquals("p3.jpg", page.get(0).getFilename());
        assertEquals("p2.jpg", page.get(1).getFilename());
        // date_added 200, in seconds, comes back as 200000 ms.
        assertEquals(200_000L, page.get(1).getDate().getTime());
    }

    @Test
    public void audioIsListedByAlbum() {
        Uri audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Album B holds z and x, and album A holds y. Sorting by album name therefore puts y
        // first.
        insert(audio, "z.mp3", "audio/mpeg", 1, "B", 2);
        insert(audio, "y.mp3", "audio/mpeg", 2, "A", 1);
        insert(audio, "x.mp3", "audio/mpeg", 3, "B", 2);
        List<AudioFile> list = new AudioLoader(app).loadAudioPage(0, 1000).blockingFirst();
        assertEquals(3, list.size());
        // Within album B, x comes before z.
        assertEquals("y.mp3", list.get(0).getTitle());
        assertEquals("x.mp3", list.get(1).getTitle());
        assertEquals("z.mp3", list.get(2).getTitle());
        // The duration of 125000 ms is reported as 125, that is, in whole seconds.
        assertEquals(125, list.get(2).getDuration());
    }

    @Test
    public void videosAreListedNewestFirstByPageWithTheirRowUris() {
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        long[] ids = new long[4];
        for (int i = 0; i < 4; i++) {
            // v0 gets date 0 and v3 date 300, so v0 is the oldest.
            ids[i] = insert(videos, "v" + i + ".mp4", "video/mp4", i * 100L, null, 0);
        }
        // Newest first gives v3, v2, v1, v0. Page 1 of size 3 skips three rows, which leaves only
        // v0.
        List<VideoFile> page = new VideoLoader(app).listMedia(1, 3).blockingFirst();
        assertEquals(1, page.size());
        assertEquals("v0.mp4", page.get(0).getTitleValue());
        // The expected URI is the collection URI with the inserted row id appended.
        assertEquals(ContentUris.withAppendedId(videos, ids[0]), page.get(0).getUri());
    }
}
