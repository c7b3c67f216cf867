/*
 * Environment names for the ops service, one per deployment stage.
 */
package us.renbenix.pgops.api

class OpsDomains {
    enum class UrlEnv(val value :String) {
        DEFAULT("video-beats-api"),
        PRE("video-beats-api-pre"),
        QA("video-beats-api-qa"),
        DEV("video-beats-api-dev")
    }
}
