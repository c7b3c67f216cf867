package retrofit2

import ai.cyvevia.video.album.view.loading.AlbumLoadingContract
import ai.cyvevia.video.home.widget.project.TextInputView
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.renbenix.cyvevia.util.utils.LegacyKeyboardUtils
import coroutine.CancellableContinuation2
import coroutine.ScopeFactory
import B8.ClassDescriptorNode
import B8.ConstructorDescriptor2
import B8.ModuleDescriptor2
import B8.ModuleDescriptor3
import descriptor.PackageDescriptorNode
import B8.PropertyDescriptor2
import descriptor.PropertyGetterDescriptor2
import descriptor.PropertySetterDescriptor2
import descriptor.ScriptDescriptorNode
import B8.TypeAliasDescriptor2
import B8.ValueParameterDescriptor2
import holder.ConverterHolder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.p_2
import kotlin.reflect.jvm.internal.impl.utils.DFS
import app.ui.misc.BackKeyListener
import app.cyvevia.action.LoadingDialog
import lookup.ClassLookupResult
import material.MaterialItem
import opsapi.OpsApiHolder
import app.runtime.module.DescriptorContext
import reflection.ReflectedFunction
import app.runtime.module.ValPropertyNoExtension
import app.runtime.module.ValPropertyWithBoth
import app.runtime.module.ValPropertyWithExtension
import app.runtime.module.VarPropertyNoExtension
import app.runtime.module.VarPropertyWithBoth
import app.runtime.module.VarPropertyWithExtension
import resolver.ClassLookupResolver
import sorting.MaterialComparator
import us.renbenix.pgops.delegate.MaterialAggregator
import us.renbenix.pgops.interfaces.IOps
import us.renbenix.pgops.model.OpsMaterial
import app.common.UnitValue
import java.util.Optional

open class CallbackAdapter(
    @JvmField var target: Any? = null
) : Callback<Any?>,
    Converter<Any?, Any?>, AlbumLoadingContract,
    DeclarationDescriptorVisitor<Any?, UnitValue>, DFS.Visited<Any>, IOps, AnalyticsEventLogger,
    DFS.Neighbors<Any>, LegacyKeyboardUtils.LegacyKeyboardCallback {

    // Kind 5 holds the measurement object; any other kind backs a plain set
    constructor(kind: Int) : this(
        when (kind) {
            5 -> com.google.android.gms.measurement.internal.f_2()
            else -> HashSet<Any?>()
        }
    )

    /**
     * No object is built for this descriptor kind; the same holds for the other visits that return
     * null.
     */
    override fun y(descriptor: p_2?, data: UnitValue?): Any? {
        return null
    }

    override fun A(descriptor: ScriptDescriptorNode?, data: UnitValue?): Any? {
        return null
    }

    override fun J(descriptor: PackageDescriptorNode?, data: UnitValue?): Any? {
        return null
    }

    override fun Q(descriptor: ClassDescriptorNode?, data: UnitValue?): Any? {
        return null
    }

    /**
     * Actions are shown only while the keyboard has a positive height.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        (target as TextInputView).setActionsVisible(height > 0)
    }

    override fun setProgress(progress: Int) {

    }

    override fun createDialog(activity: Activity): Dialog {
        val dialog = LoadingDialog(activity)
        dialog.setOnKeyListener(BackKeyListener(1))
        // Kept in target so dismiss can reach the same dialog.
        target = dialog
        return dialog
    }

    /**
     * Does nothing while target is null.
     */
    override fun dismiss() {
        (target as LoadingDialog?)?.dismiss()
    }

    override fun f(data: Bundle?) {
        (target as AnalyticsConnector).b(
            "clx",
            "_ae",
            data
        )
    }

    override fun b(descriptor: ModuleDescriptor3?, data: UnitValue?): Any? {
        return null
    }

    override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, data: UnitValue?): Any? {
        return ReflectedFunction(
            target as DescriptorContext,
            descriptor
        )
    }

    override fun visitPropertyDescriptor(descriptor: PropertyDescriptor2, data: UnitValue?): Any? {
        val descriptorContext = target as DescriptorContext
        // Counts receivers of either kind, 0 to 2. With one receiver, the "WithExtension" class is
        // picked whether that receiver is a dispatch or an extension receiver.
        val count = (if (descriptor.dispatchReceiver != null) 1 else 0) +
            (if (descriptor.extensionReceiver != null) 1 else 0)
        // Read-only properties get val wrappers; all others get var wrappers.
        if (descriptor.isReadOnly) {
            when (count) {
                0 -> return ValPropertyNoExtension(descriptorContext, descriptor)
                1 -> return ValPropertyWithExtension(descriptorContext, descriptor)
                2 -> return ValPropertyWithBoth(descriptorContext, descriptor)
            }
        } else {
            when (count) {
                0 -> return VarPropertyNoExtension(descriptorContext, descriptor)
                1 -> return VarPropertyWithExtension(descriptorContext, descriptor)
                2 -> return VarPropertyWithBoth(descriptorContext, descriptor)
            }
        }
        throw KotlinReflectionInternalError("Unsupported property: $descriptor")
    }

    override fun g(descriptor: TypeAliasDescriptor2?, data: UnitValue?): Any? {
        return null
    }

    override fun k(descriptor: ModuleDescriptor2?, data: UnitValue?): Any? {
        return null
    }

    /**
     * Constructors, getters and setters are built the same way as plain functions.
     */
    override fun C(descriptor: ConstructorDescriptor2, data: UnitValue?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    override fun e(descriptor: PropertyGetterDescriptor2, data: UnitValue?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    override fun r(descriptor: ValueParameterDescriptor2?, data: UnitValue?): Any? {
        return null
    }

    override fun v(descriptor: PropertySetterDescriptor2, data: UnitValue?): Any? {
        return visitFunctionDescriptor(descriptor, data)
    }

    override fun getNeighbors(current: Any?): Iterable<Any> {
        val resolver = target as ClassLookupResolver
        val superClasses = (current as ClassDescriptor).typeConstructor.supertypes
        val result = ArrayList<ClassLookupResult>()
        for (superType in superClasses) {
            // Supertypes whose descriptor is not a class, such as type parameters, are skipped. So
            // are classes the resolver returns null for.
            val superClass = superType.constructor.declarationDescriptor?.original as? ClassDescriptor
            superClass?.let { resolver.resolve(it) }?.let { result.add(it) }
        }
        return result
    }

    override fun convert(value: Any?): Any? {
        // A null conversion becomes an empty Optional instead of null.
        return Optional.ofNullable((target as Converter<Any?, Any?>).convert(value))
    }

    suspend fun fetchOperationMaterials(position: String?): List<MaterialItem> {
        val queryPositions = OpsApiHolder.opsApi.getOperationalActivityDigest(position, null).data
        val availablePositions = queryPositions.filter { it.status.isAvailable() }
        val groupSizes = availablePositions.map { it.materialIds.size }
        val materialIds = availablePositions.flatMap { it.materialIds }
        val results = ScopeFactory.runScoped(MaterialAggregator(materialIds, null))
        val allMaterials = results.flatMap { it.materials }.toMutableList()

        // Sort each position's share of the materials on its own, keeping the position order
        val sortedMaterials = ArrayList<OpsMaterial>()
        var start = 0
        // Each group takes the next `size` materials in order. With sizes [2, 3], the groups are
        // [0, 2) and [2, 5).
        for (size in groupSizes) {
            val end = size + start
            // If fewer materials come back than ids were asked for, the group that overruns and
            // every group after it are dropped.
            if (start >= allMaterials.size || end > allMaterials.size) {
                break
            }
            sortedMaterials.addAll(allMaterials.subList(start, end).sortedWith(MaterialComparator.DEFAULT))
            start = end
        }

        val items = ArrayList<MaterialItem>()
        for (material in sortedMaterials) {
            // Materials that convert to null are left out. With no converter set, the list is
            // always empty.
            val item = ConverterHolder.converter?.convert(material, null)
            if (item != null) {
                items.add(item)
            }
        }
        return items
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as CancellableContinuation2<Any?>).resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val continuation = target as CancellableContinuation2<Any?>
        // Any non-success status is rejected below with an HttpException carrying the whole
        // response.
        if (response.a.b()) {
            val body = response.b
            // A successful response with no body cannot resume a non-null result, so it fails with
            // a message naming the interface method. That method is read from the request's
            // Invocation tag.
            if (body == null) {
                // The `!!` throws if the request carries no Invocation tag.
                val invocation = Invocation::class.java.cast(call.g().f[Invocation::class.java])!!
                val method = invocation.a
                continuation.resumeWithException(
                    KotlinNullPointerException(
                        "Response from " + method.declaringClass.name + '.' + method.name + " was null but response body type was declared as non-null"
                    )
                )
            } else {
                continuation.resume(body)
            }
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }
}
