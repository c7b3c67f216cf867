/*
 * Holds a Provider and an initially empty HashMap cache; the Context passed to the constructor is
 * not kept.
 */
package app.injection;

import android.content.Context;

import com.google.firebase.inject.Provider;

import java.util.HashMap;

public final class ProviderRegistry {

  public final Provider provider;
  public final HashMap cache = new HashMap<>();

  public ProviderRegistry(Context context, Provider provider) {
    this.provider = provider;
  }
}
