/*
 * A value-class implementation of FileInfo together with its builder. The builder tracks which of
 * the five properties have been set, and build creates the immutable value. equals and hashCode
 * cover all five properties, so two instances with the same values are equal and work the same as
 * map keys.
 */
package info.ixrilio.transfer.model2;

import java.io.File;

final class FileInfoValue extends FileInfo {
  private final String filename;
  private final long size;
  private final String mimeType;
  private final File file;
  private final boolean archived;

  private FileInfoValue(
      String filename,
      long size,
      String mimeType,
      File file,
      boolean archived) {
    this.filename = filename;
    this.size = size;
    this.mimeType = mimeType;
    this.file = file;
    this.archived = archived;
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
  public File getFile() {
    return file;
  }

  @Override
  public boolean isArchived() {
    return archived;
  }

  @Override
  public String toString() {
    return "InternalFile{"
        + "filename=" + filename + ", "
        + "size=" + size + ", "
        + "mimeType=" + mimeType + ", "
        + "file=" + file + ", "
        + "archived=" + archived
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any FileInfo, not only FileInfoValue, and compares through its getters; the builder
    // guarantees that the fields are non-null, so no null checks are needed here.
    if (o instanceof FileInfo) {
      FileInfo that = (FileInfo) o;
      return (this.filename.equals(that.getFilename()))
           && (this.size == that.getSize())
           && (this.mimeType.equals(that.getMimeType()))
           && (this.file.equals(that.getFile()))
           && (this.archived == that.isArchived());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes in each field by multiplying by 1000003 and XOR-ing that field's hash; the long size
    // is folded by XOR-ing its high and low 32 bits, and the boolean uses 1231 or 1237, as
    // Boolean.hashCode does.
    int h = 1;
    h *= 1000003;
    h ^= this.filename.hashCode();
    h *= 1000003;
    h ^= (int) ((this.size >>> 32) ^ this.size);
    h *= 1000003;
    h ^= this.mimeType.hashCode();
    h *= 1000003;
    h ^= this.file.hashCode();
    h *= 1000003;
    h ^= this.archived ? 1231 : 1237;
    return h;
  }

  /**
   * The boxed fields let null mean "not yet set", so build can tell a size of 0 or a false flag
   * apart from a property that was never set.
   */
  static final class Builder extends FileInfo.Builder {
    private String filename;
    private Long size;
    private String mimeType;
    private File file;
    private Boolean archived;
    Builder() {
    }
    @Override
    public FileInfo.Builder setFilename(String filename) {
      // Null is rejected when the value is set, so an unset property is the only way to reach the
      // missing check in build.
      if (filename == null) {
        throw new NullPointerException("Null filename");
      }
      this.filename = filename;
      return this;
    }
    @Override
    public FileInfo.Builder setSize(long size) {
      this.size = size;
      return this;
    }
    @Override
    public FileInfo.Builder setMimeType(String mimeType) {
      if (mimeType == null) {
        throw new NullPointerException("Null mimeType");
      }
      this.mimeType = mimeType;
      return this;
    }
    @Override
    public FileInfo.Builder setFile(File file) {
      if (file == null) {
        throw new NullPointerException("Null file");
      }
      this.file = file;
      return this;
    }
    @Override
    public FileInfo.Builder setArchived(boolean archived) {
      this.archived = archived;
      return this;
    }
    @Override
    public FileInfo build() {
      // Collects the names of unset properties; for example, with only filename and size set, the
      // message is "Missing required properties: mimeType file archived".
      String missing = "";
      if (this.filename == null) {
        missing += " filename";
      }
      if (this.size == null) {
        missing += " size";
      }
      if (this.mimeType == null) {
        missing += " mimeType";
      }
      if (this.file == null) {
        missing += " file";
      }
      if (this.archived == null) {
        missing += " archived";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new FileInfoValue(
          this.filename,
          this.size,
          this.mimeType,
          this.file,
          this.archived);
    }
  }
}
