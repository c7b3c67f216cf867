/*
 * Receives values from flows on the import preset page and acts on them by kind. A numeric
 * position selects a preset in the page view model, and a preset list decides whether the parent
 * panel container may be dragged. Every emission returns Unit at once.
 */
package ai.cyvevia.video.editor.preset;

import androidx.fragment.app.Fragment;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

import app.common.UnitValue;
import app.editor.timeline.PresetItemUIData;

public final class PresetImportFlowCollector implements FlowCollector {
    /**
     * 0 means the value is a position; any other value means it is a list of PresetItemUIData.
     */
    public final int kind;
    public final PresetPanelImportFragment fragment;
    public final CoroutineScope scope;

    public PresetImportFlowCollector(CoroutineScope scope, PresetPanelImportFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.scope = scope;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0: {
                // The value must be a Number; any other type throws ClassCastException.
                int position = ((Number) value).intValue();
                
                fragment.getPageViewModel().onPresetSelected(position, true);
                
                return UnitValue.INSTANCE;
                
            }
            default: {
                List presets = (List) value;
                
                Fragment parent = fragment.getParentFragment();
                PresetPanelContainer container;
                // When there is no parent or the parent is not a PresetPanelContainer,
                // draggability is left untouched.
                if (parent instanceof PresetPanelContainer container2) {
                    container = container2;
                } else {
                    container = null;
                }
                if (container != null) {
                    Iterable items = (Iterable) presets;
                    boolean hiddenGroup = false;
                    // An empty collection skips the scan, so draggable ends up false.
                    if (!(items instanceof Collection) || !((Collection) items).isEmpty()) {
                        for (Iterator it = items.iterator(); it.hasNext(); ) {
                            Object element = it.next();
                            PresetItemUIData item = (PresetItemUIData) element;
                            // The scan stops at the first new item. For [old, new, old] it stops
                            // at the second item and sets draggable to true; a list with no new
                            // item sets it to false.
                            if (item.isNew()) {
                                hiddenGroup = true;
                                break;
                            }
                        }
                    }
                    container.setDraggable(hiddenGroup);
                }
                
                return UnitValue.INSTANCE;
                
            }
        }
    }
}
