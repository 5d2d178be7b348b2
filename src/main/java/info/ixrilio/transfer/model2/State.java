/*
 * The lifecycle states of a transfer, stored by ordinal, so the order of the constants must stay
 * fixed.
 */
package info.ixrilio.transfer.model2;

public enum State {
    None,
    Preparing,
    Waiting,
    InProgress,
    Completed,
    Error,
    Cancelled;

    /**
     * An unknown number falls back to None rather than null; for example, fromOrdinal(9) returns
     * None.
     */
    public static State fromOrdinal(int i) {
        State result = State.None;
        for ( State state : values() ) {
            if ( state.ordinal() == i ) {
                result = state;
                break;
            }
        }
        return result;
    }

}
