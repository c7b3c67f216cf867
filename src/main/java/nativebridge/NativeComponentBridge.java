/*
 * Forwards CrashlyticsNativeComponent calls to a component that arrives later through a Deferred.
 * The constructor registers an l4_2 handler, built with this bridge, on the Deferred. The query
 * methods a, b and d each read nativeComponent once and, while it is null, answer with
 * EMPTY_FILE_PROVIDER or false instead of delegating. Method c never touches nativeComponent: it
 * hands a NativeSessionEvent built from its arguments to the Deferred.
 */
package nativebridge;

import nativesession.NativeSessionEvent;

import android.util.Log;

import com.google.common.collect.l4_2;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.NativeSessionFileProvider;
import com.google.firebase.crashlytics.internal.common.A;
import com.google.firebase.inject.Deferred;

import java.util.concurrent.atomic.AtomicReference;

import sessiondata.SessionMetadata;

public final class NativeComponentBridge implements CrashlyticsNativeComponent {
    public static final A EMPTY_FILE_PROVIDER = new A(24);
    public final Deferred deferredComponent;
    /**
     * Starts null; an AtomicReference gives reads from any thread the latest value without
     * locking.
     */
    public final AtomicReference nativeComponent = new AtomicReference(null);

    public NativeComponentBridge(Deferred deferred) {
        this.deferredComponent = deferred;
        deferred.a(new l4_2(this, 12));
    }

    @Override
    public NativeSessionFileProvider a(String sessionId) {
        // Read once into a local so the null test and the delegated call see the same value even
        // if the reference changes in between.
        CrashlyticsNativeComponent crashlyticsNativeComponent = (CrashlyticsNativeComponent) this.nativeComponent.get();
        // With no component yet, callers get the shared empty provider rather than null.
        return crashlyticsNativeComponent == null ? EMPTY_FILE_PROVIDER : crashlyticsNativeComponent.a(sessionId);
    }

    @Override
    public boolean b() {
        CrashlyticsNativeComponent crashlyticsNativeComponent = (CrashlyticsNativeComponent) this.nativeComponent.get();
        return crashlyticsNativeComponent != null && crashlyticsNativeComponent.b();
    }

    @Override
    public void c(String sessionId, long timestamp, SessionMetadata sessionMetadata) {
        Log.isLoggable("FirebaseCrashlytics", 2);
        this.deferredComponent.a(new NativeSessionEvent(sessionId, timestamp, sessionMetadata));
    }

    @Override
    public boolean d(String sessionId) {
        CrashlyticsNativeComponent crashlyticsNativeComponent = (CrashlyticsNativeComponent) this.nativeComponent.get();
        return crashlyticsNativeComponent != null && crashlyticsNativeComponent.d(sessionId);
    }
}
