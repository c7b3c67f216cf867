package ai.cyvevia.video.template.dialog.query;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Has no methods; onAttach only casts the component to this type.
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface QueryTemplateDialog_GeneratedInjector {
}
