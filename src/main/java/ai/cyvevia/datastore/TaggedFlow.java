/*
 * Wraps an upstream Flow and, on each collect, forwards collection to it through a wrapping
 * collector chosen by kind, handing that collector the downstream collector and the stored target.
 * The three final fields are set once by the constructor and only read afterwards, so one instance
 * can be collected many times, each call building a fresh wrapping collector. Sixteen kinds, 0 to
 * 15, each have their own collector type, and every other value falls to one shared default. Every
 * branch returns the same way, passing the coroutine suspension marker up or else the unit value.
 */
package ai.cyvevia.datastore;

import app.common.UnitValue;

import ai.cyvevia.video.editor.EditorViewModel;
import ai.cyvevia.video.editor.LayerStateCollector;
import ai.cyvevia.video.editor.effect.search.di.EffectSearchRepositoryImpl;
import ai.cyvevia.video.editor.preset.AbstractPresetPageViewModel;
import ai.cyvevia.video.editor.preset.BaseFixedPresetPageFragment;
import ai.cyvevia.video.editor.preset.FilterCollector;
import ai.cyvevia.video.editor.preset.SelectedPresetIndexCollector;
import ai.cyvevia.video.editor.preset.PresetIndexMatchCollector;
import ai.cyvevia.video.editor.preset.PresetPanelImportFragment;
import ai.cyvevia.video.editor.preset.PresetPanelImportViewModel;
import ai.cyvevia.video.editor.speed.CurveSpeedViewModel;
import ai.cyvevia.video.editor.speed.SelectedTypeMapCollector;
import ai.cyvevia.video.editor.utils.PropertyMappingCollector;
import ai.cyvevia.video.login.usecase.OperatorFlow;
import ai.cyvevia.video.paycommon.PreferencesListCollector;
import ai.cyvevia.video.paycommon.RestoreDataFilterCollector;
import ai.cyvevia.video.playground.WebDataStore;
import ai.cyvevia.video.playground.PreferenceMapCollector;
import ai.cyvevia.video.vip.dialog.DetainmentInfoCollector;
import ai.cyvevia.video.vip.dialog.PurchaseDetainmentViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.reflect.KProperty1;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.CallbackAdapter;

import us.renbenix.cyvevia.repository.font.FontMappingCollector;
import us.renbenix.cyvevia.repository.font.FontRepositoryImpl;
import us.renbenix.cyvevia.repository.PurchaseDetainmentCollector;
import us.renbenix.pgops.delegate.CategoryDetailCollector;
import us.renbenix.pgops.cache.PreferencesMapCollector;
import app.curve.transform.DetainmentRepositoryImpl;

public final class TaggedFlow implements Flow {

    /**
     * Chooses the branch in collect; it is read on each call and never changes after construction.
     */
    public final int kind;
    /**
     * Upstream flow whose collect receives the wrapping collector; kind 6 calls it through an
     * OperatorFlow cast rather than through the Flow interface.
     */
    public final Flow source;
    /**
     * Passed as the second argument to whichever collector kind selects, and cast to that
     * collector's expected type, such as a String for kind 10 or a KProperty1 for kind 9. A null
     * target passes any of these casts, so it reaches the collector constructor unchecked.
     */
    public final Object target;

    /**
     * kind must agree with the runtime type of target, and also of source for kind 6.
     * Nothing is checked here, so a mismatch only shows up as a ClassCastException when collect
     * runs.
     */
    public TaggedFlow(Flow source, Object target, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result;
        switch (kind) {
            case 0:
                // Nothing builds kind 0; its collector maps the stored preferences by name.
                result = source.collect(new PreferencesMapCollector(collector), continuation);
                // Any other result means upstream collection finished without suspending, and the
                // value it returned is replaced by the unit value. For example, a source that
                // completes at once and returns some object yields UnitValue.INSTANCE here, while
                // one that suspends yields COROUTINE_SUSPENDED.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 1:
                // Example with kind 1 and an EditorViewModel target: the target is cast and
                // wrapped with the downstream collector in a LayerStateCollector, and that wrapper
                // is what source sees. The downstream collector is never handed to source
                // directly.
                result = source.collect(
                        new LayerStateCollector(collector, (EditorViewModel) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 2:
                result = source.collect(
                        new ai.cyvevia.video.editor.effect.search.di.HistoryFlowCollector(collector,
                                (EffectSearchRepositoryImpl) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 3:
                result = source.collect(
                        new ai.cyvevia.video.editor.main.usecase.AuxiliaryInfoCollector(collector,
                                (ai.cyvevia.video.editor.main.usecase.FetchLayerAuxiliaryInfoUseCase) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 4:
                result = source.collect(
                        new ai.cyvevia.video.editor.preset.PresetListCollector(collector,
                                (AbstractPresetPageViewModel) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 5:
                result = source.collect(
                        new PresetIndexMatchCollector(collector, (BaseFixedPresetPageFragment) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 6:
                // The source cast is evaluated before the collector is built, so with kind 6 a
                // source that is not an OperatorFlow fails before the target cast is tried. The
                // new collector is also cast to FlowCollector to match this call.
                result = ((OperatorFlow) source).collect(
                        (kotlinx.coroutines.flow.FlowCollector) new SelectedPresetIndexCollector(collector, (PresetPanelImportFragment) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 7:
                result = source.collect(
                        new FilterCollector(collector, (PresetPanelImportViewModel) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 8:
                result = source.collect(
                        new SelectedTypeMapCollector(collector, (CurveSpeedViewModel) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 9:
                result = source.collect(
                        new PropertyMappingCollector(collector, (KProperty1) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 10:
                result = source.collect(
                        new RestoreDataFilterCollector(collector, (String) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 11:
                result = source.collect(
                        new PreferencesListCollector(collector,
                                (ai.cyvevia.video.paycommon.RestoreRecordStore) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 12:
                result = source.collect(
                        new PreferenceMapCollector(collector, (WebDataStore) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 13:
                result = source.collect(
                        new DetainmentInfoCollector(collector,
                                (PurchaseDetainmentViewModel) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 14:
                result = source.collect(
                        new PurchaseDetainmentCollector(collector, (DetainmentRepositoryImpl) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 15:
                result = source.collect(
                        new FontMappingCollector(collector, (FontRepositoryImpl) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            // Every kind outside 0 to 15, negative values included, lands here and requires target
            // to be a CallbackAdapter.
            default:
                // Any target other than a CallbackAdapter, such as a value meant for another kind,
                // fails the cast here before source is touched.
                result = source.collect(
                        new CategoryDetailCollector(collector,
                                (CallbackAdapter) target),
                        continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
        }
    }
}
