/*
 * Maps an integer kind to a freshly built value on each call: fragments, JSON adapters,
 * preferences, media helpers, drawing objects, or Unit after logging a login popup cancel. Callers
 * pick the kind when constructing it and cast the Any? result themselves. Nothing is cached here,
 * so each invoke returns a new object or repeats the side effect.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.collect.gen.customaction.GenLoginPopup
import ai.cyvevia.video.editor.effect.view.panel.CustomTransition
import ai.cyvevia.video.ffmpegkit.codec.FFmpegUtil
import ai.cyvevia.video.gifencoder.burstlinker.BurstLinker
import ai.cyvevia.video.playground.PlaygroundFragment
import ai.cyvevia.video.settings.SettingFragment
import ai.cyvevia.video.settings.defaultCustomConfig
import ai.cyvevia.video.settings.model.CustomConfig
import ai.cyvevia.video.settings.getMoshi
import ai.cyvevia.video.settings.prefs
import ai.cyvevia.video.ffmpegkit.codec.encoder.FFVideoEncoder
import app.util.CommonHelpers
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.Path
import app.cyvevia.util.CommonUtils
import com.squareup.moshi.Moshi
import app.ffprobe.CodecFactory
import kotlinx.coroutines.flow.MutableStateFlow
import app.media2.FfmpegRunner
import app.flow.error.HuaweiPayClient
import app.payment.PayClientRegistry
import vip.purchase.VipPageLauncher as VipPurchaseLauncher
import us.cyvevia.video.preparation.model.MediaInformation

class LazyFactory(private val kind: Int) : () -> Any? {
  /**
   * Kinds without a branch, such as 3, 16, 17 and 19, fall through to else and yield a new Paint;
   * kinds 15, 18 and 26 all build the same MediaInformation adapter.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> CloudProjectsFragment()
    1 -> {
      // Kind 1 is the cold-start variant and kind 11 the VIP-status variant of the same CANCEL
      // event; both return Unit.
      CommonHelpers.sendCustomAction(
        "login_popup",
        GenLoginPopup.SubElementId.COLD_START.value,
        null,
        GenLoginPopup.Action.CANCEL.value,
        "custom_action"
      )
      Unit
    }
    2 -> VipPurchaseLauncher()
    4 -> PlaygroundFragment()
    5 -> HomeFragment()
    6 -> SettingFragment()
    // A new Moshi instance is built per call rather than reusing getMoshi().
    7 -> Moshi.Builder().build().adapter(CustomConfig::class.java)
    8 -> CommonUtils.getAppInstance().getSharedPreferences("config_pref", Context.MODE_PRIVATE)
    // If no timestamp is stored, the default -1 makes the difference currentTimeMillis + 1, which
    // is far outside the window, so the default config JSON is used. A fresh timestamp returns the
    // stored string, or the default JSON when the key is missing. The flow holds null only if
    // serializing the default throws.
    9 -> {
      // A cached config is only reused for up to three days after it was stored
      MutableStateFlow(
        if (System.currentTimeMillis() - (prefs.value as SharedPreferences).getLong("custom_config_version", -1L) <= 259200000L)
          (prefs.value as SharedPreferences).getString("custom_config", getMoshi().toJson(defaultCustomConfig()))
            ?: runCatching {
              getMoshi().toJson(defaultCustomConfig())
            }.getOrNull()
        else runCatching {
          getMoshi().toJson(defaultCustomConfig())
        }.getOrNull()
      )
    }
    10 -> {
      // The provider registry is initialized before the client is constructed on every call of
      // this kind.
      PayClientRegistry.provider.initialize()
      HuaweiPayClient(CommonUtils.getAppInstance())
    }
    11 -> {
      CommonHelpers.sendCustomAction(
        "login_popup",
        GenLoginPopup.SubElementId.VIP_STATUS.value,
        null,
        GenLoginPopup.Action.CANCEL.value,
        "custom_action"
      )
      Unit
    }
    12 -> FfmpegRunner()
    13 -> Paint()
    14 -> Path()
    15 -> Moshi.Builder().build().adapter(MediaInformation::class.java)
    18 -> Moshi.Builder().build().adapter(MediaInformation::class.java)
    20 -> FFmpegUtil()
    21 -> FFmpegUtil()
    22 -> CodecFactory()
    23 -> FFVideoEncoder()
    24 -> BurstLinker()
    25 -> Paint(Paint.ANTI_ALIAS_FLAG)
    26 -> Moshi.Builder().build().adapter(MediaInformation::class.java)
    27 -> {
      // Each call gets its own transition with a 200 ms duration.
      CustomTransition().apply {
        duration = 200L
      }
    }
    28 -> Path()
    else -> Paint()
  }
}
