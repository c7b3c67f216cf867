package ai.cyvevia.video

import ai.cyvevia.tools.QrCodeTools
import ai.cyvevia.video.login.view.DefaultLoginViewModel
import app.replace2.ResourcePickerHelper
import cloud.rendalia.CloudRepositoryImpl
import qrcode.tools.QrCodeToolsHolder
import qrcode.tools.QrCodeToolsRef
import us.cyvevia.video.mediaexplorer.MediaExplorer
import us.cyvevia.video.preparation.MediaPreparation
import us.renbenix.cyvevia.repository.project.ProjectMediaMappingSnapshotRepository

// The activity component's factory methods that SwitchingProvider calls, in the form it calls
// them (ActivityCImpl.xxxOf(component) and component.createXxx()). Each builds a new object from
// the singleton component's bindings on every call; nothing here is scoped.

/** The QR tools of the QR scan's album page (the singleton QrCodeReader). */
fun ActivityCImpl.Companion.qrCodeToolsHolderOf(component: ActivityCImpl): QrCodeToolsHolder =
    QrCodeToolsHolder(component.singletonComponent.qrCodeToolsProvider.get() as QrCodeTools, 0)

fun ActivityCImpl.Companion.qrCodeToolsHolderRefOf(component: ActivityCImpl): QrCodeToolsRef =
    QrCodeToolsRef(component.singletonComponent.qrCodeToolsProvider.get() as QrCodeTools, 0)

/** The QR tools of the QR scan's camera page. */
fun ActivityCImpl.Companion.cameraQrCodeToolsHolderRefOf(component: ActivityCImpl): QrCodeToolsRef =
    QrCodeToolsRef(component.singletonComponent.qrCodeToolsProvider.get() as QrCodeTools, 0)

/** The album's picker: media explorer, media preparation and the media-mapping snapshots. */
fun ActivityCImpl.Companion.albumResourcePickerHelperOf(component: ActivityCImpl): ResourcePickerHelper =
    component.createResourcePickerHelper()

fun ActivityCImpl.createResourcePickerHelper(): ResourcePickerHelper =
    ResourcePickerHelper(
        singletonComponent.mediaExplorerProvider.get() as MediaExplorer,
        singletonComponent.mediaPreparationProvider.get() as MediaPreparation,
        singletonComponent.projectMediaMappingSnapshotRepositoryProvider.get() as ProjectMediaMappingSnapshotRepository
    )

/** The preset and template source (import and query by code), a new repository per call. */
fun ActivityCImpl.createCloudRepository(): CloudRepositoryImpl =
    SingletonComponentImpl.providesPresetSource(singletonComponent)

/** The login view model gets the account operations after construction, as a member. */
fun ActivityCImpl.Companion.injectDefaultLoginViewModel(component: ActivityCImpl, model: DefaultLoginViewModel) {
    model.accountUseCases = component.createAccountLoginUseCase()
}
