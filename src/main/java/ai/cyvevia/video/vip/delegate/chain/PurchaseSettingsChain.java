/*
 * Login interceptor whose requirement follows custom config: isLoginRequired returns true whenever
 * the loaded config's hasVip flag is false.
 */
package ai.cyvevia.video.vip.delegate.chain;

import ai.cyvevia.video.settings.CustomConfigKt;

import androidx.appcompat.app.AppCompatActivity;

import app.common.LazyValue;

public final class PurchaseSettingsChain extends LoginInterceptor {
  public PurchaseSettingsChain(AppCompatActivity activity) {
    super(activity);
  }

  @Override
  public final boolean isLoginRequired() {
    LazyValue config = CustomConfigKt.config;
    return (!CustomConfigKt.loadCustomConfig().hasVip);
  }
}
