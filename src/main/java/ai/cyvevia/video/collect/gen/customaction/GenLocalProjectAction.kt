/*
 * Holds one enum of eight actions, each stating its string explicitly, so renaming a constant
 * leaves its value string unchanged.
 */
package ai.cyvevia.video.collect.gen.customaction

class GenLocalProjectAction {
    enum class Action(val value: String) {
        SHOW(value = "show"),
        CLICK(value = "click"),
        SETTING(value = "setting"),
        DELETE(value = "delete"),
        COPY(value = "copy"),
        RENAME(value = "rename"),
        SHARE(value = "share"),
        UPLOAD(value = "upload")
    }
}
