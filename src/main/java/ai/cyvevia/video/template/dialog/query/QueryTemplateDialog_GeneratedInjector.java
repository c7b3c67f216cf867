/*
 * Empty Hilt entry point in the fragment component; Hilt_QueryTemplateDialog only casts its
 * component to this type, because there is nothing to inject.
 */
package ai.cyvevia.video.template.dialog.query;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = QueryTemplateDialog.class)
@GeneratedEntryPoint
public interface QueryTemplateDialog_GeneratedInjector {
}
