/*
 * Abstract class with no fields or methods, usable only through subclasses.
 */
package ai.cyvevia.video.editor;

public abstract class EditorBaseState {
}
