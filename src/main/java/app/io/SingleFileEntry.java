/*
 * Yields its one file from the first nextFile call and null from every later call, tracked by
 * consumed.
 */
package app.io;

import java.io.File;

public final class SingleFileEntry extends FlagEditB {

    /** Set once the file has been returned. */
    public boolean consumed;

    public SingleFileEntry(File f) {
        super(f);
    }

    @Override
    public final File nextFile() {
        if (consumed) {
            return null;
        }
        consumed = true;
        return file;
    }
}
