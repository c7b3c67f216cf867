/*
 * Holds one process-wide HashMap cache exposed through a static field.
 */
package app.registry;

import java.util.HashMap;

public abstract class SharedRegistry {

    public static final HashMap cache = new HashMap();
}
