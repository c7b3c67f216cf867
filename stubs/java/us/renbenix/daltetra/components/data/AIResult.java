/*
 * Stand-in for part of the DALTETRA native AI SDK's Java layer (the vendor library behind
 * us.renbenix.daltetra): the SDK is not available. Only the members that the program calls.
 */
package us.renbenix.daltetra.components.data;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine;

/** The result of one effect run: its image and the time each stage took. */
public class AIResult {
    public AIImage image;
    public DALTETRADefine.AILibType libType;
    public ArrayList<Double> executedTimes = new ArrayList<>();

    public AIResult(AIImage image, DALTETRADefine.AILibType libType) {
        this.image = image;
        this.libType = libType;
    }

    /** A result is valid when it carries an image; the typed results override this. */
    public boolean isValid() {
        return image != null;
    }
}
