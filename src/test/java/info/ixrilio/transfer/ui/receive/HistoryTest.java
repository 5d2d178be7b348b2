/*
 * Robolectric tests that History's Send and Receive lists show records saved in the app's
 * RecordStore and follow their later changes. Each test saves records straight into the store and
 * switches screens through the view model. It then finds the TransferFragment whose "direction"
 * argument matches and reads the binding of that list's first row. Records reach the lists
 * asynchronously, so every wait goes through idleUntil, which steps the main looper in 20 ms
 * slices until a condition holds or 30 seconds of real time pass.
 */
package info.ixrilio.transfer.ui.receive;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import info.ixrilio.transfer.api.RecordStore;
import info.ixrilio.transfer.binding.ItemHistoryListBinding;
import info.ixrilio.transfer.di.AppContainer;
import info.ixrilio.transfer.model.TransferObject;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.model2.State;
import info.ixrilio.transfer.ui.main.MainActivity;
import info.ixrilio.transfer.ui.main.MainViewModel;
import stubs.media.MediaStoreProvider;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The History section's Send and Receive tabs over the records in the app's stores. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private MainActivity activity;
    private RecordStore store;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is the same store the app's container hands out, so saves made here reach what the
        // history screens query.
        store = AppContainer.from(activity.getApplication()).getTransferObjectRepository();
    }

    @Test
    public void recordsShowInTheirOwnTab() {
        // A fixed instant is formatted below with the default date-time format, so the expected
        // time text is exact for whatever time zone and locale the test runs in.
        Date date = new Date(1_700_000_000_000L);
        store.saveTransferObject(TransferObject.builder().setDirection(Direction.Send).setState(State.Completed)
                .setTotalSize(2_500_000).setFileCount(3).setProgress(100).setDateCreated(date).build());
        store.saveTransferObject(TransferObject.builder().setDirection(Direction.Receive).setState(State.Error)
                .setTotalSize(700).setFileCount(1).setDateCreated(date).build());

        activity.getViewModel().screens.set(MainViewModel.Screen.SendHistory);
        // Each list holds a single record here, so the first row is that record's row.
        ItemHistoryListBinding sent = awaitRow(Direction.Send);
        assertEquals("Completed", sent.titleText.getText().toString());
        assertEquals("3 files", sent.countText.getText().toString());
        // The expected size text comes from the platform formatter applied to 2,500,000 bytes, so
        // it follows the test locale's units and separators.
        assertEquals(Formatter.formatFileSize(activity, 2_500_000), sent.subtitleText.getText().toString());
        assertEquals(DateFormat.getDateTimeInstance().format(date), sent.timeText.getText().toString());
        assertEquals(View.GONE, sent.progressBar.getVisibility());

        activity.getViewModel().screens.set(MainViewModel.Screen.ReceiveHistory);
        ItemHistoryListBinding received = awaitRow(Direction.Receive);
        assertEquals("Error", received.titleText.getText().toString());
        // One file gives the singular "1 file", where three gave "3 files".
        assertEquals("1 file", received.countText.getText().toString());
        // The Send list is read while Receive History is shown, so its fragment must keep its view
        // across the tab switch; if it does not, list returns null and this line throws instead of
        // failing the assertion.
        assertEquals(1, list(Direction.Send).getAdapter().getItemCount());
        assertEquals(1, list(Direction.Receive).getAdapter().getItemCount());
    }

    @Test
    public void rowFollowsStateAndProgressOfItsRecord() {
        TransferObject record = store.saveTransferObject(TransferObject.builder().setDirection(Direction.Receive)
                .setState(State.Waiting).setFileCount(1).build());
        activity.getViewModel().screens.set(MainViewModel.Screen.ReceiveHistory);
        ItemHistoryListBinding row = awaitRow(Direction.Receive);
        assertEquals("Waiting for connection", row.titleText.getText().toString());

        store.saveTransferObject(record.toBuilder().setState(State.InProgress).setProgress(60).build());
        // The update arrives later, so the row is fetched anew on each check rather than held,
        // since the list may rebind or replace it.
        idleUntil(() -> "In progress".equals(awaitRow(Direction.Receive).titleText.getText().toString()));
        row = awaitRow(Direction.Receive);
        assertEquals(View.VISIBLE, row.progressBar.getVisibility());
        assertEquals(60, row.progressBar.getProgress());
    }

    @Test
    public void recordsSavedWhileAwayShowOnReturnAndFollowTheirRecord() {
        activity.getViewModel().screens.set(MainViewModel.Screen.SendHistory);
        idleUntil(() -> list(Direction.Send) != null);
        assertEquals(0, list(Direction.Send).getChildCount());
        activity.getViewModel().screens.set(MainViewModel.Screen.Gallery);
        // Waits until leaving History has removed the fragment's view, so the saves below happen
        // while no list exists.
        idleUntil(() -> list(Direction.Send) == null);
        TransferObject sent = store.saveTransferObject(TransferObject.builder().setDirection(Direction.Send)
                .setState(State.Waiting).setFileCount(4).build());
        store.saveTransferObject(TransferObject.builder().setDirection(Direction.Receive).setState(State.Completed)
                .setFileCount(1).setProgress(100).build());
        // The history's live queries pick the records up while it is away
        long away = System.currentTimeMillis() + 300;
        // Spinning the looper instead of sleeping lets main-thread deliveries run during those 300
        // ms.
        idleUntil(() -> System.currentTimeMillis() > away);

        activity.getViewModel().screens.set(MainViewModel.Screen.SendHistory);
        // No explicit wait is needed here, because awaitRow idles until the rebuilt list has a
        // row.
        assertEquals("Waiting for connection", awaitRow(Direction.Send).titleText.getText().toString());
        store.saveTransferObject(sent.toBuilder().setState(State.Completed).setProgress(100).build());
        idleUntil(() -> "Completed".equals(awaitRow(Direction.Send).titleText.getText().toString()));
        activity.getViewModel().screens.set(MainViewModel.Screen.ReceiveHistory);
        assertEquals("Completed", awaitRow(Direction.Receive).titleText.getText().toString());
    }

    private RecyclerView list(Direction direction) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments added to the activity's own manager are searched. The direction
            // argument is compared with the enum's ordinal, and a fragment without a view is
            // passed over.
            if (fragment instanceof TransferFragment && fragment.getArguments().getInt("direction") == direction.ordinal()
                    && fragment.getView() != null) {
                return (RecyclerView) fragment.getView();
            }
        }
        // Null while no matching fragment has a view, for instance when History is not shown.
        return null;
    }

    private ItemHistoryListBinding awaitRow(Direction direction) {
        idleUntil(() -> list(direction) != null && list(direction).getChildCount() > 0);
        return DataBindingUtil.getBinding(list(direction).getChildAt(0));
    }

    private static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(30);
        // A do-while, so the looper is idled at least once even when the condition already holds.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The limit is checked before the condition, so a wait that never succeeds fails with
            // "timed out" instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
        } while (!condition.getAsBoolean());
    }
}
