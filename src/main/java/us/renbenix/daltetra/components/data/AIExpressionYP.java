/*
 * Bundles four expression flags for one detected face with that face's detection info; the
 * constructor sets all of them.
 */
package us.renbenix.daltetra.components.data;

public class AIExpressionYP {

    public boolean is_open_mouth_too_wide;
    public boolean is_mouth_shape_crying;
    public boolean is_close_eyes;
    public boolean is_strabismus_of_eyes;

    public AIFaceDetectionInfo face_info;

    /**
     * Parameter names differ from the fields (close_mouth fills is_open_mouth_too_wide, tiny_eye
     * fills is_strabismus_of_eyes), so arguments map by position.
     */
    public AIExpressionYP(boolean close_mouth, boolean cry, boolean close_eyes, boolean tiny_eye, AIFaceDetectionInfo info) {
        is_open_mouth_too_wide = close_mouth;
        is_mouth_shape_crying = cry;
        is_close_eyes = close_eyes;
        is_strabismus_of_eyes = tiny_eye;
        face_info = info;
    }
}
