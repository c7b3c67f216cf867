package managers;

import android.app.Activity;

/**
 * Hilt's activity component manager, with the extras holder that the generated activities read.
 */
public class ActivityComponentManager extends dagger.hilt.android.internal.managers.ActivityComponentManager {
    public ActivityComponentManager(Activity activity) {
        super(activity);
    }

    public ExtrasHolder getExtrasHolder() {
        return new ExtrasHolder();
    }

    public final ExtrasHolder extrasHolder() {
        return getExtrasHolder();
    }

    public final ExtrasHolder createExtrasHolder() {
        return getExtrasHolder();
    }

    public final Object e() {
        return generatedComponent();
    }
}
