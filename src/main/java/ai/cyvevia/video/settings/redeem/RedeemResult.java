/*
 * Empty abstract type for redeem outcomes; RedeemStateCollector casts emitted values to it before
 * it tests their concrete class.
 */
package ai.cyvevia.video.settings.redeem;

public abstract class RedeemResult {
}
