package info.ixrilio.transfer.functions;

import java.io.File;
import java.io.FileFilter;

final class ArchiveFileFilter implements FileFilter {
    private static final ArchiveFileFilter INSTANCE = new ArchiveFileFilter();

    private ArchiveFileFilter() {
    }

    public static FileFilter getInstance() {
        return INSTANCE;
    }

    @Override public boolean accept(File pathname) {
        return ReceiveSession.isFile(pathname);
    }
}
