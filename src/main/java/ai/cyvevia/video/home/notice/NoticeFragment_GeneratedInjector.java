/*
 * Empty Hilt entry point installed in FragmentComponent for NoticeFragment; Hilt_NoticeFragment
 * casts its generated component to this type when attached.
 */
package ai.cyvevia.video.home.notice;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = NoticeFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NoticeFragment_GeneratedInjector {
}
