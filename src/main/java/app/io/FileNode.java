/*
 * Abstract FlagEditB that only hands its File to the superclass constructor.
 */
package app.io;

import java.io.File;

abstract public class FileNode extends FlagEditB {

    public FileNode(File f) {
        super(f);
    }
}
