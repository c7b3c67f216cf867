/*
 * Gives the track panel typed access to its use cases through accessors that cast untyped fields,
 * most of which hold dagger Lazy wrappers. A second constructor fills the same fields with
 * kotlin-reflect deserialization components, partly from its arguments and partly from fixed
 * defaults. createClassContext and getClassDescriptor then pass this instance, or the
 * ClassDeserializer built from it and kept in otherEditorCoordinator, to kotlin-reflect. Two
 * top-level getters supply the default type checker and contract deserializer that constructor
 * uses.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase

import ai.cyvevia.video.editor.preset.PresetHelper as PresetLayerSplitterUseCase
import ai.cyvevia.video.editor.trackpanel.panel.usecase.MediaResourceLoader as LoadMediaResourceInfoUseCase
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
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ContractDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationConfiguration
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.EnumEntriesDeserializationSupport
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.LocalClassifierTypeSettings
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.DefaultTypeAttributeTranslator

// kotlin-reflect's defaults, read through their companions' fields.
private val defaultTypeChecker: NewKotlinTypeChecker get() { val companion = NewKotlinTypeChecker.Companion; return companion.default }
/**
 * Both are getters, so every read goes to the companion again and nothing is stored at file level.
 * defaultTypeChecker is read once for each second-constructor call that omits kotlinTypeChecker.
 */
private val defaultContractDeserializer: ContractDeserializer get() { val companion = ContractDeserializer.Companion; return companion.default }

// The fields hold either the track panel use cases or the deserialization components,
// depending on the constructor used.
class TrackPanelUseCases {
    /**
     * Each field is assigned exactly once, by whichever constructor runs, and keeps the Any? type,
     * so only the casts in the accessors below check what it holds. Those accessors expect an
     * instance from the first constructor.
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

    /** The first constructor's use cases under the names the editor reads them by. */
    @Suppress("UNCHECKED_CAST")
    val moveClip: Lazy<MoveClipUseCase> get() = extendLayer as Lazy<MoveClipUseCase>

    /**
     * Like the other Lazy accessors, this cast checks only that the field is a Lazy. The use-case
     * type argument is erased, so a wrong element type surfaces only when the result of get() is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    val layerMove: Lazy<LayerMoveUseCase> get() = moveLayerVertical as Lazy<LayerMoveUseCase>

    /** Cuts a layer's start or end to a frame (LayerShifter): the knob drag that shortens a layer. */
    @Suppress("UNCHECKED_CAST")
    internal val shiftLayer: Lazy<LayerShifter> get() = cutLayer as Lazy<LayerShifter>

    /**
     * Unlike the Lazy accessors, this one calls get() itself, so the finder is created on the
     * first call, and dagger.Lazy hands back that same instance on later calls.
     */
    @Suppress("UNCHECKED_CAST")
    fun trackIndexUseCase(): TrackClipIndexFinder = (findBindSubLayers as Lazy<TrackClipIndexFinder>).get()

    /** The limits of a video layer's ends (the handler holding GetVideoLayerMaxLengthIfExtendLeft and GetVideoLayerMaxLengthIfExtendRight). */
    val offsetCalculators: LayerHandlerFactory get() = otherLayerHandlerFactory as LayerHandlerFactory

    /** The loader of picked media (LoadMediaResourceInfoUseCase). */
    val extensionRegistry: Any? get() = loadMediaResourceInfo

    /**
     * Fills every field from the argument of the same name, leaving the Lazy ones unresolved, so
     * no use case is created until something calls get(). offsetCalculators casts
     * otherLayerHandlerFactory to a non-null type and throws if null was passed for it, while
     * extensionRegistry hands loadMediaResourceInfo back without a cast.
     */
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
     * When kotlinTypeChecker is omitted it comes from the companion's default checker.
     * configurationFactories defaults to a one-element list holding
     * DefaultTypeAttributeTranslator.INSTANCE, and that list ends up in loadMediaResourceInfo.
     */
    constructor(
        storageManager: StorageManager?,
        moduleDescriptor: ModuleDescriptor,
        classDataFinder: ClassDataFinder?,
        annotationAndConstantLoader: AnnotationAndConstantLoader<*, *>?,
        packageFragmentProvider: PackageFragmentProviderOptimized?,
        errorReporter: ErrorReporter?,
        flexibleTypeDeserializer: FlexibleTypeDeserializer?,
        fictitiousClassDescriptorFactories: Iterable<*>,
        notFoundClasses: NotFoundClasses?,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        extensionRegistryLite: ExtensionRegistryLite,
        kotlinTypeChecker: NewKotlinTypeChecker = defaultTypeChecker,
        samConversionResolver: com.google.zxing.a_2?,
        configurationFactories: List<*>? = listOf(DefaultTypeAttributeTranslator.INSTANCE)
    ) {
        // Fields are filled by position, not by meaning: storageManager lands in changeTrackOrder,
        // moduleDescriptor in toggleTrackVisibility, classDataFinder in moveLayerHorizontal,
        // annotationAndConstantLoader in extendLayer and kotlinTypeChecker in presetLayerSplitter.
        this.changeTrackOrder = storageManager
        this.toggleTrackVisibility = moduleDescriptor
        // Five fields take fixed kotlin-reflect defaults instead of arguments:
        // DeserializationConfiguration.Default here, then LocalClassifierTypeSettings.Default,
        // LookupTracker.DO_NOTHING, the companion's contract deserializer and
        // EnumEntriesDeserializationSupport.Default.
        this.moveLayerVertical = DeserializationConfiguration.Default.INSTANCE
        this.moveLayerHorizontal = classDataFinder
        this.extendLayer = annotationAndConstantLoader
        this.cutLayer = packageFragmentProvider
        this.removeLayer = LocalClassifierTypeSettings.Default.INSTANCE
        this.splitLayer = errorReporter
        this.copyLayer = LookupTracker.DO_NOTHING.INSTANCE
        this.bindLayer = flexibleTypeDeserializer
        this.unbindLayer = fictitiousClassDescriptorFactories
        this.findBindLayer = notFoundClasses
        this.findBindSubLayers = defaultContractDeserializer
        this.layerHandlerFactory = additionalClassPartsProvider
        this.otherLayerHandlerFactory = platformDependentDeclarationFilter
        this.editorCoordinator = extensionRegistryLite
        this.presetLayerSplitter = kotlinTypeChecker
        this.otherPresetLayerSplitter = EnumEntriesDeserializationSupport.Default.INSTANCE
        this.loadMediaResourceInfo = configurationFactories
        this.otherEditorCoordinator = ClassDeserializer(this as DeserializationComponents)
    }

    /**
     * Wraps its arguments in a DeserializationContext whose components are this instance. The call
     * passes nameResolver ahead of descriptor, unlike this method's parameter order, and ends with
     * null and an empty list.
     */
    fun createClassContext(
        descriptor: PackageFragmentDescriptor,
        nameResolver: NameResolver,
        typeTable: TypeTable,
        versionRequirementTable: VersionRequirementTable,
        metadataVersion: BinaryVersion,
        containerSource: DeserializedContainerSource?
    ): DeserializationContext {
        return DeserializationContext(
            this as DeserializationComponents, nameResolver, descriptor, typeTable, versionRequirementTable, metadataVersion, containerSource, null,
            emptyList()
        )
    }

    /**
     * Looks the class up through the ClassDeserializer the second constructor stored in
     * otherEditorCoordinator, with null as the second argument. On a first-constructor instance
     * that field holds an EditorCoordinator or null instead.
     */
    fun getClassDescriptor(classId: ClassId): ClassDescriptor? {
        return (otherEditorCoordinator as ClassDeserializer).deserializeClass(classId, null)
    }
}
