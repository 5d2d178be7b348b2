/*
 * A shared, stateless FileFilter whose accept result is whatever ReceiveSession.isFile returns for
 * the given path; getInstance always returns the same instance.
 */
package info.ixrilio.transfer.functions;

import java.io.File;
import java.io.FileFilter;

final class FileOnlyFilter implements FileFilter {
    private static final FileOnlyFilter INSTANCE = new FileOnlyFilter();

    private FileOnlyFilter() {
    }

    public static FileFilter getInstance() {
        return INSTANCE;
    }

    @Override public boolean accept(File pathname) {
        return ReceiveSession.isFile(pathname);
    }
}
