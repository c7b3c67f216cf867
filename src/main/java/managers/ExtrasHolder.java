package managers;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Holds an activity's default view-model creation extras between onCreate and onDestroy (Hilt's
 * SavedStateHandleHolder as the generated activities use it).
 */
public class ExtrasHolder {
    public CreationExtras extras;

    public final boolean isExtrasAvailable() {
        return extras == null;
    }

    public final boolean needsExtras() {
        return extras == null;
    }
}
