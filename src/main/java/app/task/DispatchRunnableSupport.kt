package app.task

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentCreatePresetBinding
import ai.cyvevia.video.databinding.FragmentDefaultSubscribeBinding
import ai.cyvevia.video.vip.fragment.DefaultSubscribeFragment
import android.view.View

// Names DispatchRunnable's branches use for members that stand under other names.

/** The share button of the create-preset page, shown once its toolbar has slid in. */
internal val FragmentCreatePresetBinding.btSharePreset: View
    get() = root.requireViewById<View>(R.id.btSharePreset)

/** The pager of VIP rights pages. */
internal val FragmentDefaultSubscribeBinding.viewPager
    get() = vpVipRights

internal fun DefaultSubscribeFragment.getBinding() = binding

/** The interpolator of the rights list's auto scroll. */
internal val DefaultSubscribeFragment.autoScrollInterpolator
    get() = interpolator
