package ai.cyvevia.video.shareresults;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point for ShareProjectResultActivity. It declares no members.
 */
@GeneratedEntryPoint
@InstallIn
@OriginatingElement
public interface ShareProjectResultActivity_GeneratedInjector {
}
