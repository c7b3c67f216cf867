package component;

import android.app.Activity;

/** Hilt's activity component manager, as imported here (see managers.ActivityComponentManager). */
public class ActivityComponentManager extends managers.ActivityComponentManager {
    public ActivityComponentManager(Activity activity) {
        super(activity);
    }

    @Override
    public ExtrasHolder getExtrasHolder() {
        return new ExtrasHolder();
    }
}
