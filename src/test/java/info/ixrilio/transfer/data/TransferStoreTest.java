/*
 * Checks that saved transfer records get ids and that listing by direction returns only matching
 * records. It also checks that a live Send listing emits again when its record is resaved, and
 * that resaving a file record with a data URI keeps its id and lists it under its transfer. Both
 * stores wrap one BriteDatabase, so this test drives reads and writes of the same tables through
 * the two of them.
 */
package info.ixrilio.transfer.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.net.Uri;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import info.ixrilio.transfer.database.TransferDatabase;
import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model.TransferFileStore;
import info.ixrilio.transfer.model.TransferObject;
import info.ixrilio.transfer.model.TransferObjectStore;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.model2.State;

import io.reactivex.observers.TestObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferStoreTest {

    @Test
    public void savedRecordsAreListedByDirectionAndListsFollowChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // SqlBrite runs queries on Schedulers.io(), so list results arrive on another thread; the
        // test waits for them with awaitCount instead of reading them at once.
        BriteDatabase db = new SqlBrite.Builder().build()
                .wrapDatabaseHelper(new TransferDatabase(app), Schedulers.io());
        TransferObjectStore objects = new TransferObjectStore(db);
        TransferFileStore files = new TransferFileStore(db);

        TransferObject sent = objects.saveTransferObject(TransferObject.builder()
                .setDirection(Direction.Send).setState(State.Preparing).setFileCount(1).build());
        // The Receive record is the negative case: the Send listing below must still hold exactly
        // one item.
        objects.saveTransferObject(TransferObject.builder()
                .setDirection(Direction.Receive).setState(State.Completed).build());
        assertNotEquals(0, sent.getId());
        TransferFile file = files.saveTransferFile(TransferFile.builder().setTransferObjectId(sent.getId())
                .setFilename("a.jpg").setSize(3).setMimeType("image/jpeg").build());
        // Built from toBuilder, so it carries the saved id; the listing below expects one file
        // with that id and the new URI, not a second row.
        files.saveTransferFile(file.toBuilder().setDataUri(Uri.parse("file:///a.jpg")).build());

        TestObserver<List<TransferObject>> sends = objects.listTransferObjects(Direction.Send, 0, 100).test();
        // Polls every 10 ms for up to 5000 ms until the first list arrives.
        sends.awaitCount(1, TestObserver.TestWaitStrategy.SLEEP_10MS, 5000);
        assertEquals(1, sends.values().get(0).size());
        assertEquals(sent, sends.values().get(0).get(0));

        TransferObject resaved = objects.saveTransferObject(sent.toBuilder().setState(State.InProgress).setProgress(40).build());
        assertEquals(sent.getId(), resaved.getId());
        // A second emission shows the open query re-ran after the write, still with one item, now
        // the resaved record.
        sends.awaitCount(2, TestObserver.TestWaitStrategy.SLEEP_10MS, 5000);
        assertEquals(1, sends.values().get(1).size());
        assertEquals(resaved, sends.values().get(1).get(0));

        List<TransferFile> listed = files.listTransferFiles(sent.getId(), 0, 100).blockingFirst();
        assertEquals(1, listed.size());
        assertEquals(file.getId(), listed.get(0).getId());
        assertEquals(Uri.parse("file:///a.jpg"), listed.get(0).getDataUri());
        sends.dispose();
    }
}
