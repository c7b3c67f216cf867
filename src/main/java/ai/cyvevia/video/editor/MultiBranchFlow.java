package ai.cyvevia.video.editor;

import ai.cyvevia.video.editor.preset.PresetListCollector;
import ai.cyvevia.video.editor.preset.PresetStateCollector;
import ai.cyvevia.video.editor.speed.fragment.SpeedCurveCollector;
import ai.cyvevia.video.editor.speed.fragment.SpeedValueCollector;
import ai.cyvevia.video.home.HomeProjectCollector;
import ai.cyvevia.video.home.HomeStateCollector;
import ai.cyvevia.video.settings.SettingsStateCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.M0_2;
import us.renbenix.cyvevia.repository.RepositoryDataCollector;
import us.renbenix.cyvevia.repository.project.ProjectItemCollector;
import us.renbenix.cyvevia.repository.project.ProjectListCollector;
import us.renbenix.pgops.cache.CacheEntryCollector;

/**
 * Feeds source into the downstream collector through one of twenty-two wrappers chosen by branch.
 * Values 0 to 20 each map to one specific collector. Any other value, including 21 and above or a
 * negative one, uses CacheEntryCollector. The numbers are positional: renumbering a case changes
 * which wrapper every instance built with that number receives, so add new cases with fresh
 * numbers ahead of the default.
 */
public final class MultiBranchFlow implements Flow {

    // Selects which collector wraps the downstream collector.
    public final int branch;

    public final Flow source;

    public MultiBranchFlow(Flow source, int branch) {
        this.branch = branch;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result;
        // Each case only picks the wrapper. The suspension check after the switch applies to all
        // of them.
        switch (branch) {
            case 0:
                result = source.collect(new EditorItemCollector(collector), continuation);
                break;
            case 1:
                result = source.collect(new EditorIndexCollector(collector), continuation);
                break;
            case 2:
                result = source.collect(new EditorCountCollector(collector), continuation);
                break;
            case 3:
                result = source.collect(new EditorVisibilityCollector(collector), continuation);
                break;
            case 4:
                result = source.collect(new EditorEnabledCollector(collector), continuation);
                break;
            case 5:
                result = source.collect(new EditorDurationCollector(collector), continuation);
                break;
            case 6:
                result = source.collect(new EditorPositionCollector(collector), continuation);
                break;
            case 7:
                result = source.collect(new EditorPlaybackCollector(collector), continuation);
                break;
            case 8:
                result = source.collect(new EditorHistoryCollector(collector), continuation);
                break;
            case 9:
                result = source.collect(new EditorPanelCollector(collector), continuation);
                break;
            case 10:
                result = source.collect(new PresetListCollector(collector), continuation);
                break;
            case 11:
                result = source.collect(new PresetStateCollector(collector), continuation);
                break;
            case 12:
                result = source.collect(new SpeedValueCollector(collector), continuation);
                break;
            case 13:
                result = source.collect(new SpeedCurveCollector(collector), continuation);
                break;
            case 14:
                result = source.collect(new HomeProjectCollector(collector), continuation);
                break;
            case 15:
                result = source.collect(new HomeStateCollector(collector), continuation);
                break;
            case 16:
                result = source.collect(new SettingsStateCollector(collector), continuation);
                break;
            case 17:
                result = source.collect(new M0_2(collector), continuation);
                break;
            case 18:
                result = source.collect(new RepositoryDataCollector(collector), continuation);
                break;
            case 19:
                result = source.collect(new ProjectListCollector(collector), continuation);
                break;
            case 20:
                result = source.collect(new ProjectItemCollector(collector), continuation);
                break;
            default:
                result = source.collect(new CacheEntryCollector(collector), continuation);
                break;
        }
        // A suspended collect must hand the marker back unchanged for the coroutine to resume
        // later. Any other result means collection finished, and Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
