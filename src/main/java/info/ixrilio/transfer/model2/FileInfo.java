/*
 * An immutable description of a file to transfer, with its name, size, MIME type, file on disk and
 * an archived flag. Instances come from the builder returned by builder(), which is backed by
 * FileInfoValue.
 */
package info.ixrilio.transfer.model2;

import java.io.File;

public abstract class FileInfo {

    public static Builder builder() {
        return new FileInfoValue.Builder();
    }

    public abstract String getFilename();

    public abstract long getSize();

    public abstract String getMimeType();

    public abstract File getFile();

    public abstract boolean isArchived();

    /**
     * Every setter must be called before build, or build throws IllegalStateException naming the
     * properties that were not set.
     */
    public static abstract class Builder {
        public abstract Builder setFilename(String filename);
        public abstract Builder setSize(long size);
        public abstract Builder setMimeType(String mimeType);
        public abstract Builder setFile(File file);
        public abstract Builder setArchived(boolean archived);
        public abstract FileInfo build();
    }

}
