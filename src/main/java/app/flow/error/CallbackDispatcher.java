package app.flow.error;

import ai.cyvevia.video.home.HomeDispatchFunction;

import android.app.Activity;
import android.content.Context;
import android.os.Trace;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped$Reason;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.LibraryVersionComponent$VersionExtractor;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.StartIapActivityResult;

import app.common.UnitValue;
import di.DependencyContainer;
import platform.LibraryVersionEntry;
import remoteconfig.ConfigTaskCache;
import remoteconfig.FetchHandler;
import remoteconfig.FetchPrefs;
import remoteconfig.FetchedConfig;
import transport.SyncWorker;

import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Result;

import org.apache.commons.io.filefilter.AgeFileFilter;
import org.apache.commons.io.filefilter.EmptyFileFilter;
import org.apache.commons.io.filefilter.HiddenFileFilter;
import org.apache.commons.io.filefilter.SizeFileFilter;
import org.apache.commons.io.function.IOSupplier;

/**
 * Shared callback object; {@code type} selects which behaviour each interface method performs.
 */
public final class CallbackDispatcher implements OnSuccessListener, SynchronizationGuard.CriticalSection, ComponentFactory,
        SuccessContinuation, Continuation, ListenerSet.Event, ListenerSet.IterationFinishedEvent,
        DefaultTrackSelector.TrackInfo.Factory, Deferred.DeferredHandler, IOSupplier {
   /**
    * Selects the branch in every method. Values not tested fall to each method's default branch,
    * so first and second must match that branch's casts.
    */
   public final int type;
   public final Object first;
   public final Object second;

   /**
    * Sets type 0, which onSuccess relies on. The client argument is not stored.
    */
   public CallbackDispatcher(Activity activity, HomeDispatchFunction onFailure, HuaweiPayClient client) {
      this.type = 0;
      this.first = activity;
      this.second = onFailure;
   }

   public CallbackDispatcher(int type, Object first, Object second) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   @Override
   public void invoke(Object listener) {
      // Types 8 to 17 pick a collector helper. Type 10, like any unlisted value, takes the
      // TrackSelectionParameters default.
      switch (this.type) {
         case 8:
            DefaultAnalyticsCollector.U((AnalyticsListener.EventTime) this.first, (PlaybackParameters) this.second,
                    (AnalyticsListener) listener);
            return;
         case 9:
            DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second,
                    (AnalyticsListener) listener);
            return;
         case 11:
            DefaultAnalyticsCollector.l0((AnalyticsListener.EventTime) this.first, (AudioAttributes) this.second,
                    (AnalyticsListener) listener);
            return;
         case 12:
            DefaultAnalyticsCollector.e0((AnalyticsListener.EventTime) this.first, (Metadata) this.second,
                    (AnalyticsListener) listener);
            return;
         case 13:
            DefaultAnalyticsCollector.h0((AnalyticsListener.EventTime) this.first, (Tracks) this.second,
                    (AnalyticsListener) listener);
            return;
         case 14:
            DefaultAnalyticsCollector.Y((AnalyticsListener.EventTime) this.first, (List) this.second,
                    (AnalyticsListener) listener);
            return;
         case 15:
            DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) this.first, (DeviceInfo) this.second,
                    (AnalyticsListener) listener);
            return;
         case 16:
            DefaultAnalyticsCollector.f((AnalyticsListener.EventTime) this.first, (VideoSize) this.second,
                    (AnalyticsListener) listener);
            return;
         case 17:
            DefaultAnalyticsCollector.B((AnalyticsListener.EventTime) this.first, (CueGroup) this.second,
                    (AnalyticsListener) listener);
            return;
         default:
            DefaultAnalyticsCollector.r((AnalyticsListener.EventTime) this.first, (TrackSelectionParameters) this.second,
                    (AnalyticsListener) listener);
            return;
      }
   }

   @Override
   public void invoke(Object listener, FlagSet flags) {
      // Ignores type. first must be the collector and second the player.
      DefaultAnalyticsCollector.G((DefaultAnalyticsCollector) this.first, (Player) this.second, (AnalyticsListener) listener, flags);
   }

   @Override
   public void handle(Provider provider) {
      Deferred.DeferredHandler firstHandler = (Deferred.DeferredHandler) this.first;
      Deferred.DeferredHandler secondHandler = (Deferred.DeferredHandler) this.second;
      // The first handler always runs before the second, with the same provider.
      firstHandler.handle(provider);
      secondHandler.handle(provider);
   }

   @Override
   public com.google.android.gms.tasks.j_2 then(Object result) {
      ConfigTaskCache cache = (ConfigTaskCache) this.first;
      FetchedConfig config = (FetchedConfig) this.second;
      // The incoming result is ignored. Only config is used, and the cache write holds the cache's
      // monitor.
      synchronized (cache) {
         cache.cachedTask = com.google.android.gms.tasks.Tasks.forResult(config);
      }
      return com.google.android.gms.tasks.Tasks.forResult(config);
   }

   @Override
   public List create(int rendererIndex, TrackGroup group, int[] support) {
      // Type 19 expects an int[] as second. Every other type expects a String.
      switch (this.type) {
         case 19:
            return DefaultTrackSelector.d((DefaultTrackSelector.Parameters) this.first, (int[]) this.second, rendererIndex, group, support);
         default:
            return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.first, (String) this.second, rendererIndex, group, support);
      }
   }

   @Override
   public Object then(Task task) {
      switch (this.type) {
         case 5:
            // Type 5 continues the fetch with 0L and the stored HashMap.
            return ((FetchHandler) this.first).continueFetch(task, 0L, (HashMap) this.second);
         default:
            {
               FetchHandler handler = (FetchHandler) this.first;
               Date fetchTime = (Date) this.second;
               // Throws NullPointerException here if the handler is null, before any preference is
               // touched.
               handler.getClass();
               // When j() is true, status -1 and the fetch time are written together. A throttled
               // failure writes 2, and other failures write 1.
               if (task.j()) {
                  FetchPrefs prefs = handler.fetchPrefs;
                  // apply() commits in memory and writes to disk asynchronously. The lock keeps
                  // status writes from interleaving.
                  synchronized (prefs.lock) {
                     prefs.preferences.edit().putInt("last_fetch_status", -1)
                             .putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                  }
               } else {
                  Exception exception = task.getException();
                  // A task without an exception leaves the stored status unchanged.
                  if (exception != null) {
                     if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                        FetchPrefs prefs = handler.fetchPrefs;
                        synchronized (prefs.lock) {
                           prefs.preferences.edit().putInt("last_fetch_status", 2).apply();
                        }
                     } else {
                        FetchPrefs prefs = handler.fetchPrefs;
                        synchronized (prefs.lock) {
                           prefs.preferences.edit().putInt("last_fetch_status", 1).apply();
                        }
                     }
                  }
               }
               // The same task is returned on every path, so callers chain on the original
               // outcome.
               return task;
            }
      }
   }

   @Override
   public Object create(DependencyContainer container) {
      // Type 3 builds a version entry from the container's Context. Other types run the component
      // factory inside a trace section.
      switch (this.type) {
         case 3:
            {
               String name = (String) this.first;
               String version = ((LibraryVersionComponent$VersionExtractor) this.second).extract((Context) container.get(Context.class));
               return new LibraryVersionEntry(name, version);
            }
         default:
            {
               String name = (String) this.first;
               com.google.firebase.components.a_2 component = (com.google.firebase.components.a_2) this.second;
               // The finally block pairs beginSection with endSection on this thread even when the
               // factory throws.
               try {
                  Trace.beginSection(name);
                  return component.f.e(container);
               } finally {
                  Trace.endSection();
               }
            }
      }
   }

   @Override
   public Object execute() {
      // Type 1 marks events as sent. Other types record one drop count per key.
      switch (this.type) {
         case 1:
            {
               SyncWorker worker = (SyncWorker) this.first;
               Iterable events = (Iterable) this.second;
               worker.eventStore.recordSent(events);
               return null;
            }
         default:
            {
               SyncWorker worker = (SyncWorker) this.first;
               // second must map String keys to Integer counts. A null count throws on intValue().
               for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                  worker.metrics.recordDropped(((Integer) entry.getValue()).intValue(), LogEventDropped$Reason.INVALID_PAYLOD,
                          (String) entry.getKey());
               }
               return null;
            }
      }
   }

   @Override
   public Object get() {
      // Types 22 to 24 pick age, empty or hidden filters. Every other type uses the size filter.
      switch (this.type) {
         case 22:
            return AgeFileFilter.a((AgeFileFilter) this.first, (Path) this.second);
         case 23:
            return EmptyFileFilter.a((EmptyFileFilter) this.first, (Path) this.second);
         case 24:
            return HiddenFileFilter.a((HiddenFileFilter) this.first, (Path) this.second);
         default:
            return SizeFileFilter.a((SizeFileFilter) this.first, (Path) this.second);
      }
   }

   @Override
   public void onSuccess(Object value) {
      Activity activity = (Activity) this.first;
      HomeDispatchFunction onFailure = (HomeDispatchFunction) this.second;
      StartIapActivityResult result = (StartIapActivityResult) value;
      // A finishing or destroyed activity gets no launch and no failure callback.
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         // A null result is reported as a failure without attempting a launch.
         if (result == null) {
            onFailure.invoke();
            return;
         }
         Object outcome;
         // Any Throwable from the launch is captured and reported through onFailure instead of
         // propagating.
         try {
            result.startActivity(activity);
            outcome = Result.constructor_impl(UnitValue.INSTANCE);
         } catch (Throwable e) {
            outcome = Result.constructor_impl(kotlin.a_2.a(e));
         }
         if (Result.exceptionOrNull_impl(outcome) != null) {
            onFailure.invoke();
         }
         // The boxed result is discarded, so onSuccess always returns normally.
         Result.box_impl(outcome);
      }
   }
}
