package info.ixrilio.transfer.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import info.ixrilio.transfer.R;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class TransferObjectRowTest {

    @Test
    public void smoke() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Completed", app.getString(R.string.transfer_completed));
    }
}
