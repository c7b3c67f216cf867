package ai.cyvevia.video.template.dialog.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Implemented by the component that onAttach casts generatedComponent() to.
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface TemplateDetailDialog_GeneratedInjector {
    void inject(TemplateDetailDialog dialog);
}
