/*
 * One adapter serves several unrelated callback and converter interfaces, and each method casts
 * the shared target field to the type it needs, so calling a method whose type target does not
 * hold throws ClassCastException. As a Retrofit Callback it resumes a suspended coroutine
 * continuation with the body or an error. As a Converter it wraps the delegate's result in
 * Optional. createDialog stores the dialog it builds so that dismiss can close it later, while
 * fetchOperationMaterials fetches a digest, keeps in-period positions, aggregates their materials,
 * sorts them per position and converts them to items.
 */
package retrofit2

import ai.cyvevia.video.album.view.loading.AlbumLoadingContract
import ai.cyvevia.video.home.widget.project.TextInputView
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.renbenix.cyvevia.util.utils.LegacyKeyboardUtils
import kotlinx.coroutines.CancellableContinuation
import coroutine.ScopeFactory
import holder.ConverterHolder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.ui.misc.BackKeyListener
import app.cyvevia.action.LoadingDialog
import app.base.BaseItem as MaterialItem
import opsapi.OpsApiHolder
import us.renbenix.pgops.delegate.DetailKeyMapper
import us.renbenix.pgops.delegate.MaterialAggregator
import us.renbenix.pgops.interfaces.IOps
import us.renbenix.pgops.model.OpsMaterial
import us.renbenix.pgops.model.OpsMaterialResultModel
import java.util.Optional

open class CallbackAdapter(
    @JvmField var target: Any? = null
) : Callback<Any?>,
    Converter<Any?, Any?>, AlbumLoadingContract, IOps, AnalyticsEventLogger,
    LegacyKeyboardUtils.LegacyKeyboardCallback {

    // Kind 5 holds the measurement object; any other kind backs a plain set
    constructor(kind: Int) : this(
        when (kind) {
            5 -> us.renbenix.pgops.cache.OpsCacheManager()
            else -> HashSet<Any?>()
        }
    )

    /**
     * Actions show only while the reported height is positive, so a height of zero hides them.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        (target as TextInputView).setActionsVisible(height > 0)
    }

    override fun setProgress(progress: Int) {

    }

    override fun createDialog(activity: Activity): Dialog {
        val dialog = LoadingDialog(activity)
        dialog.setOnKeyListener(BackKeyListener(1))
        // Keeping the dialog in target is what lets dismiss reach it; a dismiss with a null target
        // is skipped by the nullable cast.
        target = dialog
        return dialog
    }

    override fun dismiss() {
        (target as LoadingDialog?)?.dismiss()
    }

    override fun logEvent(name: String, params: Bundle?) {
        (target as AnalyticsConnector).logEvent(
            "clx",
            name,
            params
        )
    }

    override fun convert(value: Any?): Any? {
        // A null from the delegate becomes Optional.empty(), so this never returns null.
        return Optional.ofNullable((target as Converter<Any?, Any?>).convert(value))
    }

    suspend fun fetchOperationMaterials(position: String): List<MaterialItem> {
        val queryPositions = OpsApiHolder.opsApi.getOperationalActivityDigest(position, null).items
        // Out-of-period positions are dropped before sizes and ids are taken, so groupSizes and
        // materialIds describe the same positions in the same order.
        val availablePositions = queryPositions.filter { it.period.isWithinPeriod() }
        val groupSizes = availablePositions.map { it.activities.size }
        val materialIds = availablePositions.flatMap { it.activities.map(DetailKeyMapper.DEFAULT_KEY) }
        val results = ScopeFactory.runScoped { MaterialAggregator(ArrayList(materialIds)).aggregate() }
        val allMaterials = results.flatMap { (it as OpsMaterialResultModel<OpsMaterial>).items }.toMutableList()

        // Sort each position's share of the materials on its own, keeping the position order
        val sortedMaterials = ArrayList<OpsMaterial>()
        var start = 0
        // With group sizes [2, 3] and 5 materials, slices [0,2) and [2,5) are sorted apart; with
        // only 4 materials, the second end of 5 exceeds 4, the loop stops and those trailing
        // materials are left out.
        for (size in groupSizes) {
            val end = size + start
            if (start >= allMaterials.size || end > allMaterials.size) {
                break
            }
            sortedMaterials.addAll(allMaterials.subList(start, end).sorted())
            start = end
        }

        val items = ArrayList<MaterialItem>()
        for (material in sortedMaterials) {
            // A material is skipped when no converter is held or its conversion returns null.
            val item = ConverterHolder.converter?.convertMaterial(material, null)
            if (item != null) {
                items.add(item)
            }
        }
        return items
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as CancellableContinuation<Any?>).resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val continuation = target as CancellableContinuation<Any?>
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                // The !! expects the Invocation tag Retrofit puts on requests; the method is read
                // only to name it in the error.
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                continuation.resumeWithException(
                    KotlinNullPointerException(
                        "Response from " + method.declaringClass.name + '.' + method.name + " was null but response body type was declared as non-null"
                    )
                )
            } else {
                continuation.resume(body)
            }
        } else {
            // Any status outside 200–299 resumes the coroutine with HttpException, which carries
            // the response.
            continuation.resumeWithException(HttpException(response))
        }
    }
}
