/*
 * A breadcrumb source whose hook ignores the handler it is given and only asks Android whether the
 * Crashlytics tag logs at debug level (3).
 */
package app.breadcrumb;

import android.util.Log;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

public final class CrashlyticsBreadcrumbLogger implements BreadcrumbSource {
    @Override // com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
    public final void a(final BreadcrumbHandler breadcrumbHandler) {
        Log.isLoggable("FirebaseCrashlytics", 3);
    }
}
