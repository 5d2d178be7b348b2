/*
 * Returns the fixed id -1 for whatever value it is given, as one branch function for an Either
 * fold.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.model2.Either;

final class ItemIdFunction implements Either.Branch {
    private static final ItemIdFunction INSTANCE = new ItemIdFunction();

    private ItemIdFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object item) {
        return -1L;
    }
}
