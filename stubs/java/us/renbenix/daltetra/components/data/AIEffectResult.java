/*
 * Stand-in for part of the DALTETRA native AI SDK's Java layer (the vendor library behind
 * us.renbenix.daltetra): the SDK is not available. Only the members that the program calls.
 */
package us.renbenix.daltetra.components.data;

/** What a synchronous getEffect gives back: the result, or the error that stopped it. */
public class AIEffectResult {
    public AIResult result;
    public AIError error;
}
