/*
 * Gives every audio file row the audio list item layout id as its view type; the argument is never
 * read, whatever its name.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model2.Either;

final class ItemTypeFunction implements Either.Branch {
    private static final ItemTypeFunction INSTANCE = new ItemTypeFunction();

    private ItemTypeFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object header) {
        return R.layout.item_audio_list;
    }
}
