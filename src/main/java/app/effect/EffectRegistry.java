/*
 * Holds one static insertion-ordered map for effect entries, starting empty.
 */
package app.effect;

import java.util.LinkedHashMap;

public abstract class EffectRegistry {
    public static final LinkedHashMap entries = new LinkedHashMap();
}
