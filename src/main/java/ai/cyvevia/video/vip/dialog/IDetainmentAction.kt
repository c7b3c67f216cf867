/*
 * Declares an empty interface, so implementing it adds no members.
 */
package ai.cyvevia.video.vip.dialog

interface IDetainmentAction {

}
