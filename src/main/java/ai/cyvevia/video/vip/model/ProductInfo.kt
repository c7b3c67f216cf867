/*
 * Groups two enums whose lowercase codes name a membership grade and a subscription period.
 */
package ai.cyvevia.video.vip.model

class ProductInfo {

    enum class Grade(val code: String) {
        VIP("vip"),
        SVIP("svip")
    }

    enum class SubscribePeriod(val code: String) {
        MONTH("month"),
        YEAR("year"),
        PERMANENT("permanent")
    }
}
