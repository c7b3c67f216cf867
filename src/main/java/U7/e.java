package U7;

import android.view.View;
import androidx.fragment.app.Fragment;

/** Hilt's fragment component manager, as imported under this name (see managers.ComponentManager). */
public class e extends managers.ComponentManager {
    public e(Fragment fragment) {
        super(fragment);
    }

    public e(View view) {
        super(view);
    }
}
