/*
 * Builds a FragmentDevToolsBinding from the inflated dev-tools layout by looking up each required
 * child view by id and passing the views it finds to the binding's constructor. bind is the only
 * code path, and INSTANCE wraps it as a function value. Every lookup goes through the same
 * null-to-exception step in missingId, so a layout that lacks any listed id fails inside bind
 * instead of later, when a view is used. The root view itself must be a NestedScrollView.
 */
package devtools.settings

import ai.cyvevia.video.devtools.R
import ai.cyvevia.video.devtools.databinding.FragmentDevToolsBinding

import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings

/**
 * Holds no state between calls, so bind can run again for each new inflation of the layout.
 */
object DevToolsBindingFactory {
    @JvmField
    val INSTANCE: (View) -> FragmentDevToolsBinding = ::bind

    /**
     * Lets Java call bind as a static method. The view passed in must be the layout's inflated
     * root, because every lookup searches below it.
     */
    @JvmStatic
    fun bind(view: View): FragmentDevToolsBinding {
        // findChildViewById returns null when no view under the root has this id. The elvis then
        // calls missingId, which never returns, so each val is non-null. Lookups run top to
        // bottom, so if several ids are missing, the first one in this list is the one reported.
        val forceRewardVideo = ViewBindings.findChildViewById<CheckBox>(view, R.id.cbForceRewardVideo)
            ?: view.missingId(R.id.cbForceRewardVideo)
        val whiteListSwitch = ViewBindings.findChildViewById<CheckBox>(view, R.id.cbWhiteList)
            ?: view.missingId(R.id.cbWhiteList)
        val configArea = ViewBindings.findChildViewById<TextView>(view, R.id.config_area)
            ?: view.missingId(R.id.config_area)
        val configLog = ViewBindings.findChildViewById<CheckBox>(view, R.id.config_log)
            ?: view.missingId(R.id.config_log)
        val configQaPerformance = ViewBindings.findChildViewById<CheckBox>(view, R.id.config_qa_performance)
            ?: view.missingId(R.id.config_qa_performance)
        val effectsItem1 = ViewBindings.findChildViewById<CheckBox>(view, R.id.effect_capture)
            ?: view.missingId(R.id.effect_capture)
        val effectsItem2 = ViewBindings.findChildViewById<CheckBox>(view, R.id.effect_package)
            ?: view.missingId(R.id.effect_package)
        val effectsItem3 = ViewBindings.findChildViewById<CheckBox>(view, R.id.effect_version)
            ?: view.missingId(R.id.effect_version)
        val forceSWDecode = ViewBindings.findChildViewById<CheckBox>(view, R.id.forceSwDecode)
            ?: view.missingId(R.id.forceSwDecode)
        val forceSWEncode = ViewBindings.findChildViewById<CheckBox>(view, R.id.forceSwEncode)
            ?: view.missingId(R.id.forceSwEncode)
        val mockDeviceId = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.mockDeviceId)
            ?: view.missingId(R.id.mockDeviceId)
        val mockOaid = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.mockOAID)
            ?: view.missingId(R.id.mockOAID)
        val opsArea = ViewBindings.findChildViewById<TextView>(view, R.id.ops_area)
            ?: view.missingId(R.id.ops_area)
        // Each radio button is required separately from its RadioGroup. A layout that renames or
        // drops a single button fails here even if its group is present.
        val opsEnv0 = ViewBindings.findChildViewById<RadioButton>(view, R.id.ops_env_0)
            ?: view.missingId(R.id.ops_env_0)
        val opsEnv1 = ViewBindings.findChildViewById<RadioButton>(view, R.id.ops_env_1)
            ?: view.missingId(R.id.ops_env_1)
        val opsEnv2 = ViewBindings.findChildViewById<RadioButton>(view, R.id.ops_env_2)
            ?: view.missingId(R.id.ops_env_2)
        val opsEnv3 = ViewBindings.findChildViewById<RadioButton>(view, R.id.ops_env_3)
            ?: view.missingId(R.id.ops_env_3)
        val opsEnv4 = ViewBindings.findChildViewById<RadioButton>(view, R.id.ops_env_4)
            ?: view.missingId(R.id.ops_env_4)
        val opsEnvGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.ops_env_group)
            ?: view.missingId(R.id.ops_env_group)
        val opsText1 = ViewBindings.findChildViewById<TextView>(view, R.id.ops_text1)
            ?: view.missingId(R.id.ops_text1)
        val opsText2 = ViewBindings.findChildViewById<TextView>(view, R.id.ops_text2)
            ?: view.missingId(R.id.ops_text2)
        val opsText3 = ViewBindings.findChildViewById<TextView>(view, R.id.ops_text3)
            ?: view.missingId(R.id.ops_text3)
        val opsUrlEnv0 = ViewBindings.findChildViewById<RadioButton>(view, R.id.ops_url_env_0)
            ?: view.missingId(R.id.ops_url_env_0)
        val opsUrlEnv1 = ViewBindings.findChildViewById<RadioButton>(view, R.id.ops_url_env_1)
            ?: view.missingId(R.id.ops_url_env_1)
        val opsUrlEnv2 = ViewBindings.findChildViewById<RadioButton>(view, R.id.ops_url_env_2)
            ?: view.missingId(R.id.ops_url_env_2)
        val opsUrlEnv3 = ViewBindings.findChildViewById<RadioButton>(view, R.id.ops_url_env_3)
            ?: view.missingId(R.id.ops_url_env_3)
        val opsUrlEnvGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.ops_url_env_group)
            ?: view.missingId(R.id.ops_url_env_group)
        val opsUrlRegion0 = ViewBindings.findChildViewById<RadioButton>(view, R.id.ops_url_region_0)
            ?: view.missingId(R.id.ops_url_region_0)
        val opsUrlRegion1 = ViewBindings.findChildViewById<RadioButton>(view, R.id.ops_url_region_1)
            ?: view.missingId(R.id.ops_url_region_1)
        val opsUrlRegion2 = ViewBindings.findChildViewById<RadioButton>(view, R.id.ops_url_region_2)
            ?: view.missingId(R.id.ops_url_region_2)
        val opsUrlRegionGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.ops_url_region_group)
            ?: view.missingId(R.id.ops_url_region_group)
        val recordException = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.record_exception)
            ?: view.missingId(R.id.record_exception)
        val restoreDeviceId = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.restoreDeviceId)
            ?: view.missingId(R.id.restoreDeviceId)
        val restoreOaid = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.restoreOAID)
            ?: view.missingId(R.id.restoreOAID)
        // virtual_vip_state is looked up as a CheckBox, and virtual_vip_state_0 to _8 as
        // RadioButtons. All of these, the group and the title must exist or bind throws.
        val setVipState = ViewBindings.findChildViewById<CheckBox>(view, R.id.virtual_vip_state)
            ?: view.missingId(R.id.virtual_vip_state)
        val setVipState0 = ViewBindings.findChildViewById<RadioButton>(view, R.id.virtual_vip_state_0)
            ?: view.missingId(R.id.virtual_vip_state_0)
        val setVipState1 = ViewBindings.findChildViewById<RadioButton>(view, R.id.virtual_vip_state_1)
            ?: view.missingId(R.id.virtual_vip_state_1)
        val setVipState2 = ViewBindings.findChildViewById<RadioButton>(view, R.id.virtual_vip_state_2)
            ?: view.missingId(R.id.virtual_vip_state_2)
        val setVipState3 = ViewBindings.findChildViewById<RadioButton>(view, R.id.virtual_vip_state_3)
            ?: view.missingId(R.id.virtual_vip_state_3)
        val setVipState4 = ViewBindings.findChildViewById<RadioButton>(view, R.id.virtual_vip_state_4)
            ?: view.missingId(R.id.virtual_vip_state_4)
        val setVipState5 = ViewBindings.findChildViewById<RadioButton>(view, R.id.virtual_vip_state_5)
            ?: view.missingId(R.id.virtual_vip_state_5)
        val setVipState6 = ViewBindings.findChildViewById<RadioButton>(view, R.id.virtual_vip_state_6)
            ?: view.missingId(R.id.virtual_vip_state_6)
        val setVipState7 = ViewBindings.findChildViewById<RadioButton>(view, R.id.virtual_vip_state_7)
            ?: view.missingId(R.id.virtual_vip_state_7)
        val setVipState8 = ViewBindings.findChildViewById<RadioButton>(view, R.id.virtual_vip_state_8)
            ?: view.missingId(R.id.virtual_vip_state_8)
        val setVipStateGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.virtual_vip_state_group)
            ?: view.missingId(R.id.virtual_vip_state_group)
        val setVipStateTitle = ViewBindings.findChildViewById<TextView>(view, R.id.virtual_vip_state_title)
            ?: view.missingId(R.id.virtual_vip_state_title)
        // The arguments are positional, so they must stay in the constructor's parameter order.
        // Swapping two views of the same type still compiles but binds the wrong view. The cast
        // throws ClassCastException if the layout's top view is not a NestedScrollView.
        return FragmentDevToolsBinding(
            view as androidx.core.widget.NestedScrollView,
            forceRewardVideo,
            whiteListSwitch,
            configLog,
            configQaPerformance,
            effectsItem1,
            effectsItem2,
            effectsItem3,
            forceSWDecode,
            forceSWEncode,
            mockDeviceId,
            mockOaid,
            opsEnvGroup,
            opsUrlEnvGroup,
            opsUrlRegionGroup,
            recordException,
            restoreDeviceId,
            restoreOaid,
            setVipState,
            setVipStateGroup
        )
    }

    /**
     * Its return type Nothing lets it sit on the right of ?: while the left side keeps its
     * non-null type. Example: if cbWhiteList is absent, bind throws NullPointerException with the
     * message "Missing required view with ID: " followed by the name getResourceName gives, in
     * package:id/cbWhiteList form.
     */
    private fun View.missingId(
        @IdRes id: Int,
    ): Nothing {
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
}
