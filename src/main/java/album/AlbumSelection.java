/*
 * Mutable holder pairing a display label with a presenter and an album media type.
 */
package album;

import ai.cyvevia.video.album.data.AlbumMediaType;
import ai.cyvevia.video.album.ui.EglErrorClearer;

public final class AlbumSelection {

    public EglErrorClearer presenter;
    public String label;
    public AlbumMediaType mediaType;

}
