/*
 * A value-class implementation of TransferStatus with its builder; state and progress are required
 * and peerId may be null. toBuilder loads an existing status into a new builder, so an update
 * produces a new instance and leaves the original unchanged.
 */
package info.ixrilio.transfer.model2;

final class TransferStatusValue extends TransferStatus {
  private final State state;
  private final String peerId;
  private final int progress;

  private TransferStatusValue(State state, String peerId, int progress) {
    this.state = state;
    this.peerId = peerId;
    this.progress = progress;
  }

  @Override
  public State getState() {
    return state;
  }

  @Override
  public String getPeerId() {
    return peerId;
  }

  @Override
  public int getProgress() {
    return progress;
  }

  @Override
  public String toString() {
    return "TransferStatus{"
        + "state=" + state + ", "
        + "peerId=" + peerId + ", "
        + "progress=" + progress
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TransferStatus) {
      TransferStatus that = (TransferStatus) o;
      // state is never null after build, so it is compared directly, while peerId is compared
      // null-safely.
      return (this.state.equals(that.getState()))
           && ((this.peerId == null) ? (that.getPeerId() == null) : this.peerId.equals(that.getPeerId()))
           && (this.progress == that.getProgress());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same mixing as FileInfoValue, multiplying by 1000003 and XOR-ing each field's hash;
    // a null peerId contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= this.state.hashCode();
    h *= 1000003;
    h ^= (this.peerId == null) ? 0 : this.peerId.hashCode();
    h *= 1000003;
    h ^= this.progress;
    return h;
  }

  @Override
  public TransferStatus.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends TransferStatus.Builder {
    private State state;
    private String peerId;
    /**
     * Boxed, so null means that progress was never set.
     */
    private Integer progress;
    Builder() {
    }
    /**
     * Copying all three fields means the builder starts complete, so build can be called right
     * away.
     */
    private Builder(TransferStatus source) {
      this.state = source.getState();
      this.peerId = source.getPeerId();
      this.progress = source.getProgress();
    }
    @Override
    public TransferStatus.Builder setState(State state) {
      // A null state is rejected here, so build reports state as missing only when it was never
      // set.
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public TransferStatus.Builder setPeerId(String peerId) {
      this.peerId = peerId;
      return this;
    }
    @Override
    public TransferStatus.Builder setProgress(int progress) {
      this.progress = progress;
      return this;
    }
    @Override
    public TransferStatus build() {
      // For a builder with nothing set, the message is "Missing required properties: state
      // progress".
      String missing = "";
      if (this.state == null) {
        missing += " state";
      }
      if (this.progress == null) {
        missing += " progress";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new TransferStatusValue(
          this.state,
          this.peerId,
          this.progress);
    }
  }
}
