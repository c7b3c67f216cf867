package components;

import android.view.View;

import androidx.fragment.app.Fragment;

/** Hilt's component manager for fragments and views, as imported here (see managers.ComponentManager). */
public class ComponentManager extends managers.ComponentManager {
    public ComponentManager(Fragment fragment) {
        super(fragment);
    }

    public ComponentManager(View view) {
        super(view);
    }
}
