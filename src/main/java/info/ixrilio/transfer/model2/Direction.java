/*
 * The direction of a transfer, stored by ordinal, so the order of the constants must not change.
 */
package info.ixrilio.transfer.model2;

public enum Direction {
    Send,
    Receive;

    /**
     * Searches values() in order; fromOrdinal(1) gives Receive, and any number outside 0..1 gives
     * null.
     */
    public static Direction fromOrdinal(int i) {
        Direction result = null;
        for ( Direction direction : values()) {
            if ( direction.ordinal() == i ) {
                result = direction;
                break;
            }
        }
        return result;
    }

}
