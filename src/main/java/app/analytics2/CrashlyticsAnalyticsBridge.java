/*
 * Connects a breadcrumb hub to the analytics connector once the deferred provider delivers it.
 * Breadcrumb handlers are registered through the hub's current source, and they are also
 * remembered while that source is still the local logger. On delivery, handle registers a listener
 * under origin "clx", falling back to "crash". If either succeeds, it replaces the hub's source
 * and logger with a breadcrumb queue and an immediate event receiver.
 */
package app.analytics2;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.measurement.internal.f_2;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.breadcrumb.CrashlyticsBreadcrumbLogger;
import eventqueue.BreadcrumbQueue;
import retrofit2.CallbackAdapter;

public final class CrashlyticsAnalyticsBridge implements BreadcrumbSource, AnalyticsEventLogger, Deferred.DeferredHandler {
    public final BreadcrumbHub hub;

    public CrashlyticsAnalyticsBridge(BreadcrumbHub hub) {
        this.hub = hub;
    }

    @Override // com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
    public final void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        BreadcrumbHub hub = this.hub;
        synchronized (hub) {
            // Handlers are recorded only while the local logger is active, so handle can replay
            // them; after the swap they go straight to the queue.
            if (hub.breadcrumbSource instanceof CrashlyticsBreadcrumbLogger) {
                hub.breadcrumbHandlers.add(breadcrumbHandler);
            }
            hub.breadcrumbSource.registerBreadcrumbHandler(breadcrumbHandler);
        }
    }

    @Override
    public final void handle(Provider provider) {
        BreadcrumbHub hub = this.hub;
        Log.isLoggable("FirebaseCrashlytics", 3);
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) provider.get();
        CallbackAdapter callbackAdapter = new CallbackAdapter(analyticsConnector);
        AnalyticsEventListener analyticsEventListener = new AnalyticsEventListener();
        com.google.firebase.analytics.connector.a_2 registerAnalyticsConnectorListener = analyticsConnector.registerAnalyticsConnectorListener("clx", analyticsEventListener);
        // A null result means registering under "clx" failed, so "crash" is tried with the same
        // listener.
        if (registerAnalyticsConnectorListener == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            registerAnalyticsConnectorListener = analyticsConnector.registerAnalyticsConnectorListener("crash", analyticsEventListener);
        }
        // If both registrations fail, the hub keeps its initial source and logger, and breadcrumbs
        // stay local.
        if (registerAnalyticsConnectorListener != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            BreadcrumbQueue breadcrumbQueue = new BreadcrumbQueue();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            f_2 immediateAnalyticsEventReceiver = new f_2(callbackAdapter);
            // Replaying and swapping under the hub lock means a concurrently registered handler is
            // either replayed here or registered on the new queue, never lost.
            synchronized (hub) {
                Iterator it = hub.breadcrumbHandlers.iterator();
                while (it.hasNext()) {
                    breadcrumbQueue.registerBreadcrumbHandler((BreadcrumbHandler) it.next());
                }
                analyticsEventListener.crashlyticsReceiver = breadcrumbQueue;
                analyticsEventListener.measurementListener = immediateAnalyticsEventReceiver;
                hub.breadcrumbSource = breadcrumbQueue;
                hub.analyticsLogger = immediateAnalyticsEventReceiver;
            }
        }
    }

    @Override
    public final void f(Bundle bundle) {
        // Reads the volatile logger on each call, so events reach the placeholder until handle
        // swaps it.
        this.hub.analyticsLogger.f(bundle);
    }
}
