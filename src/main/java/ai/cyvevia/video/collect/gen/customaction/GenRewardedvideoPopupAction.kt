/*
 * Lists seven actions and nine sub-element ids as nested enums whose value strings are written out
 * by hand. Each string is the constant name in lowercase, so TIMEREMAPPING carries
 * "timeremapping". Code that reads name instead of value gets the uppercase form.
 */
package ai.cyvevia.video.collect.gen.customaction

class GenRewardedvideoPopupAction {
    enum class Action(val value: String) {
        SHOW(value = "show"),
        TO_VIP(value = "to_vip"),
        WATCH(value = "watch"),
        TRY(value = "try"),
        CANCLE(value = "cancle"),
        SUCCESSFUL(value = "successful"),
        NO_VIDEO(value = "no_video")
    }

    enum class SubElementId(val value: String) {
        CUTOUT(value = "cutout"),
        TIMEREMAPPING(value = "timeremapping"),
        PARENT(value = "parent"),
        EFFECT(value = "effect"),
        FILTER(value = "filter"),
        PARTICLE(value = "particle"),
        CAMERA(value = "camera"),
        CURVE(value = "curve"),
        FONT(value = "font")
    }
}
