/*
 * Stand-in for part of the DALTETRA native AI SDK's Java layer (the vendor library behind
 * us.renbenix.daltetra): the SDK is not available. Only the members that the program calls.
 */
package us.renbenix.daltetra.components.data;

/** One detected face; the program only passes these along. */
public class AIFaceDetectionInfo {
}
