package us.renbenix.daltetra.components.data;

/**
 * Floating point Color Representation
 */
public class AIColor {

    /**
     * Channels are stored as given with no clamping. The default is opaque black (0, 0, 0, 1).
     */
    public float red = 0f;
    public float green = 0f;
    public float blue = 0f;
    public float alpha = 1f;

    public AIColor() {
    }

    /**
     * The three-channel form always sets alpha to 1, fully opaque.
     */
    public AIColor(float red, float green, float blue) {
        init(red, green, blue, 1f);
    }

    public AIColor(float red, float green, float blue, float alpha) {
        init(red, green, blue, alpha);
    }

    /**
     * construction function
     *
     * @param red   The value of red channel
     * @param green The value of green channel
     * @param blue  The value of blue channel
     * @param alpha The alpha value of color
     */
    public void init(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }
}
