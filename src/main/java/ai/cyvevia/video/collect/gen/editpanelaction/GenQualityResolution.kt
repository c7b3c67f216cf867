/*
 * Maps a single click action and four resolution choices to strings through two enums.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenQualityResolution {

    enum class Action(val value: String) {
        CLICK("click");
    }

    enum class ContentId(val value: String) {
        FULL("full"),

        /**
         * These strings contain a slash, so the constant names spell the fraction out instead.
         */
        CONTENT_ID_1_2("1/2"),

        CONTENT_ID_1_4("1/4"),

        CONTENT_ID_1_8("1/8");
    }
}
