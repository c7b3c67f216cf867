/*
 * Empty final class with no fields or methods of its own.
 */
package ai.cyvevia.video.editor.main.usecase;

public final class MainUseCases {
}
