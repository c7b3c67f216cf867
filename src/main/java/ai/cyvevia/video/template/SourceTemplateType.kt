/*
 * Two template sources, Parcelable for bundles; getValue gives each one's lowercase string, such
 * as PRESET to "preset".
 */
package ai.cyvevia.video.template

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class SourceTemplateType : Parcelable{
    PROJECT,
    PRESET,
    ;

    companion object

    fun getValue():String{
        return when(this){
            PROJECT -> "project"
            PRESET -> "preset"
        }
    }
}
