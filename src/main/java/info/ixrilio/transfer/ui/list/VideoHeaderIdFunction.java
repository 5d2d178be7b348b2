/*
 * Stateless singleton branch that ignores its argument; get hands out the one shared instance.
 */
package info.ixrilio.transfer.ui.list;

import info.ixrilio.transfer.model2.Either;

final class VideoHeaderIdFunction implements Either.Branch {
    private static final VideoHeaderIdFunction INSTANCE = new VideoHeaderIdFunction();

    private VideoHeaderIdFunction() {
    }

    public static Either.Branch get() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        // Any input, null included, yields a boxed Long of -1.
        return -1L;
    }
}
