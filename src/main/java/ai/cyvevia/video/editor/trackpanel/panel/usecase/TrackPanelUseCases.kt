package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.preset.PresetLayerSplitterUseCase
import app.curve.transform.EditorCoordinator
import dagger.Lazy
import app.editor.support2.EditingActions
import Y0.MultiTypeHandler as LayerHandlerFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationAndConstantLoader
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.FlexibleTypeDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerSource
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeChecker

// The fields hold either the track panel use cases or the deserialization components,
// depending on the constructor used.
class TrackPanelUseCases {
    /**
     * Typed Any? so both constructors can fill the same fields. Readers must cast each field to
     * whatever the constructor they rely on stored there.
     */
    val changeTrackOrder: Any?
    val toggleTrackVisibility: Any?
    val moveLayerVertical: Any?
    val moveLayerHorizontal: Any?
    val layerHandlerFactory: Any?
    val otherLayerHandlerFactory: Any?
    val extendLayer: Any?
    val cutLayer: Any?
    val editorCoordinator: Any?
    val removeLayer: Any?
    val splitLayer: Any?
    val copyLayer: Any?
    val bindLayer: Any?
    val unbindLayer: Any?
    val findBindLayer: Any?
    val findBindSubLayers: Any?
    val presetLayerSplitter: Any?
    val otherPresetLayerSplitter: Any?
    val loadMediaResourceInfo: Any?
    val otherEditorCoordinator: Any?

    constructor(
        changeTrackOrder: Lazy<*>,
        toggleTrackVisibility: Lazy<*>,
        moveLayerVertical: Lazy<*>,
        moveLayerHorizontal: Lazy<*>,
        layerHandlerFactory: LayerHandlerFactory?,
        otherLayerHandlerFactory: LayerHandlerFactory?,
        extendLayer: Lazy<*>,
        cutLayer: Lazy<*>,
        editorCoordinator: EditorCoordinator?,
        editingActions: EditingActions?,
        removeLayer: Lazy<*>,
        splitLayer: Lazy<*>,
        copyLayer: Lazy<*>,
        bindLayer: Lazy<*>,
        unbindLayer: Lazy<*>,
        findBindLayer: Lazy<*>,
        findBindSubLayers: Lazy<*>,
        presetLayerSplitter: PresetLayerSplitterUseCase?,
        otherPresetLayerSplitter: PresetLayerSplitterUseCase?,
        loadMediaResourceInfo: LoadMediaResourceInfoUseCase?,
        otherEditorCoordinator: EditorCoordinator?
    ) {
        // The Lazy wrappers are stored without calling get(), so no use case is built here.
        // editingActions is not stored in any field.
        this.changeTrackOrder = changeTrackOrder
        this.toggleTrackVisibility = toggleTrackVisibility
        this.moveLayerVertical = moveLayerVertical
        this.moveLayerHorizontal = moveLayerHorizontal
        this.layerHandlerFactory = layerHandlerFactory
        this.otherLayerHandlerFactory = otherLayerHandlerFactory
        this.extendLayer = extendLayer
        this.cutLayer = cutLayer
        this.editorCoordinator = editorCoordinator
        this.removeLayer = removeLayer
        this.splitLayer = splitLayer
        this.copyLayer = copyLayer
        this.bindLayer = bindLayer
        this.unbindLayer = unbindLayer
        this.findBindLayer = findBindLayer
        this.findBindSubLayers = findBindSubLayers
        this.presetLayerSplitter = presetLayerSplitter
        this.otherPresetLayerSplitter = otherPresetLayerSplitter
        this.loadMediaResourceInfo = loadMediaResourceInfo
        this.otherEditorCoordinator = otherEditorCoordinator
    }

    /**
     * This constructor stores the given components in the same fields, whatever their names.
     * kotlinTypeChecker and configurationFactories fall back to their defaults when omitted.
     */
    constructor(
        storageManager: j9.n?,
        moduleDescriptor: ModuleDescriptor,
        classDataFinder: ClassDataFinder?,
        annotationAndConstantLoader: AnnotationAndConstantLoader<*, *>?,
        packageFragmentProvider: PackageFragmentProviderOptimized?,
        errorReporter: ErrorReporter?,
        flexibleTypeDeserializer: FlexibleTypeDeserializer?,
        fictitiousClassDescriptorFactories: Iterable<*>,
        notFoundClasses: cloud.rendalia.M_2?,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        extensionRegistryLite: ExtensionRegistryLite,
        kotlinTypeChecker: NewKotlinTypeChecker = l9.h_2.b,
        samConversionResolver: com.google.zxing.a_2?,
        configurationFactories: List<*>? = listOf(k9.o_2.a)
    ) {
        this.changeTrackOrder = storageManager
        this.toggleTrackVisibility = moduleDescriptor
        // moveLayerVertical, removeLayer, copyLayer, findBindSubLayers and
        // otherPresetLayerSplitter take fixed values here rather than arguments.
        this.moveLayerVertical = h9.i_2.b
        this.moveLayerHorizontal = classDataFinder
        this.extendLayer = annotationAndConstantLoader
        this.cutLayer = packageFragmentProvider
        this.removeLayer = h9.i_2.d_2
        this.splitLayer = errorReporter
        this.copyLayer = G8.a_2.a
        this.bindLayer = flexibleTypeDeserializer
        this.unbindLayer = fictitiousClassDescriptorFactories
        this.findBindLayer = notFoundClasses
        this.findBindSubLayers = h9.h_2.a
        this.layerHandlerFactory = additionalClassPartsProvider
        this.otherLayerHandlerFactory = platformDependentDeclarationFilter
        this.editorCoordinator = extensionRegistryLite
        this.presetLayerSplitter = kotlinTypeChecker
        this.otherPresetLayerSplitter = A8.a_2.e
        this.loadMediaResourceInfo = configurationFactories
        // Assigned last because it receives this. A field assigned after it would still be unset
        // if read while h9.g_2 is being built.
        this.otherEditorCoordinator = h9.g_2(this)
    }

    fun createClassContext(
        descriptor: PackageFragmentDescriptor?,
        nameResolver: NameResolver,
        typeTable: S8.i_2?,
        versionRequirementTable: S8.j_2,
        metadataVersion: S8.a_2,
        containerSource: DeserializedContainerSource?
    ): b7.a_2 {
        // Every context built here gets this instance as its first argument. The last two
        // arguments are always null and an empty list.
        return b7.a_2(
            this, nameResolver, descriptor, typeTable, versionRequirementTable, metadataVersion, containerSource, null,
            emptyList()
        )
    }

    fun getClassDescriptor(classId: V8.b_2): ClassDescriptor? {
        // Works only on an instance built by the second constructor. Otherwise the cast throws. A
        // null from a(classId, null) is passed straight through.
        return (otherEditorCoordinator as h9.g_2).a(classId, null)
    }
}
