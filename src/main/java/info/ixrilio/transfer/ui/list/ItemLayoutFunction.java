/*
 * Item branch of the adapter's view-type fold: every file row maps to the photo list item layout
 * id, which onCreateViewHolder treats as a non-header row.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model2.Either;

final class ItemLayoutFunction implements Either.Branch {
    private static final ItemLayoutFunction INSTANCE = new ItemLayoutFunction();

    private ItemLayoutFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object item) {
        return R.layout.item_photo_list;
    }
}
