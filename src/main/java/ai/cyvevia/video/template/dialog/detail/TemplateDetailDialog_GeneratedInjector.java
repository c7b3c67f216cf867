/*
 * Hilt entry point in the fragment component; Hilt_TemplateDetailDialog casts its component to
 * this type and calls inject on the dialog.
 */
package ai.cyvevia.video.template.dialog.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = TemplateDetailDialog.class)
@GeneratedEntryPoint
public interface TemplateDetailDialog_GeneratedInjector {
    void inject(TemplateDetailDialog dialog);
}
