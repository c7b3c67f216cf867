package us.renbenix.cyvevia.repository.font;

/**
 * Empty final class with no members; nothing depends on its contents.
 */
public final class FontRepositoryPlaceholder {
}
