package componentmanagers;

import android.app.Activity;

/** Hilt's activity component manager, as the playground activities import it (see component.ActivityComponentManager). */
public class ActivityComponentManager extends component.ActivityComponentManager {
    public ActivityComponentManager(Activity activity) {
        super(activity);
    }

    @Override
    public ExtrasHolder getExtrasHolder() {
        return new ExtrasHolder();
    }
}
