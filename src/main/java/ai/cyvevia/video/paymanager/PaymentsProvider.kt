package ai.cyvevia.video.paymanager

/**
 * Marker interface with no members.
 */
interface PaymentsProvider
