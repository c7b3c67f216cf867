/*
 * Runs a cloud project share as a flow body that emits one state per finished stage to a single
 * collector. The stages are: prepare the project, read the user account, check resources and cloud
 * space, upload the cover, create the cloud project, check the network, upload resources, and
 * notify completion. During the resource upload, ProgressEmitter sends in-progress states to the
 * same collector. Upload-only shares stop after the upload; other shares also build share info and
 * regenerate the stored project. A failed stage throws, which ends the flow without a completion
 * state.
 */
package app.cloud.project

import ai.cyvevia.video.home.dialog.ProjectSharePageType
import ai.cyvevia.video.home.dialog.ShareProjectConfig
import ai.cyvevia.video.home.usecase.exception.NetworkException
import ai.cyvevia.video.home.usecase.exception.ResourcePrepareFailedException
import ai.cyvevia.video.home.usecase.exception.UserInfoFailedException
import ai.cyvevia.video.uploader.VideoUpload
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ai.cyvevia.video.App
import app.user.AccountSession
import kotlin.coroutines.CoroutineContext

/**
 * Because the class is a suspend (FlowCollector) -> Unit, an instance can be passed directly
 * wherever a flow body of that type is expected.
 */
internal class ShareUploadCollector(
    private val shareConfig: ShareProjectConfig,
    private val useCase: CloudProjectShareUseCase,
    private val bean: CloudProjectBean,
    private val projectType: ProjectType
) : suspend (FlowCollector<ShareUploadState>) -> Unit {

    /** The share flow's body: [collect] into the flow's collector. */
    override suspend fun invoke(collector: FlowCollector<ShareUploadState>) = collect(collector)

    suspend fun collect(collector: FlowCollector<ShareUploadState>) {
        collector.emit(PrepareState(shareConfig.coverPath))
        // coroutineScope returns only after all coroutines started in its scope finish, so the
        // prepared bean and parsed config are complete before the later steps read them.
        val (preparedBean, parsedConfig) = coroutineScope {
            UploadToCloudCoroutine(this, bean, shareConfig, useCase.store).upload()
        }
        val accountLocal = AccountSession.getAccount()
        // A missing account or missing account data fails here, after preparation but before any
        // cloud call.
        val userInfo = accountLocal?.data ?: throw UserInfoFailedException("User info is null")

        collector.emit(ResourcesCollectedState())

        val cloudResources = preparedBean.extraInfo?.cloudResources
        // Both a null list and an empty list stop the share.
        if (cloudResources.isNullOrEmpty()) {
            throw ResourcePrepareFailedException("no resource to upload")
        }

        val useParticleResources = parsedConfig.withResource
        // Space is checked before the cover or any resource is uploaded.
        useCase.checkCloudSpace(cloudResources, useParticleResources)

        collector.emit(CloudSpaceCheckedState())

        val coverPhotoToken = useCase.uploadCoverImage(parsedConfig)

        collector.emit(CopyFileCompleteState())

        val cloudResponse = useCase.createCloudProject(
            bean = preparedBean,
            config = parsedConfig,
            resources = cloudResources,
            cover = coverPhotoToken,
            author = userInfo.nickname
        )

        collector.emit(CloudAsyncResponseState())

        // The emitter writes to the same collector, so progress states appear between
        // CloudAsyncResponseState and UploadSuccessState.
        val progressEmitter = ProgressEmitter(cloudResponse, collector)

        val context = App.instance
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val currentNetwork = connectivityManager.activeNetwork
        val capabilities = currentNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        // Any one of these capabilities or transports counts as available. No active network or no
        // capabilities yields false.
        val isNetworkAvailable = capabilities?.let {
            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        } ?: false

        // This check runs after the cloud project has already been created.
        if (!isNetworkAvailable) {
            throw NetworkException("network error")
        }

        val uploader = VideoUpload()
        // The scope waits for all resource upload work before completion is reported.
        coroutineScope {
            UploadProjectResources(
                response = cloudResponse,
                resources = cloudResources,
                service = useCase,
                config = parsedConfig,
                uploader = uploader,
                onProgress = progressEmitter::invoke,
            ).run(this)
        }

        useCase.notifyUploadComplete(cloudResponse.project.id)

        collector.emit(UploadSuccessState())

        // Upload-only shares finish with null share info and skip project regeneration.
        if (parsedConfig.type == ProjectSharePageType.UPLOAD_ONLY) {
            collector.emit(UploadCompleteState(null))
            return
        }

        collector.emit(CheckInFragmentInvalidState())

        // Share info is built before the regeneration and is what the final state carries.
        val shareInfo = useCase.buildProjectInfo(
            response = cloudResponse,
            projectType = projectType,
            config = parsedConfig,
        )

        val projectStore = useCase.qrCode
        val projectId = preparedBean.id
        // Saving runs in the project store's own coroutine context (its dispatcher).
        withContext(projectStore.c as CoroutineContext) {
            ProjectRegenerateTask(parsedConfig, projectStore, projectId, projectType).run()
        }

        collector.emit(UploadCompleteState(shareInfo))
    }
}
