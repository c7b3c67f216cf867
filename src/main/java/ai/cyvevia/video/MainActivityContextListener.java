/*
 * Runs MainActivity's field injection once, when the activity's context first becomes available,
 * by casting its generated component to MainActivity's injector.
 */
package ai.cyvevia.video;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MainActivityContextListener implements OnContextAvailableListener {
    public final Hilt_MainActivity hiltActivity;

    public MainActivityContextListener(Hilt_MainActivity hiltActivity) {
        this.hiltActivity = hiltActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before injecting, so any later context callback skips injection.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            ((MainActivity_GeneratedInjector) hiltActivity.generatedComponent()).injectMainActivity((MainActivity) hiltActivity);
        }
    }
}
