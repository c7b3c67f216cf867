package app.shape.repository

import app.editor.timeline.AdjustLayers
import app.editor.timeline.LayerEffect
import app.editor.model.LayerUI
import app.helper.AppHelper
import app.preload.PreloadManager
import app.project.state.ProjectOverview
import app.timeline2.Layer2
import com.dormelia.cyvevia.datasource.local.resource.effect.FileEffectPackageParam
import com.dormelia.cyvevia.datasource.local.resource.effect.FileEffectUiParameter
import com.dormelia.demo.effectmodel.UnityPkgParameter
import com.dormelia.demo.effectmodel.UnityShaderParam
import com.google.android.gms.location.ActivityTransition
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.google.android.gms.common.internal.Preconditions as Checks
import java.io.File
import java.util.Comparator
import kotlin.math.abs
import trackitem.TrackItemPresenter
import ai.cyvevia.video.editor.speed.view.FloatPoint

/** Kind 7 orders map entries by their values, as the last branch orders them by their keys. */
private typealias ValueEntry = Map.Entry<*, Comparable<*>?>

/**
 * sortKind picks the comparison; each branch casts both arguments to its own type, so a mismatched
 * argument throws ClassCastException.
 */
class ElementComparator(@JvmField val sortKind: Int) : Comparator<Any?> {

    // Comparator for files by parsed version (kind 19)
    constructor(preloadManager: PreloadManager) : this(19)

    /**
     * Any sortKind not listed, including negatives, falls through to comparing map-entry keys.
     */
    override fun compare(a: Any?, b: Any?): Int {
        return when (sortKind) {
            // Orders shape keys by their position in monitorShapeKeys
            0 -> AppHelper.compareNullable(
                ShapeRepositoryImpl.monitorShapeKeys.indexOf(a as String?),
                ShapeRepositoryImpl.monitorShapeKeys.indexOf(b as String?),
            )

            // Natural order of string keys
            1 -> AppHelper.compareNullable(a as String?, b as String?)
            // Compares characters from index 4 on, then by length
            2 -> {
                val s1 = a as String
                val s2 = b as String
                val n = minOf(s1.length, s2.length)
                // Starts at index 4, so the first four characters never affect order. E.g. "abcdX"
                // vs "wxyzA" returns 1 because 'X' > 'A'. Strings of length 4 or less compare by
                // length alone.
                for (i in 4 until n) { // Skip first 4 characters
                    val c1 = s1[i]
                    val c2 = s2[i]
                    if (c1 != c2) return if (c1 < c2) -1 else 1
                }
                // When all compared characters match, the shorter string sorts first.
                if (s1.length == s2.length) 0 else if (s1.length < s2.length) -1 else 1
            }

            // Generic comparator according to startFrame
            3, 4, 5 -> AppHelper.compareNullable(
                (a as TrackItemPresenter).item.startFrame,
                (b as TrackItemPresenter).item.startFrame
            )

            6 -> AppHelper.compareNullable((a as LayerUI).startFrame, (b as LayerUI).startFrame)

            7 -> AppHelper.compareNullable((a as ValueEntry).value, (b as ValueEntry).value)

            // Sort by second of pair, ascending
            8, 9, 10 -> AppHelper.compareNullable(
                (a as Pair<*, Int>).second,
                (b as Pair<*, Int>).second
            )

            // Comparator for shader params
            11 -> AppHelper.compareNullable(
                (a as UnityShaderParam).pkgEffectGuid,
                (b as UnityShaderParam).pkgEffectGuid
            )

            // Comparator for Unity package parameters
            12 -> AppHelper.compareNullable(
                (a as UnityPkgParameter).pkgEffectGuid,
                (b as UnityPkgParameter).pkgEffectGuid
            )

            // Comparator for file-based effect packages (sorted by UI index descending)
            13 -> AppHelper.compareNullable(
                (b as FileEffectPackageParam).uiIndex,
                (a as FileEffectPackageParam).uiIndex
            )

            // Comparator for HSL (Hue, Saturation, Lightness) color adjustments, UI index descending
            14 -> AppHelper.compareNullable(
                (b as FileEffectUiParameter.HSL).uiIndex,
                (a as FileEffectUiParameter.HSL).uiIndex
            )

            // Comparator for adjustment layers
            15 -> AppHelper.compareNullable(
                abs((a as AdjustLayers).trackId),
                abs((b as AdjustLayers).trackId)
            )

            // Unlike kind 15, which ranks by abs(trackId) so -3 and 3 tie, this keeps the sign and
            // puts the larger trackId first.
            16 -> AppHelper.compareNullable(
                (b as AdjustLayers).trackId,
                (a as AdjustLayers).trackId
            )

            17 -> AppHelper.compareNullable((a as LayerEffect).order, (b as LayerEffect).order)
            18 -> AppHelper.compareNullable((a as Layer2).startFrame, (b as Layer2).startFrame)

            // Orders files by the version parsed from their names, ascending
            19 -> {
                // Only the file name counts, so equal names in different folders tie.
                val ver1 = PreloadManager.parseVersion((a as File).name)
                val ver2 = PreloadManager.parseVersion((b as File).name)
                AppHelper.compareNullable(ver1, ver2)
            }
            // Sort by first of pair, ascending
            20 -> AppHelper.compareNullable((a as Pair<Int?, *>).first, (b as Pair<Int?, *>).first)

            // floatPoint comparator
            21 -> AppHelper.compareNullable(
                (a as FloatPoint).x,
                (b as FloatPoint).x
            )

            // ProjectOverview comparator, most recent first
            22 -> AppHelper.compareNullable(
                (b as ProjectOverview).lastVisitTime,
                (a as ProjectOverview).lastVisitTime
            )

            23 -> {
                val first = a as ActivityTransition
                val second = b as ActivityTransition
                Checks.checkNotNull(first)
                Checks.checkNotNull(second)
                // b is compared only when a ties.
                if (first.activityType != second.activityType) {
                    return if (first.activityType < second.activityType) -1 else 1
                }
                if (first.transitionType != second.transitionType) {
                    return if (first.transitionType < second.transitionType) -1 else 1
                }
                0
            }

            24 -> {
                // Delegates to a's own compareTo. A null a throws at this cast, while a null b is
                // passed through.
                val aComparable = a as Comparable<Any?>
                aComparable.compareTo(b as Comparable<*>?)
            }
            // KeyFrame comparator - sort by frameIndex in ascending order
            25,28 -> {
                AppHelper.compareNullable(
                    (a as KeyFrame).frameIndex,
                    (b as KeyFrame).frameIndex
                )
            }
            26,27 -> {
                AppHelper.compareNullable(
                    (a as FrameLabelModel).frameIndex,
                    (b as FrameLabelModel).frameIndex
                )
            }
            // Comparator for map entries (sorted by key)
            else -> AppHelper.compareNullable((a as Map.Entry<Int?, *>).key, (b as Map.Entry<Int?, *>).key)
        }
    }
}
