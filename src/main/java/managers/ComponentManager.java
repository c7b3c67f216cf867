package managers;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt's component manager as the generated Hilt_* classes use it: for the application (from a
 * ComponentSupplier), for a fragment and for a view. It hands the work to Hilt's own managers.
 */
public class ComponentManager implements GeneratedComponentManager<Object> {
    private final GeneratedComponentManager<?> delegate;

    public ComponentManager(ComponentSupplier supplier) {
        this.delegate = new ApplicationComponentManager(supplier);
    }

    public ComponentManager(Fragment fragment) {
        this.delegate = new FragmentComponentManager(fragment);
    }

    public ComponentManager(View view) {
        this.delegate = new ViewComponentManager(view, false);
    }

    @Override
    public Object generatedComponent() {
        return delegate.generatedComponent();
    }

    public final Object e() {
        return generatedComponent();
    }

    /** The activity under a chain of context wrappers. */
    public static Context findActivity(Context context) {
        return FragmentComponentManager.findActivity(context);
    }

    public static Context unwrapActivity(Context context) {
        return FragmentComponentManager.findActivity(context);
    }

    public static Context getActivity(Context context) {
        return FragmentComponentManager.findActivity(context);
    }

    public static Context c(Context context) {
        return FragmentComponentManager.findActivity(context);
    }
}
