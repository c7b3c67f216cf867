/*
 * Holds the hub's current breadcrumb source and analytics logger. They start as a local breadcrumb
 * logger and a placeholder logger. The constructor passes a bridge to the deferred provider, so
 * both fields can be replaced once analytics becomes available.
 */
package app.analytics2;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.common.A;
import com.google.firebase.inject.Deferred;

import java.util.ArrayList;

import app.breadcrumb.CrashlyticsBreadcrumbLogger;

public final class BreadcrumbHub {
    /**
     * Handlers registered before the swap, kept so they can be replayed into the new queue; access
     * is guarded by locking the hub.
     */
    public final ArrayList breadcrumbHandlers;

    public final Deferred deferredSource;
    public volatile AnalyticsEventLogger analyticsLogger;

    public volatile BreadcrumbSource breadcrumbSource;

    public BreadcrumbHub(Deferred deferred) {
        CrashlyticsBreadcrumbLogger crashlyticsBreadcrumbLogger = new CrashlyticsBreadcrumbLogger();
        A nopAnalyticsEventLogger = new A(25);
        this.deferredSource = deferred;
        this.breadcrumbSource = crashlyticsBreadcrumbLogger;
        this.breadcrumbHandlers = new ArrayList();
        this.analyticsLogger = nopAnalyticsEventLogger;
        deferred.whenAvailable(new CrashlyticsAnalyticsBridge(this));
    }
}
