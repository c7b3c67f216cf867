/*
 * Orders LayerGroup objects by groupId through AppHelper.compareNullable; passing anything that is
 * not a LayerGroup throws ClassCastException.
 */
package ai.cyvevia.video.editor;

import app.editor.timeline.LayerGroup;

import app.helper.AppHelper;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return AppHelper.compareNullable(((LayerGroup) obj).groupId, ((LayerGroup) obj2).groupId);
    }
}
