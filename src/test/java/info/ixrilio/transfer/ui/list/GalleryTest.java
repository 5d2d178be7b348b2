/*
 * Tests the Send section's three gallery tabs through MainActivity, on a media provider registered
 * per test. Each test inserts rows with insert() and, where thumbnails matter, real JPEG files
 * with picture(). It starts the activity with or without the storage grant, switches tabs with
 * showTab and reads the visible rows as strings with rows(). The tests check grouping and order
 * under headers, thumbnails loaded by Glide, view intents on click, group selection through header
 * check boxes, and the permission rationale flow.
 */
package info.ixrilio.transfer.ui.list;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.binding.FragmentMediaStoreListBinding;
import info.ixrilio.transfer.binding.HeaderMediaStoreListBinding;
import info.ixrilio.transfer.binding.ItemAudioListBinding;
import info.ixrilio.transfer.binding.ItemPhotoListBinding;
import info.ixrilio.transfer.binding.ItemSelectionBinding;
import info.ixrilio.transfer.binding.ItemVideoListBinding;
import info.ixrilio.transfer.binding.MainActivityBinding;
import info.ixrilio.transfer.ui.common.format.DateFormatter;
import info.ixrilio.transfer.ui.main.MainActivity;
import stubs.media.MediaStoreProvider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Send section's gallery tabs, driven through MainActivity on the media-store stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GalleryTest {

    /**
     * The one permission the gallery needs in order to read the media store.
     */
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    // Noon UTC, so that a minute later is the same day in every time zone; the older day is 3 days before.
    private static final long DAY1 = 1_699_963_200L;
    /**
     * 3 × 86400 s, so DAY0 lies three days before DAY1 at the same time of day and gets its own
     * date header.
     */
    private static final long DAY0 = DAY1 - 3 * 86_400L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private MainActivity activity;
    /**
     * Binding of the activity's root layout; gives access to the view pager and the send menu.
     */
    private MainActivityBinding main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** A row whose _data names the file `name` in the test's folder (written by picture(), or absent). */
    private long insert(Uri collection, String name, long size, long dateAdded, String album, long albumId) {
        ContentValues values = new ContentValues();
        // Points at a file in the test's folder whether it exists or not; only photo and thumbnail
        // tests write real files there.
        values.put("_data", new File(folder.getRoot(), name).getPath());
        values.put("_display_name", name);
        values.put("title", name);
        values.put("mime_type", "application/octet-stream");
        values.put("_size", size);
        values.put("date_added", dateAdded);
        // 125000 ms, which the audio and video rows show as 02:05.
        values.put("duration", 125_000);
        values.put("artist", "Artist");
        values.put("album", album);
        values.put("album_id", albumId);
        values.put("mini_thumb_magic", 7_345_091);
        // Returns the new row's id, taken from the URI the provider answers with, so tests can
        // build the item's content URI.
        return ContentUris.parseId(app.getContentResolver().insert(collection, values));
    }

    /** A real JPEG file of one colour in the test's folder. */
    private File picture(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.RED);
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        File file = new File(folder.getRoot(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Runs the main looper until Glide has set the thumbnail, and returns its picture. */
    private Bitmap loaded(ImageView thumbnail) throws InterruptedException {
        // At most 200 rounds of 20 ms sleep plus a looper run, about 4 s, for Glide's background
        // load to post its result.
        for (int i = 0; i < 200 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getCurrent unwraps a container drawable to the one shown, which must be Glide's bitmap
        // drawable.
        Drawable drawable = thumbnail.getDrawable().getCurrent();
        assertTrue("not a picture: " + drawable, drawable instanceof GlideBitmapDrawable);
        return ((GlideBitmapDrawable) drawable).getBitmap();
    }

    private void start(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(STORAGE);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // android.R.id.content holds the activity's layout; its first child's binding is the main
        // activity binding.
        main = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private RecyclerView showTab(int position, Class<? extends Fragment> type) {
        // Switches without animation, then one looper run attaches the tab's fragment.
        main.viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the list of the first attached fragment of the wanted type; tabs 0, 1 and 2
            // are the photo, audio and video fragments.
            if (type.isInstance(fragment)) {
                return ((FragmentMediaStoreListBinding) DataBindingUtil.getBinding(fragment.getView())).recyclerView;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper until the list shows rows (the media store is read in the background). */
    private List<String> rows(RecyclerView list) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about 2 s; if no row appears in time, an empty list is
        // returned and the caller's assertion fails.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            // Headers become "[title]", photos their filename, audio "title|artist|duration" and
            // videos "name|size|duration".
            if (row instanceof HeaderMediaStoreListBinding) {
                rows.add("[" + ((HeaderMediaStoreListBinding) row).titleText.getText() + "]");
            } else if (row instanceof ItemPhotoListBinding) {
                rows.add(((ItemPhotoListBinding) row).getPhotoItem().getItem().getFilename());
            } else if (row instanceof ItemAudioListBinding) {
                ItemAudioListBinding audio = (ItemAudioListBinding) row;
                rows.add(audio.titleText.getText() + "|" + audio.artistText.getText() + "|" + audio.durationText.getText());
            } else {
                ItemVideoListBinding video = (ItemVideoListBinding) row;
                rows.add(video.nameText.getText() + "|" + video.sizeText.getText() + "|" + video.durationText.getText());
            }
        }
        return rows;
    }

    private String day(long seconds) {
        // Media-store dates are in seconds, Date takes milliseconds; the result is the header text
        // the app shows for that day.
        return new DateFormatter(app).formatDate(new Date(seconds * 1000L));
    }

    private void assertViewIntent(Uri uri, String type) {
        // Takes the next activity started by the click; it must be a view intent for the item's
        // content URI with a wildcard type.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getData());
        assertEquals(type, intent.getType());
    }

    @Test
    public void photosShowUnderDateHeadersAndOpenInAViewer() throws Exception {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The files are written first, so each row's size is the real JPEG length.
        insert(images, "old.jpg", picture("old.jpg", 40, 30).length(), DAY0, null, 0);
        insert(images, "a.jpg", picture("a.jpg", 40, 30).length(), DAY1, null, 0);
        long b = insert(images, "b.jpg", picture("b.jpg", 40, 30).length(), DAY1 + 60, null, 0);
        start(true);
        RecyclerView list = showTab(0, PhotoFragment.class);

        // Newest day first, newest item first within a day: b (DAY1 + 60) comes before a (DAY1),
        // then the DAY0 header with old.jpg.
        assertEquals(Arrays.asList("[" + day(DAY1) + "]", "b.jpg", "a.jpg", "[" + day(DAY0) + "]", "old.jpg"), rows(list));
        ImageView thumbnail = ((ItemPhotoListBinding) DataBindingUtil.getBinding(list.getChildAt(1))).thumbnail;
        // Child 1 is b.jpg; its picture must be as wide as the thumbnail view, so Glide sized it
        // for the view.
        assertEquals(thumbnail.getWidth(), loaded(thumbnail).getWidth());
        list.getChildAt(1).performClick();
        assertViewIntent(ContentUris.withAppendedId(images, b), "image/*");
    }

    @Test
    public void audioShowsUnderAlbumHeadersAndOpensInAPlayer() throws Exception {
        Uri audio = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        insert(audio, "Song 1", 10, DAY1, "Blue", 2);
        // Album ids 1 and 2; Abbey's group is listed before Blue's although Blue's first song was
        // inserted first.
        long song3 = insert(audio, "Song 3", 10, DAY1, "Abbey", 1);
        insert(audio, "Song 2", 10, DAY1, "Blue", 2);
        start(true);
        RecyclerView list = showTab(1, MediaStoreListFragment.class);

        // Within Blue, Song 1 precedes Song 2; 125000 ms of duration shows as 02:05.
        assertEquals(Arrays.asList("[Abbey]", "Song 3|Artist|02:05", "[Blue]", "Song 1|Artist|02:05", "Song 2|Artist|02:05"),
                rows(list));
        list.getChildAt(1).performClick();
        assertViewIntent(ContentUris.withAppendedId(audio, song3), "audio/*");
    }

    @Test
    public void videosShowUnderDateHeadersAndOpenInAPlayer() throws Exception {
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Sizes of 1500000 and 2000 bytes show as 1.5 MB and 2.0 KB in the rows below.
        long clip = insert(videos, "clip.mp4", 1_500_000, DAY1, null, 0);
        insert(videos, "old.mp4", 2_000, DAY0, null, 0);
        ContentValues thumbnailRow = new ContentValues();
        thumbnailRow.put("_data", picture("clip.jpg", 48, 32).getPath());
        thumbnailRow.put("video_id", clip);
        // Links the thumbnail file to the clip through video_id; old.mp4 has no thumbnail row.
        app.getContentResolver().insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailRow);
        start(true);
        RecyclerView list = showTab(2, MediaStoreFragment.class);

        assertEquals(Arrays.asList("[" + day(DAY1) + "]", "clip.mp4|1.5 MB|02:05", "[" + day(DAY0) + "]", "old.mp4|2.0 KB|02:05"),
                rows(list));
        // The thumbnail comes from the thumbnails row whose video_id names the video
        ImageView thumbnailView = ((ItemVideoListBinding) DataBindingUtil.getBinding(list.getChildAt(1))).thumbnail;
        assertEquals(thumbnailView.getWidth(), loaded(thumbnailView).getWidth());
        list.getChildAt(1).performClick();
        assertViewIntent(ContentUris.withAppendedId(videos, clip), "video/*");
    }

    @Test
    public void headerCheckBoxSelectsItsGroupAndTheSendMenuFollows() throws Exception {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Sizes only; these rows have no files, since no thumbnail is checked here.
        insert(images, "old.jpg", 1_000, DAY0, null, 0);
        insert(images, "a.jpg", 2_000, DAY1, null, 0);
        insert(images, "b.jpg", 3_000, DAY1 + 60, null, 0);
        start(true);
        RecyclerView list = showTab(0, PhotoFragment.class);
        // Waits until the rows are shown, so the header and item children below exist.
        rows(list);
        ItemSelectionBinding sendMenu = DataBindingUtil.getBinding(main.sendMenu.getChildAt(0));

        ((HeaderMediaStoreListBinding) DataBindingUtil.getBinding(list.getChildAt(0))).checkBox.performClick();
        // Advances the looper 100 ms so the selection change reaches the send menu bindings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.sendMenu.isShown());
        // The DAY1 header selects b (3000 bytes) and a (2000 bytes): 2 files of 5000 bytes.
        assertEquals("2 files", sendMenu.countText.getText().toString());
        assertEquals(Formatter.formatFileSize(activity, 5_000), sendMenu.sizeText.getText().toString());
        // Child 2 is a.jpg, now checked through its header.
        assertTrue(((ItemPhotoListBinding) DataBindingUtil.getBinding(list.getChildAt(2))).checkBox.isChecked());

        ((ItemPhotoListBinding) DataBindingUtil.getBinding(list.getChildAt(1))).checkBox.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("1 file", sendMenu.countText.getText().toString());
        // Unchecking child 1, b.jpg, leaves only a.jpg: 1 file of 2000 bytes.
        assertEquals(Formatter.formatFileSize(activity, 2_000), sendMenu.sizeText.getText().toString());
    }

    @Test
    public void withoutTheGrantTheRationaleButtonRequestsStorageAndTheGrantLoads() throws Exception {
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", 20, DAY1, null, 0);
        // With the rationale flag set and no grant, the tab shows its button instead of requesting
        // at start.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        start(false);
        RecyclerView list = showTab(0, PhotoFragment.class);
        FragmentMediaStoreListBinding photos = DataBindingUtil.findBinding(list);
        ShadowActivity shadow = shadowOf(activity);
        // No permission has been requested yet.
        assertNull(shadow.getLastRequestedPermission());
        assertTrue(photos.button.isShown());

        photos.button.performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
        shadowOf(app).grantPermissions(STORAGE);
        // Passes the grant back as the system would, which lets the tab load its rows.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // After the grant, the one inserted photo shows under its date header and the list is
        // visible.
        assertEquals(Arrays.asList("[" + day(DAY1) + "]", "a.jpg"), rows(list));
        assertTrue(list.isShown());
    }
}
