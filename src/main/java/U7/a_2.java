package U7;

import android.app.Activity;

/** Hilt's activity component manager, as imported under this name: b() gives the extras holder, e() the component. */
public class a_2 extends dagger.hilt.android.internal.managers.ActivityComponentManager {
    public a_2(Activity activity) {
        super(activity);
    }

    public final f_2 b() {
        return new f_2();
    }

    public final Object e() {
        return generatedComponent();
    }
}
