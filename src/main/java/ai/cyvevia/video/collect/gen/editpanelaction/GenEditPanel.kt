/*
 * Pairs edit panel actions and its nine sub-elements with lowercase strings through two separate
 * enums.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenEditPanel {

    enum class Action(val value: String) {
        SHOW("show"),

        CLICK("click"),

        /**
         * The string is the past-tense confirmed, unlike the confirm used by most sibling action
         * enums.
         */
        CONFIRMED("confirmed");
    }

    enum class SubElementId(val value: String) {
        MATERIALS("materials"),

        MUSIC("music"),

        FX("fx"),

        TEXT("text"),

        OVERLAY("overlay"),

        SHAPE("shape"),

        NULL_OBJECT("null_object"),

        CAMERA("camera"),

        SOUND("sound");
    }
}
