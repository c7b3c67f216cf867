/*
 * Lifecycle observer that passes each event, with its owner, to one of two static
 * ComponentActivity handlers. The integer given at construction fixes which handler is used.
 */
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class a_2 implements LifecycleEventObserver {
  public final int a;
  public final ComponentActivity b;

  public a_2(ComponentActivity activity, int i) {
    this.a = i;
    this.b = activity;
  }

  @Override
  public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
      // The index selects which ComponentActivity lifecycle handler receives the event.
      switch (this.a) {
          case 0:
              ComponentActivity.d(this.b, owner, event);
              break;
          // Any value other than 0, including a negative one, routes the event to the second
          // handler.
          default:
              ComponentActivity.f(this.b, owner, event);
              break;
      }
  }
}
