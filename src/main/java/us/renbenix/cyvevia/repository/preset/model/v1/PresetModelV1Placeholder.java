/*
 * Declares a final class with no members, holding no state or behavior.
 */
package us.renbenix.cyvevia.repository.preset.model.v1;

public final class PresetModelV1Placeholder {
}
