/*
 * The observable selection of files to send: a UniqueList of TransferRecord, so a file selected
 * twice (by its item and by its group header) is held once. clone() gives a plain copy that the
 * send flow keeps while the selection changes.
 */
package info.ixrilio.transfer.ui.common.collection;

import info.ixrilio.transfer.model2.TransferRecord;
import info.ixrilio.transfer.ui.common.observable.UniqueList;

import java.util.ArrayList;

public class TransferRecordList extends UniqueList<TransferRecord> {

    @Override
    public ArrayList<TransferRecord> clone() {
        return new ArrayList<>(this);
    }
}
