/*
 * Relays events from the curve speed points view to the panel fragment and its curve speed view
 * model. Selecting or committing a point is sent to the view model as a coroutine in the view
 * model's scope. Dragging only updates the UI: a floating label shows the mapped speed near the
 * point, a preview curve with the dragged point replaced refreshes the shown duration, and the
 * indicator line follows. The dragging flag decides whether indicator moves also seek playback.
 */
package ai.cyvevia.video.editor.speed.fragment;

import ai.cyvevia.video.editor.speed.CurveSpeedViewModel;
import ai.cyvevia.video.editor.speed.SelectCurvePointLambda;
import ai.cyvevia.video.editor.speed.UpdateCurvePointLambda;
import ai.cyvevia.video.editor.speed.view.CurveSpeedPointsView;

import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeed;
import com.renbenix.cyvevia.model.domain.speedcontrol.CurveSpeedPoint;
import com.renbenix.cyvevia.util.extensions.ContextUtils;

import coroutine.CoroutineLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.collections.r_2;
import kotlin.reflect.KProperty;

import speed.CurveSpeedPointState;

public final class CurveSpeedPanelCallback implements CurveSpeedPointsView.Callback {
    /**
     * Set false when a point change is committed and when an interaction ends.
     */
    public boolean dragging;
    public final CurveSpeedPanelFragment fragment;

    public CurveSpeedPanelCallback(CurveSpeedPanelFragment curveSpeedPanelFragment) {
        this.fragment = curveSpeedPanelFragment;
    }

    /**
     * Selection is applied asynchronously through SelectCurvePointLambda, so the view model's
     * state may update after this returns.
     */
    @Override // ai.cyvevia.video.editor.speed.view.CurveSpeedPointsView.Callback
    public final void onPointSelected(int index) {
        KProperty[] delegatedProperties = CurveSpeedPanelFragment.$$delegatedProperties;
        CurveSpeedViewModel curveSpeedViewModel = this.fragment.getCurveSpeedViewModel();
        curveSpeedViewModel.getClass();
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(curveSpeedViewModel), null, null, new SelectCurvePointLambda(curveSpeedViewModel, index, null), 3);
    }

    @Override // ai.cyvevia.video.editor.speed.view.CurveSpeedPointsView.Callback
    public final void onPointChanged(float x, float y, int index) {
        KProperty[] delegatedProperties = CurveSpeedPanelFragment.$$delegatedProperties;
        TextView textView = this.fragment.getBinding12().speedValueLabel;
        // 8 is View.GONE; the label shown by onPointDragged is hidden once the point is released.
        textView.setVisibility(8);
        CurveSpeedViewModel curveSpeedViewModel = this.fragment.getCurveSpeedViewModel();
        curveSpeedViewModel.getClass();
        // Commits the new position to the view model; onPointDragged only builds a preview and
        // does not write the points back.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(curveSpeedViewModel), null, null, new UpdateCurvePointLambda(curveSpeedViewModel, index, x, y, null), 3);
        this.dragging = false;
    }

    /**
     * Ends an interaction without committing anything: hides the label and clears dragging.
     */
    @Override // ai.cyvevia.video.editor.speed.view.CurveSpeedPointsView.Callback
    public final void onInteractionEnd() {
        KProperty[] delegatedProperties = CurveSpeedPanelFragment.$$delegatedProperties;
        TextView textView = this.fragment.getBinding12().speedValueLabel;
        textView.setVisibility(8);
        this.dragging = false;
    }

    @Override // ai.cyvevia.video.editor.speed.view.CurveSpeedPointsView.Callback
    public final void onIndicatorChanged(float position) {
        KProperty[] delegatedProperties = CurveSpeedPanelFragment.$$delegatedProperties;
        this.fragment.getCurveSpeedViewModel().setCurveValue(position);
        if (!this.dragging) {
            this.fragment.seekToProgress(position);
        }
    }

    @Override // ai.cyvevia.video.editor.speed.view.CurveSpeedPointsView.Callback
    public final void onPointDragged(float x, float y, int index) {
        KProperty[] delegatedProperties = CurveSpeedPanelFragment.$$delegatedProperties;
        this.fragment.getCurveSpeedViewModel().getClass();
        // y is a slider position; mapSliderToSpeed turns it into the speed that the label shows
        // and the preview point stores.
        float mapSliderToSpeed = CurveSpeedViewModel.mapSliderToSpeed(y);
        TextView textView = this.fragment.getBinding12().speedValueLabel;
        Object[] formatArgs = {Float.valueOf(mapSliderToSpeed)};
        // Uses the default locale, so 2.0 shows as "2.0x" in an English locale and "2,0x" where a
        // comma is the decimal mark.
        String format = String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(formatArgs, formatArgs.length));
        textView.setText(format + "x");
        // x scales the view width less 20dp, and half the label width is subtracted to centre the
        // label; for example a usable width of 500 px and x of 0.5 put the label's centre at 250
        // px.
        float width = (this.fragment.getBinding12().curveSpeedPointsView.getWidth() - ContextUtils.dpToPxFloat(20)) * x - (textView.getWidth() / 2);
        float height = textView.getHeight();
        // The vertical offset lifts the label by its own height plus 12dp so it sits above the
        // dragged point.
        float dpToPxFloat = ContextUtils.dpToPxFloat(12) + height;
        CurveSpeedPanelFragment curveSpeedPanelFragment = this.fragment;
        textView.setTranslationX(width);
        textView.setTranslationY(((curveSpeedPanelFragment.getBinding12().curveSpeedPointsView.getHeight() - ContextUtils.dpToPxFloat(20)) * y) - dpToPxFloat);
        textView.setVisibility(0);
        // Reads the current points snapshot from the state flow; the copy built below replaces
        // only the dragged index, leaving the stored state as it was.
        Iterable iterable = (Iterable) ((CurveSpeedPointState) this.fragment.getCurveSpeedViewModel().curveStateFlow.flow.getValue()).points;
        CurveSpeedPanelFragment curveSpeedPanelFragment2 = this.fragment;
        ArrayList arrayList = new ArrayList(r_2.F(iterable));
        int pointIndex = 0;
        for (Object obj : iterable) {
            int nextIndex = pointIndex + 1;
            if (pointIndex < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            CurveSpeedPoint curveSpeedPoint = (CurveSpeedPoint) obj;
            curveSpeedPanelFragment2.getCurveSpeedViewModel().getClass();
            float mapSliderToSpeed2 = CurveSpeedViewModel.mapSliderToSpeed(y);
            // An index outside the list leaves every point as is, giving an unchanged copy.
            if (pointIndex == index) {
                curveSpeedPoint = new CurveSpeedPoint(x, mapSliderToSpeed2);
            }
            arrayList.add(curveSpeedPoint);
            pointIndex = nextIndex;
        }
        // buildCurveSpeed may return null, in which case the shown duration keeps its previous
        // value.
        CurveSpeed buildCurveSpeed = this.fragment.buildCurveSpeed(arrayList);
        if (buildCurveSpeed != null) {
            this.fragment.showSpeedDuration(buildCurveSpeed);
        }
        this.fragment.getBinding12().curveSpeedPointsView.setIndicatorLinePosition(x);
    }
}
