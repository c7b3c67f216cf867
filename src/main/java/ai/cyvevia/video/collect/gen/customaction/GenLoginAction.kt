/*
 * Defines two actions, and LOGIN_SUC carries "login_suc", its constant name in lowercase.
 */
package ai.cyvevia.video.collect.gen.customaction

class GenLoginAction {
    enum class Action(val value: String) {
        SHOW(value = "show"),
        LOGIN_SUC(value = "login_suc")
    }
}
