/*
 * Lists project ownership cases: creator (self or others) crossed with storage (local or cloud).
 */
package ai.cyvevia.video.home.model

enum class ProjectOwnerType {
    SelfCreatedLocal, SelfCreatedCloud, OthersCreatedLocal, OthersCreatedCloud
}
