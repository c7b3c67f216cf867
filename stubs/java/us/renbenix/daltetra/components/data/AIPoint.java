/*
 * Stand-in for part of the DALTETRA native AI SDK's Java layer (the vendor library behind
 * us.renbenix.daltetra): the SDK is not available. Only the members that the program calls.
 */
package us.renbenix.daltetra.components.data;

/** A point in image coordinates. */
public class AIPoint {
    public float x;
    public float y;

    public AIPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
