/*
 * A shared Either.Branch that ignores its header argument and always returns the boxed long -1.
 * Every header mapped through it therefore gets the same id value.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.model2.Either;

final class AudioHeaderIdFunction implements Either.Branch {
    private static final AudioHeaderIdFunction INSTANCE = new AudioHeaderIdFunction();

    private AudioHeaderIdFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object header) {
        return -1L;
    }
}
