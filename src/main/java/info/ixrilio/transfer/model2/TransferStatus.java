/*
 * An immutable snapshot of a transfer's state, peer id and progress, made through builders;
 * toBuilder copies a status so that single fields can be changed.
 */
package info.ixrilio.transfer.model2;

public abstract class TransferStatus {

    /**
     * Returns a builder that already holds State.None and progress 0, so build succeeds at once;
     * peerId stays null until it is set.
     */
    public static Builder initial() {
        return new TransferStatusValue.Builder()
                .setState(State.None)
                .setProgress(0);
    }

    public abstract State getState();

    public abstract String getPeerId();

    public abstract int getProgress();

    public abstract Builder toBuilder();

    public static abstract class Builder {
        public abstract Builder setState(State state);
        public abstract Builder setPeerId(String peerId);
        public abstract Builder setProgress(int progress);
        public abstract TransferStatus build();
    }

}
