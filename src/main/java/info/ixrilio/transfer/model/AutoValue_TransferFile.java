/*
 * Immutable value holder for one file entry of a transfer, with a builder that checks required
 * properties and then creates a TransferFileRow. The constructor rejects a null filename or
 * mimeType, while dataUri may be null. equals, hashCode and toString cover all six properties.
 * Subclasses add cursor mapping and ContentValues output, so instances come either from the
 * Builder or from a cursor row.
 */
package info.ixrilio.transfer.model;

import android.net.Uri;

abstract class AutoValue_TransferFile extends TransferFile {

  private final long id;
  private final long transferObjectId;
  private final String filename;
  private final long size;
  private final String mimeType;
  /**
   * The only nullable property; equals and hashCode handle null for it explicitly.
   */
  private final Uri dataUri;

  AutoValue_TransferFile(
      final long id,
      final long transferObjectId,
      final String filename,
      final long size,
      final String mimeType,
      final Uri dataUri) {
    this.id = id;
    this.transferObjectId = transferObjectId;
    // The checks run in field order, so when both filename and mimeType are null the exception
    // names filename.
    if (filename == null) {
      throw new NullPointerException("Null filename");
    }
    this.filename = filename;
    this.size = size;
    if (mimeType == null) {
      throw new NullPointerException("Null mimeType");
    }
    this.mimeType = mimeType;
    this.dataUri = dataUri;
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public long getTransferObjectId() {
    return transferObjectId;
  }

  @Override
  public String getFilename() {
    return filename;
  }

  @Override
  public long getSize() {
    return size;
  }

  @Override
  public String getMimeType() {
    return mimeType;
  }

  @Override
  public Uri getDataUri() {
    return dataUri;
  }

  @Override
  public String toString() {
    return "TransferFile{"
        + "id=" + id + ", "
        + "transferObjectId=" + transferObjectId + ", "
        + "filename=" + filename + ", "
        + "size=" + size + ", "
        + "mimeType=" + mimeType + ", "
        + "dataUri=" + dataUri
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any TransferFile and compares through its getters, so two implementations holding
    // the same values are equal.
    if (o instanceof TransferFile) {
      TransferFile that = (TransferFile) o;
      return (this.id == that.getId())
           && (this.transferObjectId == that.getTransferObjectId())
           && (this.filename.equals(that.getFilename()))
           && (this.size == that.getSize())
           && (this.mimeType.equals(that.getMimeType()))
           && ((this.dataUri == null) ? (that.getDataUri() == null) : this.dataUri.equals(that.getDataUri()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each property is mixed in by multiplying by 1000003 and then XOR-ing in its hash, so the
    // order of properties affects the result.
    int h = 1;
    h *= 1000003;
    // Folds the long into the int hash. The compound assignment keeps the low 32 bits of the high
    // half XOR the low half, so id 0x100000002 contributes 1 ^ 2 = 3.
    h ^= (id >>> 32) ^ id;
    h *= 1000003;
    h ^= (transferObjectId >>> 32) ^ transferObjectId;
    h *= 1000003;
    h ^= filename.hashCode();
    h *= 1000003;
    h ^= (size >>> 32) ^ size;
    h *= 1000003;
    h ^= mimeType.hashCode();
    h *= 1000003;
    // A null dataUri contributes 0, which matches equals treating two null dataUris as equal.
    h ^= (dataUri == null) ? 0 : dataUri.hashCode();
    return h;
  }

  @Override
  public TransferFile.Builder toBuilder() {
    // Copies every property into a fresh Builder, so callers can change some fields and build a
    // new instance while this one stays unchanged.
    return new Builder(this);
  }

  static final class Builder extends TransferFile.Builder {
    /**
     * Boxed types let null mean "not set yet", which build() uses to detect missing required
     * properties.
     */
    private Long id;
    private Long transferObjectId;
    private String filename;
    private Long size;
    private String mimeType;
    private Uri dataUri;
    /**
     * Starts with nothing set; TransferFile.builder() presets only id.
     */
    Builder() {
    }
    private Builder(TransferFile source) {
      this.id = source.getId();
      this.transferObjectId = source.getTransferObjectId();
      this.filename = source.getFilename();
      this.size = source.getSize();
      this.mimeType = source.getMimeType();
      this.dataUri = source.getDataUri();
    }
    @Override
    public TransferFile.Builder setId(long id) {
      this.id = id;
      return this;
    }
    @Override
    public TransferFile.Builder setTransferObjectId(long transferObjectId) {
      this.transferObjectId = transferObjectId;
      return this;
    }
    @Override
    public TransferFile.Builder setFilename(String filename) {
      // Rejects null here rather than at build(), so the NullPointerException is thrown at the
      // caller that passed it.
      if (filename == null) {
        throw new NullPointerException("Null filename");
      }
      this.filename = filename;
      return this;
    }
    @Override
    public TransferFile.Builder setSize(long size) {
      this.size = size;
      return this;
    }
    @Override
    public TransferFile.Builder setMimeType(String mimeType) {
      if (mimeType == null) {
        throw new NullPointerException("Null mimeType");
      }
      this.mimeType = mimeType;
      return this;
    }
    @Override
    public TransferFile.Builder setDataUri(Uri dataUri) {
      // No null check, because dataUri is optional and build() does not require it.
      this.dataUri = dataUri;
      return this;
    }
    @Override
    public TransferFile build() {
      // Collects every unset required property so that one exception lists all of them. For
      // example, with only id set, the message names transferObjectId, filename, size and
      // mimeType.
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (transferObjectId == null) {
        missing += " transferObjectId";
      }
      if (filename == null) {
        missing += " filename";
      }
      if (size == null) {
        missing += " size";
      }
      if (mimeType == null) {
        missing += " mimeType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxes the Long fields into the constructor's long parameters; the checks above ensure
      // none of them is null at this point.
      return new TransferFileRow(
          this.id,
          this.transferObjectId,
          this.filename,
          this.size,
          this.mimeType,
          this.dataUri);
    }
  }

}
