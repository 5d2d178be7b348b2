package info.ixrilio.transfer.functions;

import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import info.ixrilio.transfer.data.media.file.MediaFile;
import info.ixrilio.transfer.di.AppContainer;
import info.ixrilio.transfer.error.TransferException;
import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model.TransferObject;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.model2.State;
import info.ixrilio.transfer.model2.TransferRecord;
import info.ixrilio.transfer.model2.TransferStatus;
import info.ixrilio.transfer.testing.SecondJvm;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import stubs.signaling.SignalingServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sends from this JVM to a second one (the receiving device) through the stand-in signaling server. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /**
     * Static so the one server started before the class serves every test and is stopped after the
     * last.
     */
    private static SignalingServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SignalingServer("127.0.0.1", 9000);
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void sendsOneFile() throws Exception {
        sendAndReceive(Receiver.class, 250_000);
    }

    @Test
    public void sendsThreeFilesAsArchive() throws Exception {
        // Three files, one of them a single byte; the test name expects them sent as an archive.
        sendAndReceive(Receiver.class, 70_000, 1, 150_000);
    }

    @Test
    public void receiveThatCannotStoreTheFileEndsInOneError() throws Exception {
        // The sender side is checked as usual; the failure and its single report are asserted
        // inside UnwritableReceiver.
        sendAndReceive(UnwritableReceiver.class, 20_000);
    }

    @Test
    public void receiveFromKeyCodeNobodyHoldsEndsInSavedError() {
        AppContainer container = AppContainer.from(RuntimeEnvironment.getApplication());
        // No sender holds this key code, so the receive has no peer to connect to.
        TestObserver<TransferStatus> receive = container.getTransferManager().startPeerTransfer("nobody-holds-this").test();
        idleUntil(receive::isTerminated);
        receive.assertError(TransferException.class);
        TransferObject record = container.getTransferObjectRepository()
                .listTransferObjects(Direction.Receive, 0, 100).blockingFirst().get(0);
        assertEquals(State.Error, record.getState());
        assertNotNull(record.getDateTransferFinished());
    }

    private static void sendAndReceive(Class<?> receiverTest, int... sizes) throws Exception {
        File dir = Files.createTempDirectory("sent").toFile();
        List<TransferRecord> files = new ArrayList<>();
        // Seeded with the number of files, so each test writes the same bytes on every run, e.g.
        // seed 3 for the three-file test.
        Random random = new Random(sizes.length);
        for (int i = 0; i < sizes.length; i++) {
            byte[] data = new byte[sizes[i]];
            random.nextBytes(data);
            File file = new File(dir, "file" + i + ".bin");
            Files.write(file.toPath(), data);
            // Media ids count from 1; each file is sent under its temp-file name with a generic
            // binary MIME type.
            files.add(new MediaFile(i + 1, Uri.fromFile(file), file.getName(), "application/octet-stream", data.length, new Date()));
        }
        AppContainer container = AppContainer.from(RuntimeEnvironment.getApplication());
        TestObserver<TransferStatus> send = container.getTransferManager().startFileTransfer(files).test();
        // Stops at the first Waiting status or on termination; Waiting means the sender registered
        // and is waiting for a peer.
        idleUntil(() -> send.isTerminated() || send.values().stream().anyMatch(s -> s.getState() == State.Waiting));
        // The latest status holds the peer id, which the receiver uses as its key code.
        String keyCode = send.values().get(send.values().size() - 1).getPeerId();
        assertNotNull(keyCode);

        SecondJvm receiver = SecondJvm.start(receiverTest, Map.of("keyCode", keyCode, "sent", dir.getPath()));
        // awaitSuccess blocks for up to 3 minutes, so it runs on its own thread while this thread
        // keeps idling the main looper that the send depends on.
        FutureTask<Void> received = new FutureTask<>(() -> {
            receiver.awaitSuccess(3, TimeUnit.MINUTES);
            return null;
        });
        new Thread(received).start();
        idleUntil(received::isDone);
        try {
            received.get();
        } catch (ExecutionException e) {
            // The cause's message includes the second JVM's output, so a failure there shows up in
            // this test's report.
            throw new AssertionError(e.getCause().getMessage());
        }
        // The receiver passing does not mean the sender has finished, so the send's own completion
        // is awaited too.
        idleUntil(send::isTerminated);
        send.assertComplete();
        TransferObject record = container.getTransferObjectRepository()
                .listTransferObjects(Direction.Send, 0, 100).blockingFirst().get(0);
        assertEquals(State.Completed, record.getState());
        assertEquals(100, record.getProgress());
        assertEquals(sizes.length, record.getFileCount());
        // The sent folder's file names must equal the filenames saved for the Send record; sorted
        // sets make order irrelevant.
        assertEquals(names(dir.listFiles()), savedNames(container, record));
    }

    /** Runs the main looper (the peer SDK posts to it) until the condition holds. */
    static void idleUntil(BooleanSupplier condition) {
        // Every wait is capped at 3 minutes of real time.
        long end = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(3);
        while (!condition.getAsBoolean()) {
            // The condition is checked before each round, so a condition that already holds
            // returns without idling the looper.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The paused clock follows real time, so that the SDK's delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // Sleeping lets real time pass, so background threads doing network and database
                // work move on between looper rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Sorted set of the files' names, used to compare folder contents and saved records regardless
     * of order.
     */
    static TreeSet<String> names(File[] files) {
        TreeSet<String> names = new TreeSet<>();
        Arrays.stream(files).forEach(f -> names.add(f.getName()));
        return names;
    }

    static TreeSet<String> savedNames(AppContainer container, TransferObject record) {
        TreeSet<String> names = new TreeSet<>();
        // Takes the first list emitted for up to 100 file records of the transfer.
        for (TransferFile file : container.getTransferFileRepository().listTransferFiles(record.getId(), 0, 100).blockingFirst()) {
            names.add(file.getFilename());
        }
        return names;
    }

    /** The receiving device, run by SecondJvm in its own JVM with the key code and the sent folder. */
    @RunWith(RobolectricTestRunner.class)
    public static class Receiver {
        @Test
        public void receivesWhatWasSent() throws Exception {
            AppContainer container = AppContainer.from(RuntimeEnvironment.getApplication());
            TestObserver<TransferStatus> receive = container.getTransferManager().startPeerTransfer(System.getProperty("keyCode")).test();
            // The receive has to complete without error before its files are checked.
            idleUntil(receive::isTerminated);
            receive.assertComplete();

            File[] sent = new File(System.getProperty("sent")).listFiles();
            // Received files land in a subfolder of the public Downloads directory; exactly one
            // entry must exist there, holding every sent file under its own name.
            File[] outputs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "IxriLio").listFiles();
            assertEquals(1, outputs.length);
            assertEquals(names(sent), names(outputs[0].listFiles()));
            for (File file : sent) {
                // Byte-for-byte comparison of each sent file with the received file of the same
                // name.
                assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(outputs[0], file.getName()).toPath()));
            }
            TransferObject record = container.getTransferObjectRepository()
                    .listTransferObjects(Direction.Receive, 0, 100).blockingFirst().get(0);
            assertEquals(State.Completed, record.getState());
            // The Receive record must count as many files as were sent and list the same names.
            assertEquals(sent.length, record.getFileCount());
            assertEquals(names(sent), savedNames(container, record));
        }
    }

    /**
     * A receiving device whose download folder can't be made, as a file holds its name: the
     * receive ends in Error, reported once, with nothing left for RxJava's error handler.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class UnwritableReceiver {
        @Test
        public void receiveEndsInOneError() throws Exception {
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // mkdirs returns false when the directory already exists, so isDirectory covers that
            // case.
            assertTrue(downloads.mkdirs() || downloads.isDirectory());
            // An empty file with the folder's name takes its place, so the app cannot create that
            // folder.
            Files.write(new File(downloads, "IxriLio").toPath(), new byte[0]);
            List<Throwable> undelivered = new CopyOnWriteArrayList<>();
            // Collects errors RxJava could not deliver to any observer; after the receive ends,
            // this list must stay empty.
            RxJavaPlugins.setErrorHandler(undelivered::add);
            AppContainer container = AppContainer.from(RuntimeEnvironment.getApplication());
            TestObserver<TransferStatus> receive = container.getTransferManager().startPeerTransfer(System.getProperty("keyCode")).test();
            idleUntil(receive::isTerminated);
            receive.assertError(TransferException.class);

            // The data connection closes after the failure; that close is no second error.
            long end = System.currentTimeMillis() + 2000;
            // The deadline is taken first, so the looper keeps running about two more seconds of
            // real time; a late error from the closing connection would reach the handler in that
            // time.
            idleUntil(() -> System.currentTimeMillis() > end);
            assertEquals(Collections.emptyList(), undelivered);
            TransferObject record = container.getTransferObjectRepository()
                    .listTransferObjects(Direction.Receive, 0, 100).blockingFirst().get(0);
            assertEquals(State.Error, record.getState());
        }
    }
}
