/*
 * Packs many three-argument suspending lambdas into one SuspendLambda subclass, with caseIndex
 * choosing which body runs. invoke builds a fresh instance, stores the call's arguments in result
 * and receiver, and runs invokeSuspend at once with Result.success(Unit). invokeSuspend then casts
 * those fields back and computes the value. The bodies map or filter PagingData, look layers up in
 * a composition, check input strings, order VIP products, merge two Results, or copy a Layer2 with
 * one part replaced. invokeSuspend is not a suspend function, so no body suspends and each invoke
 * returns its value directly.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.sync

import ai.cyvevia.video.album.ui.ItemSelectionMapper
import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.home.CloudProjectsFragment
import ai.cyvevia.video.home.ExcludeIdsFilterLambda
import ai.cyvevia.video.home.HomeViewModel
import ai.cyvevia.video.vip.state.SvipState
import ai.cyvevia.video.vip.state.UpgradeSvipState
import ai.cyvevia.video.vip.state.VipPageUiState
import ai.cyvevia.video.vip.state.VipState
import android.view.View
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import app.user.AccountSession
import app.cyvevia.action.Success
import app.cyvevia.action.ValueHolder
import app.login.state.CountdownCodeState
import app.login.state.OperationRequest
import app.timeline2.AnimatedProperty
import app.timeline2.BlendProperties
import app.timeline2.Layer2
import app.timeline2.Transform
import app.timeline2.VideoContent
import app.remap.RemapFrameInfo
import app.material.PackageList
import app.util.replaceSuffix
import app.util.toArrayList
import app.account.VipInfo
import app.vip.model.VipProductInfo
import com.renbenix.cyvevia.model.domain.BlendType
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.TransformType
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import us.renbenix.cyvevia.repository.project.CompositionEvent
import us.renbenix.pgcollect.data.Suffix

// caseIndex waehlt den jeweiligen Lambda-Koerper; result und receiver halten dessen Argumente.
@Suppress("UNCHECKED_CAST")
class FlowSuspendLambda : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {

    /**
     * First stored argument. Inside invokeSuspend it is shadowed by the parameter also named
     * result, so every body reads it as this.result.
     */
    @JvmField
    var result: Any? = null

    /**
     * Selects the body in both invoke and invokeSuspend. Values 0 to 14 have their own branch; 15
     * and any other value fall to the else branch that replaces a layer's Transform.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Holds either the object captured at construction (cases 0, 2, 5, 6, 8, 13, 14, 15) or, for
     * the other cases, the second call argument written by invoke.
     */
    @JvmField
    var receiver: Any? = null

    /**
     * Used for capturing cases. The arity is fixed at 3 and receiver is the captured object. Calls
     * resolve here because the third argument is a Continuation.
     */
    constructor(caseIndex: Int, receiver: Any?, completion: Continuation<Any?>?) : super(3, completion) {
        this.caseIndex = caseIndex
        this.receiver = receiver
    }

    /**
     * Used for non-capturing cases: the first Int is the arity and caseIndex comes last. receiver
     * starts null until invoke fills it.
     */
    constructor(arity: Int, completion: Continuation<Any?>?, caseIndex: Int) : super(arity, completion) {
        this.caseIndex = caseIndex
    }

    /**
     * p3 is always the continuation. Capturing cases read only one argument: p1 for cases 2 and 5,
     * p2 for the rest, and the other argument is ignored. Cases 0, 6 and 8 return Unit whatever
     * invokeSuspend yields. Each call gets its own instance, so concurrent calls never share the
     * result and receiver fields.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // p1 is ignored. The Throwable comes from p2, and the captured File is carried
                // into the new instance.
                FlowSuspendLambda(0, receiver as File?, p3 as Continuation<Any?>).apply {
                    result = p2 as Throwable?
                }.invokeSuspend(Result.success(Unit))
                Unit
            }
            1 -> FlowSuspendLambda(3, p3 as Continuation<Any?>, 1).apply {
                result = p1 as PagingData<*>?
                receiver = p2 as Map<*, *>?
            }.invokeSuspend(Result.success(Unit))
            2 -> FlowSuspendLambda(2, receiver as EditorViewModel?, p3 as Continuation<Any?>).apply {
                result = p1 as String?
            }.invokeSuspend(Result.success(Unit))
            3 -> FlowSuspendLambda(3, p3 as Continuation<Any?>, 3).apply {
                result = p1 as String?
                receiver = p2 as CompositionEvent?
            }.invokeSuspend(Result.success(Unit))
            4 -> FlowSuspendLambda(3, p3 as Continuation<Any?>, 4).apply {
                result = p1 as LayerType?
                receiver = p2 as Boolean?
            }.invokeSuspend(Result.success(Unit))
            5 -> FlowSuspendLambda(5, receiver as EditorViewModel?, p3 as Continuation<Any?>).apply {
                result = p1 as Layer2?
            }.invokeSuspend(Result.success(Unit))
            6 -> {
                FlowSuspendLambda(6, receiver as CloudProjectsFragment?, p3 as Continuation<Any?>).apply {
                    result = p2 as VipInfo?
                }.invokeSuspend(Result.success(Unit))
                Unit
            }
            7 -> FlowSuspendLambda(3, p3 as Continuation<Any?>, 7).apply {
                result = p1 as PagingData<*>?
                receiver = p2 as List<*>?
            }.invokeSuspend(Result.success(Unit))
            8 -> {
                FlowSuspendLambda(8, receiver as HomeViewModel?, p3 as Continuation<Any?>).apply {
                    result = p2 as Throwable?
                }.invokeSuspend(Result.success(Unit))
                Unit
            }
            9 -> FlowSuspendLambda(3, p3 as Continuation<Any?>, 9).apply {
                result = p1 as String?
                receiver = p2 as String?
            }.invokeSuspend(Result.success(Unit))
            10 -> FlowSuspendLambda(3, p3 as Continuation<Any?>, 10).apply {
                result = p1 as String?
                receiver = p2 as OperationRequest?
            }.invokeSuspend(Result.success(Unit))
            11 -> FlowSuspendLambda(3, p3 as Continuation<Any?>, 11).apply {
                result = p1 as ValueHolder<*>?
                receiver = p2 as VipPageUiState?
            }.invokeSuspend(Result.success(Unit))
            12 -> FlowSuspendLambda(3, p3 as Continuation<Any?>, 12).apply {
                // Unlike the other branches, these casts are not nullable, so a null argument
                // fails the cast with an exception.
                result = p1 as Result<*>
                receiver = p2 as Result<*>
            }.invokeSuspend(Result.success(Unit))
            13 -> FlowSuspendLambda(13, receiver as AnimatedProperty?, p3 as Continuation<Any?>).apply {
                result = p2 as Layer2?
            }.invokeSuspend(Result.success(Unit))
            14 -> FlowSuspendLambda(14, receiver as BlendProperties?, p3 as Continuation<Any?>).apply {
                result = p2 as Layer2?
            }.invokeSuspend(Result.success(Unit))
            else -> FlowSuspendLambda(15, receiver as Transform?, p3 as Continuation<Any?>).apply {
                result = p2 as Layer2?
            }.invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * The parameter is the resume value, always Result.success(Unit) when called from invoke.
     * throwOnFailure rethrows only if a failure is passed in.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (caseIndex) {
            0 -> {
                // Renames the captured file from the Ready suffix to the Failed suffix. The File
                // cast is non-null, so a null receiver throws.
                result.throwOnFailure()
                (this.result as Throwable?).toString()
                (receiver as File).replaceSuffix(Suffix.Ready, Suffix.Failed)
                Unit
            }
            1 -> {
                result.throwOnFailure()
                val data = this.result as PagingData<Any>
                val selection = receiver as Map<*, *>
                // Maps every item on every page through an ItemSelectionMapper built from the
                // selection map.
                data.map(ItemSelectionMapper(selection, null))
            }
            2 -> {
                result.throwOnFailure()
                // A null id yields null without touching the view model. Otherwise the result is
                // also null when there is no current composition or no match.
                val id = this.result as String?
                if (id == null) null
                else (receiver as EditorViewModel).projectRepository.currentComposition()?.findById(id)
            }
            3 -> {
                result.throwOnFailure()
                val guid = this.result as String?
                val event = receiver as CompositionEvent?
                if (guid == null || event == null) null
                else {
                    // Layer nur liefern, wenn ein Track die guid in seiner Layer-Map fuehrt.
                    val track = event.composition()?.tracks?.firstOrNull { it.layerMap?.containsKey(guid) == true }
                    if (track != null) event.composition()?.findLayer(guid) else null
                }
            }
            4 -> {
                result.throwOnFailure()
                // Pairs both values unchanged, nulls included, for example Pair(null, true).
                Pair(this.result as LayerType?, receiver as Boolean?)
            }
            5 -> {
                result.throwOnFailure()
                val layer = this.result as Layer2?
                if (layer == null) null
                else {
                    // Looks the layer up again by guid in the current composition and then
                    // resolves its parentGuid. The result is null if the layer, its parentGuid, or
                    // the parent layer is missing.
                    val holder = (receiver as EditorViewModel).useCases.projectRepositoryHolder.get()
                    val layerGuid = layer.guid
                    val composition = holder.repository.currentComposition()
                    composition?.findLayer(layerGuid)?.parentGuid?.let { composition.findLayer(it) }
                }
            }
            6 -> {
                // The cast runs before throwOnFailure. When AccountSession has no positive count,
                // stateView is hidden and no refresh happens. Otherwise the state is set from
                // vipInfo and the list is refreshed.
                val fragment = receiver as CloudProjectsFragment
                result.throwOnFailure()
                val vipInfo = this.result as VipInfo
                if (!AccountSession.hasPositiveCount()) {
                    fragment.binding.stateView.visibility = View.GONE
                } else {
                    fragment.binding.stateView.setState(vipInfo)
                    fragment.cloudProjectsViewModel.refresh()
                }
                Unit
            }
            7 -> {
                result.throwOnFailure()
                val data = this.result as PagingData<Any>
                val excluded = receiver as List<*>
                // Keeps only the page items that pass ExcludeIdsFilterLambda built from the
                // excluded list.
                data.filter(ExcludeIdsFilterLambda(excluded, null))
            }
            8 -> {
                result.throwOnFailure()
                // Only a CancellationException clears shareResultEvents; other throwables leave it
                // unchanged. On the JVM, Kotlin coroutine cancellation uses this same
                // java.util.concurrent type.
                if (this.result is CancellationException) {
                    (receiver as HomeViewModel).shareResultEvents.value = null
                }
                Unit
            }
            9 -> {
                result.throwOnFailure()
                val input = this.result as String
                val secondInput = receiver as String
                // True only when the first string has exactly 11 characters and the second is
                // non-empty. For example, "abcdefghijk" with "" gives false.
                input.length == 11 && secondInput.isNotEmpty()
            }
            10 -> {
                result.throwOnFailure()
                // True when the input has exactly 11 characters and request is not a
                // CountdownCodeState. A null request passes the type check.
                val input = this.result as String
                val request = receiver as OperationRequest?
                input.length == 11 && request !is CountdownCodeState
            }
            11 -> {
                result.throwOnFailure()
                // A Success list is reordered according to state.type. Any other holder is passed
                // through unchanged with a null product id.
                val holder = this.result as ValueHolder<*>?
                val state = receiver as VipPageUiState
                when (holder) {
                    is Success<*> -> {
                        val rawProducts = holder.value as List<VipProductInfo>
                        val processedProducts = mutableListOf<VipProductInfo>()

                        when (state.type) {
                            is SvipState -> {
                                // Permanent SVIP products come first, then yearly SVIP products.
                                // All others are dropped, and a product matching both filters
                                // appears twice.
                                rawProducts.filter { it.isSvipPermanent() }.forEach(processedProducts::add)
                                rawProducts.filter { it.isSvipYear() }.forEach(processedProducts::add)
                            }
                            is VipState -> {
                                // Every product is kept, with non-yearly ones first. For example,
                                // [Y1, M, Y2] becomes [M, Y1, Y2].
                                toArrayList(rawProducts).let { products ->
                                    products.filter { !it.isYearPeriod() }.forEach(processedProducts::add)
                                    products.filter { it.isYearPeriod() }.forEach(processedProducts::add)
                                }
                            }
                            is UpgradeSvipState -> {
                                // Only yearly SVIP products remain.
                                rawProducts.filter { it.isSvipYear() }.forEach(processedProducts::add)
                            }
                            else -> {}
                        }

                        // Any other state type leaves the list empty, so the Success holds no
                        // products.
                        val products = processedProducts.toList()
                        // An index outside the list yields a null productId. For example, index 2
                        // with two products gives null.
                        val selectedIndex = state.selectedProductIndex
                        Triple(
                            Success(products),
                            state,
                            products.getOrNull(selectedIndex)?.productId
                        )
                    }
                    else -> Triple(holder, state, null)
                }
            }
            12 -> {
                result.throwOnFailure()
                val itemsResult = this.result as Result<Any?>
                val listsResult = receiver as Result<Any?>
                // A failed side becomes an empty list, so a single failure still produces a
                // success.
                val items = (itemsResult.getOrNull() as List<Any?>?) ?: emptyList()
                val packageLists = (listsResult.getOrNull() as List<PackageList>?) ?: emptyList()
                // Fails only when both Results failed, and then it carries the items' exception.
                // For example, if items fail while lists hold two PackageLists of 3 and 2
                // packages, the result is success(Pair(emptyList, 5 packages)).
                if (itemsResult.isFailure && listsResult.isFailure) {
                    Result.failure<Any?>(
                        itemsResult.exceptionOrNull() ?: Exception("getRemoteResource failed")
                    )
                } else {
                    val packages = ArrayList<Any?>()
                    // Flattens the packages of every list, keeping their order.
                    for (packageList in packageLists) {
                        packages.addAll(packageList.packages)
                    }
                    Result.success(Pair(items, packages))
                }
            }
            13 -> {
                result.throwOnFailure()
                val layer = this.result as Layer2
                val property = receiver as AnimatedProperty
                // The property name picks which part of the layer is replaced. The layer is
                // copied, never changed in place.
                when (property.name) {
                    BlendType.OPACITY.key -> {
                        layer.copy(blend = layer.blend.copy(opacity = property))
                    }
                    "RemapFrameInfo" -> {
                        // Content that is not VideoContent returns the layer unchanged.
                        val content = layer.content.takeIf { it is VideoContent } as VideoContent?
                        if (content != null) {
                            layer.copy(content = content.copy(remapFrameInfo = RemapFrameInfo(property)))
                        } else {
                            layer
                        }
                    }
                    else -> {
                        // Schluessel auf TransformType abbilden, unbekannte Schluessel ergeben TRANSLATE.
                        val name = property.name
                        val type = when (name) {
                            TransformType.TRANSLATE.key -> TransformType.TRANSLATE
                            TransformType.SCALE.key -> TransformType.SCALE
                            TransformType.ROTATION.key -> TransformType.ROTATION
                            TransformType.ANCHOR.key -> TransformType.ANCHOR
                            TransformType.SKEW.key -> TransformType.SKEW
                            TransformType.SKEW_AXIS.key -> TransformType.SKEW_AXIS
                            TransformType.SIZE.key -> TransformType.SIZE
                            else -> TransformType.TRANSLATE
                        }
                        layer.copy(transform = layer.transform.withProperty(type, property))
                    }
                }
            }
            14 -> {
                // Replaces the layer's whole blend with the captured BlendProperties.
                result.throwOnFailure()
                (this.result as Layer2).copy(blend = receiver as BlendProperties)
            }
            else -> {
                // Replaces the layer's whole transform with the captured Transform.
                result.throwOnFailure()
                (this.result as Layer2).copy(transform = receiver as Transform)
            }
        }
    }
}
