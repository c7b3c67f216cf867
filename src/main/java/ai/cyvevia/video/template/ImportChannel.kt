/*
 * Lists three import channels and maps each to a ProjectOriginType and a SubElementId through
 * exhaustive when expressions, so a new constant does not compile until both mappings cover it.
 * Being Parcelable, a channel can travel in a Bundle, as ImportTemplateResult carries it.
 */
package ai.cyvevia.video.template

import ai.cyvevia.video.collect.gen.customaction.GenInputAction.SubElementId

import android.os.Parcelable

import com.renbenix.cyvevia.model.domain.ProjectOriginType

import kotlinx.parcelize.Parcelize

@Parcelize
enum class ImportChannel: Parcelable {
    QR_CODE,
    URL,
    CODE,
    ;

    val beOriginType: ProjectOriginType
        get() {
            return when(this) {
                QR_CODE -> ProjectOriginType.SCAN
                URL -> ProjectOriginType.URL
                CODE -> ProjectOriginType.CODE
            }
        }

    val beGenInputAction: SubElementId
        get() {
            return when(this) {
                QR_CODE -> SubElementId.QRCODE
                URL -> SubElementId.URL
                CODE -> SubElementId.CODE
            }
        }

    companion object {
        /** A retry of a failed import by code goes through the code channel again. */
        val RENDER: ImportChannel get() = CODE
    }

}
