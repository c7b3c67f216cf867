/*
 * Developer settings screen that, on view creation, gives every switch, radio group and button in
 * the DevTools layout a starting state. Each widget's events then go to a DevToolsCheckListener,
 * DevToolsRadioListener or DevToolsClickListener, which receives this fragment and an integer
 * index. The index is all that tells listeners of one class apart. Switches use 0–9, radio groups
 * 0–3 and buttons 0–4, and each index is unique within its listener class.
 */
package ai.cyvevia.video.devtools

import ai.cyvevia.video.base.BaseFragment
import android.os.Bundle
import android.view.View
import devtools.settings.DevToolsBindingFactory
import devtools.settings.DevToolsCheckListener
import devsettings.DevToolsClickListener
import devtools.settings.DevToolsRadioListener
import devtools.settings.PerfLogConfig
import app.util2.AppUtils

class DevToolsFragment : BaseFragment(R.layout.fragment_dev_tools) {

    val binding by AppUtils.viewBindingOf(this, DevToolsBindingFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Each widget gets its starting value before its listener is attached, so that value is
        // never reported to the listener; the radio groups below follow the same order.
        binding.qaPerformanceSwitch.also {
            it.isChecked = false
            it.setOnCheckedChangeListener(DevToolsCheckListener(this, 0))
        }

        binding.miniWindowMonitorSwitch.also {
            it.isChecked = false
            it.setOnCheckedChangeListener(DevToolsCheckListener(this, 1))
        }

        binding.simpleDebugSwitch.also {
            it.isChecked = false
            it.setOnCheckedChangeListener(DevToolsCheckListener(this, 2))
        }

        binding.playerDebugSwitch.also {
            it.isChecked = false
            it.setOnCheckedChangeListener(DevToolsCheckListener(this, 3))
        }

        binding.playerErrorReportSwitch.also {
            it.isChecked = false
            it.setOnCheckedChangeListener(DevToolsCheckListener(this, 4))
        }

        binding.showLongImagePreviewSwitch.also {
            it.isChecked = false
            it.setOnCheckedChangeListener(DevToolsCheckListener(this, 5))
        }

        // The VIP group and each of its buttons are disabled, so the user cannot change it, yet it
        // is still set to option 0 and given radio index 0.
        binding.virtualVipStateGroup.also {
            it.isEnabled = false
            (0 until it.childCount).forEach { pos ->
                it.getChildAt(pos).isEnabled = false
            }
            it.check(R.id.virtual_vip_state_0)
            it.setOnCheckedChangeListener(DevToolsRadioListener(this, 0))
        }

        // The region group always starts at option 0; unlike the two env groups below, its
        // starting choice is not read from PerfLogConfig.
        binding.opsUrlRegionGroup.also {
            it.check(R.id.ops_url_region_0)
            it.setOnCheckedChangeListener(DevToolsRadioListener(this, 1))
        }

        // The checked option mirrors PerfLogConfig.urlEnv: 2 selects ops_url_env_2, and any value
        // outside 1–3, such as 0 or 7, falls back to ops_url_env_0.
        binding.opsUrlEnvGroup.also {
            it.check(
                when (PerfLogConfig.urlEnv) {
                    1 -> R.id.ops_url_env_1
                    2 -> R.id.ops_url_env_2
                    3 -> R.id.ops_url_env_3
                    else -> R.id.ops_url_env_0
                }
            )
            it.setOnCheckedChangeListener(DevToolsRadioListener(this, 2))
        }

        binding.opsEnvGroup.also {
            // Same mapping for PerfLogConfig.env, with 1–4 recognised and anything else, such as
            // 5, mapped to ops_env_0.
            it.check(
                when (PerfLogConfig.env) {
                    1 -> R.id.ops_env_1
                    2 -> R.id.ops_env_2
                    3 -> R.id.ops_env_3
                    4 -> R.id.ops_env_4
                    else -> R.id.ops_env_0
                }
            )
            it.setOnCheckedChangeListener(DevToolsRadioListener(this, 3))
        }

        binding.webpDebugSwitch.also {
            it.isChecked = false
            it.setOnCheckedChangeListener(DevToolsCheckListener(this, 6))
        }

        binding.effectDebugSwitch.also {
            it.isChecked = false
            it.setOnCheckedChangeListener(DevToolsCheckListener(this, 7))
        }

        binding.projectsDebugSwitch.also {
            it.isChecked = false
            it.setOnCheckedChangeListener(DevToolsCheckListener(this, 8))
        }

        binding.trackRecorderLogSwitch.also {
            it.isChecked = false
            it.setOnCheckedChangeListener(DevToolsCheckListener(this, 9))
        }

        // Button indices 0–4 follow the first-to-fifth naming.
        binding.firstActionButton.setOnClickListener(DevToolsClickListener(this, 0))
        binding.secondActionButton.setOnClickListener(DevToolsClickListener(this, 1))
        binding.thirdActionButton.setOnClickListener(DevToolsClickListener(this, 2))
        binding.fourthActionButton.setOnClickListener(DevToolsClickListener(this, 3))
        binding.fifthActionButton.setOnClickListener(DevToolsClickListener(this, 4))
    }
}
