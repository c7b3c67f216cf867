/*
 * Declares OAIDProvider, an interface with no members.
 */
package ai.cyvevia.video.oaidmanager

interface OAIDProvider
