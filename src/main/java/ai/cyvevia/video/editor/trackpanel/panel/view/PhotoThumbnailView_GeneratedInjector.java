/*
 * Declares the Hilt entry point installed in ViewComponent; Hilt_PhotoThumbnailView casts its
 * component to it and calls inject to fill a PhotoThumbnailView's fields.
 */
package ai.cyvevia.video.editor.trackpanel.panel.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@OriginatingElement(topLevelClass = PhotoThumbnailView.class)
@GeneratedEntryPoint
public interface PhotoThumbnailView_GeneratedInjector {
    void inject(PhotoThumbnailView photoThumbnailView);
}
