/*
 * Lists the VIP states, each paired with the string in its value property.
 */
package us.renbenix.pgops.model

enum class VipStatus(val value: String) {
    Normal("original"),
    FreeTrail("free_trial"),
    PayAsYouGo("pay_as_you_go"),
    Vip("vip"),
    Expired("expired"),
    GracePeriod("expired");
}
