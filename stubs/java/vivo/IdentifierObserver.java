/*
 * Stand-in for the vivo identifier SDK, which no public registry serves: reads the id again when
 * the vivo provider reports a change.
 */
package vivo;

import android.database.ContentObserver;
import android.os.Handler;

public final class IdentifierObserver extends ContentObserver {
    public IdentifierManager manager;
    public int type;

    public IdentifierObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (manager != null) {
            IdentifierManager.query(type);
        }
    }
}
