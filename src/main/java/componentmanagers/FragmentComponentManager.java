package componentmanagers;

import androidx.fragment.app.Fragment;

/** Hilt's component manager for a fragment, as the playground fragment imports it (see component.ComponentManager). */
public class FragmentComponentManager extends component.ComponentManager {
    public FragmentComponentManager(Fragment fragment) {
        super(fragment);
    }
}
