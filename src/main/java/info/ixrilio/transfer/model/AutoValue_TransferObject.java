/*
 * Immutable value holder for a transfer record with size, file count, direction, timestamps, state
 * and progress, plus a builder that checks required properties and then creates a
 * TransferObjectRow. direction, dateCreated and state must be non-null, while the start and finish
 * dates may stay null. equals, hashCode and toString cover all nine properties, and toBuilder lets
 * callers derive a modified copy. Cursor mapping and ContentValues output live in subclasses.
 */
package info.ixrilio.transfer.model;

import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.model2.State;

import java.util.Date;

abstract class AutoValue_TransferObject extends TransferObject {

  private final long id;
  private final long totalSize;
  private final int fileCount;
  private final Direction direction;
  /**
   * Required creation time; the builder from TransferObject.builder() presets it to the moment
   * that builder was made.
   */
  private final Date dateCreated;
  /**
   * Nullable, as is dateTransferFinished; equals treats null as equal only to null, and hashCode
   * counts null as 0.
   */
  private final Date dateTransferStarted;
  private final Date dateTransferFinished;
  private final State state;
  /**
   * Stored as given; no range is enforced here or in the builder.
   */
  private final int progress;

  AutoValue_TransferObject(
      final long id,
      final long totalSize,
      final int fileCount,
      final Direction direction,
      final Date dateCreated,
      final Date dateTransferStarted,
      final Date dateTransferFinished,
      final State state,
      final int progress) {
    this.id = id;
    this.totalSize = totalSize;
    this.fileCount = fileCount;
    // The three non-null checks run in field order, so the first null among direction, dateCreated
    // and state is the one named in the exception.
    if (direction == null) {
      throw new NullPointerException("Null direction");
    }
    this.direction = direction;
    if (dateCreated == null) {
      throw new NullPointerException("Null dateCreated");
    }
    this.dateCreated = dateCreated;
    this.dateTransferStarted = dateTransferStarted;
    this.dateTransferFinished = dateTransferFinished;
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    this.progress = progress;
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public long getTotalSize() {
    return totalSize;
  }

  @Override
  public int getFileCount() {
    return fileCount;
  }

  @Override
  public Direction getDirection() {
    return direction;
  }

  @Override
  public Date getDateCreated() {
    return dateCreated;
  }

  @Override
  public Date getDateTransferStarted() {
    return dateTransferStarted;
  }

  @Override
  public Date getDateTransferFinished() {
    return dateTransferFinished;
  }

  @Override
  public State getState() {
    return state;
  }

  @Override
  public int getProgress() {
    return progress;
  }

  @Override
  public String toString() {
    return "TransferObject{"
        + "id=" + id + ", "
        + "totalSize=" + totalSize + ", "
        + "fileCount=" + fileCount + ", "
        + "direction=" + direction + ", "
        + "dateCreated=" + dateCreated + ", "
        + "dateTransferStarted=" + dateTransferStarted + ", "
        + "dateTransferFinished=" + dateTransferFinished + ", "
        + "state=" + state + ", "
        + "progress=" + progress
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any TransferObject implementation is compared through its getters, so equality depends only
    // on values.
    if (o instanceof TransferObject) {
      TransferObject that = (TransferObject) o;
      return (this.id == that.getId())
           && (this.totalSize == that.getTotalSize())
           && (this.fileCount == that.getFileCount())
           && (this.direction.equals(that.getDirection()))
           && (this.dateCreated.equals(that.getDateCreated()))
           && ((this.dateTransferStarted == null) ? (that.getDateTransferStarted() == null) : this.dateTransferStarted.equals(that.getDateTransferStarted()))
           && ((this.dateTransferFinished == null) ? (that.getDateTransferFinished() == null) : this.dateTransferFinished.equals(that.getDateTransferFinished()))
           && (this.state.equals(that.getState()))
           && (this.progress == that.getProgress());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The same long-to-int fold as in the file value class. For example, id 0x200000005
    // contributes 2 ^ 5 = 7 after the compound assignment truncates to int.
    h ^= (id >>> 32) ^ id;
    h *= 1000003;
    h ^= (totalSize >>> 32) ^ totalSize;
    h *= 1000003;
    // int properties are XOR-ed in directly, with no folding.
    h ^= fileCount;
    h *= 1000003;
    h ^= direction.hashCode();
    h *= 1000003;
    h ^= dateCreated.hashCode();
    h *= 1000003;
    // A null optional date adds 0, keeping hashCode consistent with equals.
    h ^= (dateTransferStarted == null) ? 0 : dateTransferStarted.hashCode();
    h *= 1000003;
    h ^= (dateTransferFinished == null) ? 0 : dateTransferFinished.hashCode();
    h *= 1000003;
    h ^= state.hashCode();
    h *= 1000003;
    h ^= progress;
    return h;
  }

  @Override
  public TransferObject.Builder toBuilder() {
    // Returns a Builder primed with all nine current values; building it unchanged yields an
    // object equal to this one.
    return new Builder(this);
  }

  static final class Builder extends TransferObject.Builder {
    /**
     * Boxed so that null marks an unset property; build() reports each null among the required
     * ones.
     */
    private Long id;
    private Long totalSize;
    private Integer fileCount;
    private Direction direction;
    private Date dateCreated;
    private Date dateTransferStarted;
    private Date dateTransferFinished;
    private State state;
    private Integer progress;
    /**
     * Starts empty; TransferObject.builder() presets everything except direction and the two
     * optional dates.
     */
    Builder() {
    }
    /**
     * Private, so only toBuilder can seed a builder from an existing instance.
     */
    private Builder(TransferObject source) {
      this.id = source.getId();
      this.totalSize = source.getTotalSize();
      this.fileCount = source.getFileCount();
      this.direction = source.getDirection();
      this.dateCreated = source.getDateCreated();
      this.dateTransferStarted = source.getDateTransferStarted();
      this.dateTransferFinished = source.getDateTransferFinished();
      this.state = source.getState();
      this.progress = source.getProgress();
    }
    @Override
    public TransferObject.Builder setId(long id) {
      this.id = id;
      return this;
    }
    @Override
    public TransferObject.Builder setTotalSize(long totalSize) {
      this.totalSize = totalSize;
      return this;
    }
    @Override
    public TransferObject.Builder setFileCount(int fileCount) {
      this.fileCount = fileCount;
      return this;
    }
    @Override
    public TransferObject.Builder setDirection(Direction direction) {
      if (direction == null) {
        throw new NullPointerException("Null direction");
      }
      this.direction = direction;
      return this;
    }
    @Override
    public TransferObject.Builder setDateCreated(Date dateCreated) {
      if (dateCreated == null) {
        throw new NullPointerException("Null dateCreated");
      }
      this.dateCreated = dateCreated;
      return this;
    }
    @Override
    public TransferObject.Builder setDateTransferStarted(Date dateTransferStarted) {
      this.dateTransferStarted = dateTransferStarted;
      return this;
    }
    @Override
    public TransferObject.Builder setDateTransferFinished(Date dateTransferFinished) {
      this.dateTransferFinished = dateTransferFinished;
      return this;
    }
    @Override
    public TransferObject.Builder setState(State state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
      this.state = state;
      return this;
    }
    @Override
    public TransferObject.Builder setProgress(int progress) {
      // Any int is accepted, including negative values and values above 100.
      this.progress = progress;
      return this;
    }
    @Override
    public TransferObject build() {
      // Gathers all unset required names before throwing. For example, a builder from
      // TransferObject.builder() with no setDirection call fails with "Missing required
      // properties: direction".
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (totalSize == null) {
        missing += " totalSize";
      }
      if (fileCount == null) {
        missing += " fileCount";
      }
      if (direction == null) {
        missing += " direction";
      }
      if (dateCreated == null) {
        missing += " dateCreated";
      }
      if (state == null) {
        missing += " state";
      }
      if (progress == null) {
        missing += " progress";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // dateTransferStarted and dateTransferFinished are not checked above, so they pass through
      // as null when unset.
      return new TransferObjectRow(
          this.id,
          this.totalSize,
          this.fileCount,
          this.direction,
          this.dateCreated,
          this.dateTransferStarted,
          this.dateTransferFinished,
          this.state,
          this.progress);
    }
  }

}
