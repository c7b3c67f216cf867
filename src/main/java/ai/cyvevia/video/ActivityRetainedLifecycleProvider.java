/*
 * Makes a new RetainedLifecycleImpl on every get; ActivityRetainedComponentImpl wraps it in
 * ScopedProvider.
 */
package ai.cyvevia.video;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class ActivityRetainedLifecycleProvider implements Provider {
    @Override
    public Object get() {
        return new RetainedLifecycleImpl();
    }
}
