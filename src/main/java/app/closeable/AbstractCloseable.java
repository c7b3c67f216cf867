/*
 * An abstract Closeable base that adds no members; subclasses must supply close().
 */
package app.closeable;

import java.io.Closeable;

public abstract class AbstractCloseable implements Closeable {
}
