/*
 * Lists twelve cutout panel action constants, each carrying a lowercase string in value.
 */
package ai.cyvevia.video.collect.gen.editpanelaction

class GenCutoutPanelAction {

    enum class Action(val value: String) {
        SHOW("show"),

        MAIN("main"),

        BRUSH("brush"),

        RUBBER("rubber"),

        FORWARD("forward"),

        /**
         * Each stop string appends _stop to the matching forward or backward string.
         */
        FORWARD_STOP("forward_stop"),

        PREVIOUS("previous"),

        BACKWARD("backward"),

        BACKWARD_STOP("backward_stop"),

        NEXT("next"),

        SIZE("size"),

        SAVE("save");
    }
}
