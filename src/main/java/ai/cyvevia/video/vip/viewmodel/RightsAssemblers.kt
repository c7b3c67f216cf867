package ai.cyvevia.video.vip.viewmodel

import ai.cyvevia.video.R
import ai.cyvevia.video.vip.model.VIPRightLabelType
import android.content.Context
import app.cyvevia.action.ColorPalette
import app.vip.model.VipRightItem

/**
 * SVIP's rights on the subscribe page: its own rights first, emphasised in the SVIP colour (the
 * page inserts its cloud-space right after them), then the new rights, the coming ones and the
 * rights it shares with VIP.
 */
class SvipRightsAssembler(private val context: Context) : RightsAssembler {
    override fun assemble() = ArrayList<VipRightItem>().apply {
        rights(R.array.svip_only_rights) { VipRightItem(it, ColorPalette.getPurpleAccent(), needEmphasis = true) }
        rights(R.array.new_rights) { VipRightItem(it, ColorPalette.getPlainWhite(), labelType = VIPRightLabelType.New) }
        rights(R.array.coming_rights) { VipRightItem(it, ColorPalette.getPlainWhite(), labelType = VIPRightLabelType.ComingSoon) }
        rights(R.array.svip_member_rights) { VipRightItem(it, ColorPalette.getPlainWhite()) }
    }

    private fun ArrayList<VipRightItem>.rights(array: Int, item: (String) -> VipRightItem) =
        context.resources.getStringArray(array).mapTo(this, item)
}

/** VIP's rights on the subscribe page, in the page's plain colour. */
class VipRightsAssembler(private val context: Context) : RightsAssembler {
    override fun assemble() =
        context.resources.getStringArray(R.array.vip_member_rights).mapTo(ArrayList()) { VipRightItem(it, ColorPalette.getPlainWhite()) }
}

/** The subscribe page's SVIP rights assembler (kind 3, around the application). */
fun callback.ActivityCallback.assemble() = SvipRightsAssembler(owner as Context).assemble()

/** The subscribe page's VIP rights assembler (kind 4, around the application). */
fun camera.CameraHolder.assemble() = VipRightsAssembler(bridge as Context).assemble()
