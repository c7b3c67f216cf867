/*
 * Makes views inflated through a fragment get this wrapper as their context. Both constructors go
 * through attach, which stores the fragment and registers an observer that clears the fragment and
 * both inflaters on ON_DESTROY, after which getFragment throws. getSystemService handles only the
 * layout inflater itself, cloning a base inflater into this wrapper once, and passes every other
 * service name to the base context.
 */
package managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * The context that a Hilt fragment hands to its views (Hilt's FragmentContextWrapper): it keeps
 * the fragment and gives an inflater bound to itself, until the fragment is destroyed.
 */
public class ComponentContextWrapper extends ContextWrapper {
    private Fragment fragment;
    private LayoutInflater baseInflater;
    private LayoutInflater inflater;

    public ComponentContextWrapper(Context base, Fragment fragment) {
        super(base);
        attach(fragment);
    }

    public ComponentContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
        super(baseInflater.getContext());
        // Kept so that the cloned inflater starts from the caller's inflater instead of one
        // fetched from the base context.
        this.baseInflater = baseInflater;
        attach(fragment);
    }

    private void attach(Fragment fragment) {
        this.fragment = fragment;
        fragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                ComponentContextWrapper.this.fragment = null;
                baseInflater = null;
                inflater = null;
            }
        });
    }

    public Fragment getFragment() {
        if (fragment == null) {
            throw new IllegalStateException("The fragment has already been destroyed.");
        }
        return fragment;
    }

    @Override
    public Object getSystemService(String name) {
        if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
            return getBaseContext().getSystemService(name);
        }
        // The clone is cached. After ON_DESTROY both inflater fields are null, so a later request
        // builds it again from the base context.
        if (inflater == null) {
            if (baseInflater == null) {
                baseInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            }
            inflater = baseInflater.cloneInContext(this);
        }
        return inflater;
    }
}
