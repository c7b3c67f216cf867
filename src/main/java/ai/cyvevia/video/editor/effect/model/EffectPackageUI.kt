/*
 * Describes one effect package as the effect UI shows it: id, icon, name, type, VIP and enable
 * flags, install status and category. isSelected and status are var, and data-class equality and
 * hashing use them, so changing either changes equals and hashCode.
 */
package ai.cyvevia.video.editor.effect.model

import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.resource.EffectResourceType
import java.io.Serializable
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

data class EffectPackageUI(
    val id: String,
    val icon: String,
    val useLocalIcon: Boolean?,
    val name: String,
    val effectKey: String,
    var isSelected: Boolean = false,
    val type: EffectType,
    val enable: Boolean = true,
    val isVip: Boolean = false,
    val clientVersion: String? = null,
    val packageKey: String? = null,
    var status: ResourceInstallationStatus = ResourceInstallationStatus.NOT_INSTALLED,
    val packageType: EffectResourceType,
    val categoryId: String
) : Serializable
{
    companion object {
        const val ID_IMPORT_ICON = "_importIcon"
    }

    // Returns name unchanged; the search click listener saves this value as a history entry.
    fun localeName():String{
         return name
    }
}
