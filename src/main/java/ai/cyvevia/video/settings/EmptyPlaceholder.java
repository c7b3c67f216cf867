/*
 * Declares a final class with no fields, methods or explicit constructor.
 */
package ai.cyvevia.video.settings;

public final class EmptyPlaceholder {
}
