/*
 * Shows a QR-scanning camera screen: a SurfaceView hosts the preview of the first back-facing
 * legacy Camera, kept in the shared holder returned by getInstance(), and its frames go to
 * CameraPreviewCallback. The surface callbacks drive the camera: surfaceCreated opens it when
 * permission is held, surfaceChanged records the size and picks the closest preview aspect ratio,
 * and surfaceDestroyed releases it. When permission is granted later, onCameraReady repeats those
 * steps on the stored holder. The view model's state flow switches the torch, the progress dialog,
 * the failure dialog and the finish handling, while its events ask for camera permission or
 * explain a denial.
 */
package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentCameraBinding
import ai.cyvevia.video.qrscan.viewmodel.CameraViewModel
import android.Manifest
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.graphics.RectF
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.share.ui.CutoutInsetsApplier
import app.util2.getInstance
import dagger.hilt.android.AndroidEntryPoint
import insets.applySystemInsets
import juliband.widget.DialogFragmentExtra
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import kotlinx.coroutines.launch
import app.permission.FragmentPermissionHolder
import viewbinding.viewBindingOf

@AndroidEntryPoint
class CameraFragment : Hilt_CameraFragment(R.layout.fragment_camera), SurfaceHolder.Callback {

    val binding by viewBindingOf(FragmentCameraBinding::bind)

    val viewModel: CameraViewModel by viewModels()

    /**
     * Created on first use; its callback runs onCameraReady once camera permission is granted.
     */
    private val permissionHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentPermissionHolder(this) {
            onCameraReady()
        }
    }

    /**
     * Bounds of the scan frame image in its parent's coordinates, filled after the first layout
     * and handed to the view model.
     */
    val previewRect = RectF()

    /**
     * Surface size from the last surfaceChanged; it stays 0 until then, which onCameraReady uses
     * to tell that no size is known yet.
     */
    private var previewWidth: Int = 0
    private var previewHeight: Int = 0
    /**
     * Kept so that a permission granted after surfaceCreated can still open the camera on this
     * surface.
     */
    private var surfaceHolder: SurfaceHolder? = null

    /**
     * Opens the first back-facing camera and attaches it to the surface; if none is found, the
     * steps after the loop act on whatever camera the shared holder already has, and do nothing
     * when that is null.
     */
    private fun openCamera(surfaceHolder: SurfaceHolder) {
        val cameraHolder = getInstance()
        val cameraInfo = Camera.CameraInfo()
        for (i in 0..<Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                val camera = Camera.open(i)
                cameraHolder.camera = camera
                camera?.setPreviewDisplay(surfaceHolder)
                cameraHolder.camera?.getParameters()
                break
            }
        }

        // Fixed 90-degree rotation for a portrait screen; restartPreview swaps width and height
        // when it compares sizes.
        cameraHolder.camera?.setDisplayOrientation(90)
        cameraHolder.camera?.setPreviewCallback(CameraPreviewCallback(this@CameraFragment))
        cameraHolder.camera?.getParameters()?.also { parameters ->
            if (parameters.getSupportedFocusModes()?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                cameraHolder.camera?.setParameters(parameters)
            }
        }
    }

    /**
     * Picks the supported preview size whose width/height ratio is closest to the surface's
     * height/width. For a 1080x1920 surface the ratio is 1920/1080 ≈ 1.78, so a 1920x1080 preview
     * (difference 0) wins over 1280x960 (1.33, difference 0.44). On a tie, the earlier size in the
     * list stays.
     */
    private fun restartPreview() {
        // The preview size may only be changed while the preview is stopped.
        getInstance().camera?.stopPreview()
        getInstance().run {
            camera?.getParameters()?.run {
                var bestPreview: Camera.Size? = null
                // The preview is rotated by 90 degrees, so the surface height is compared with the preview width
                val ratio = previewHeight.toFloat() / previewWidth
                var previewDifference = Float.MAX_VALUE
                supportedPreviewSizes.forEach { previewSize ->
                    val difference = abs(ratio - previewSize.width.toFloat() / previewSize.height)
                    if (difference < previewDifference) {
                        previewDifference = difference
                        bestPreview = previewSize
                    }
                }

                bestPreview?.let { best ->
                    val bestParameters = camera?.getParameters()
                    bestParameters?.setPreviewSize(best.width, best.height)
                    camera?.setParameters(bestParameters)
                }
            }
        }
        getInstance().camera?.startPreview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cancel
            .setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

        // The fragment receives the surface callbacks, which open, resize and release the camera.
        binding.preview.holder.addCallback(this)
        binding.notch
            .setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

        val borderImage = binding.borderImage
        val viewTreeObserver = borderImage.viewTreeObserver
        // Runs once, because the scan frame's final bounds are only known after layout.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // An observer obtained earlier can die once the view is reattached, so the view's
                // current observer is used in that case.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    borderImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
                previewRect.set(
                    borderImage.left.toFloat(),
                    borderImage.top.toFloat(),
                    borderImage.right.toFloat(),
                    borderImage.bottom.toFloat(),
                )
                viewModel.setPreviewRect(previewRect)
            }
        })

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collected only while the fragment is started. The branches are checked in order,
                // so an error wins over finished, and finished without a QR value does nothing.
                viewModel.state.collect { state ->
                    if (state.error != null) {
                        viewModel.setTorch(false)
                        CameraFailedDialog { router.navBack() }
                            .show(parentFragmentManager, CameraFailedDialog::class.java.name)
                    } else if (state.finished) {
                        if (state.qrValue != null) {
                            viewModel.setTorch(false)
                            (activity as? ScanQRCodeActivity)?.onQrCodeScanFinished(state.qrValue)
                            parentFragmentManager.popBackStack()
                        }
                    } else if (state.loading) {
                        viewModel.setTorch(false)
                        DialogFragmentExtra.openProgressDialog(
                            parentFragmentManager,
                            levitate = false,
                        )
                    } else {
                        // Idle scanning: the torch goes on, and any progress dialog is dismissed,
                        // but only when this is the top fragment.
                        viewModel.setTorch(true)
                        DialogFragmentExtra.executeIfTopFragment(parentFragmentManager) {
                            DialogFragmentExtra
                                .safeDismiss(parentFragmentManager, ProgressDialogFragment::class.java.simpleName)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Events are handled from creation to destruction, not only while the screen is
            // visible.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collect { event ->
                    when (event) {
                        ScanViewEvent.CameraNoPermission -> {
                            permissionHolder.launcher.launch(arrayOf(Manifest.permission.CAMERA))
                        }
                        // An earlier denial shows the dialog that can send the user to the app's
                        // settings.
                        ScanViewEvent.CameraPermissionDenied -> {
                            CameraAuthorizeDialog(PermissionDialogCallback(this@CameraFragment))
                                .show(requireFragmentManager(), CameraAuthorizeDialog::class.java.name)
                        }
                    }
                }
            }
        }

        // Pulses the scan frame between 90% and 100% scale; resumeAnimation sets the timing and
        // starts both animators.
        ObjectAnimator.ofFloat(binding.borderImage, "scaleX", 0.9f, 1.0f)
            .also { scaleXAnimator = it }
        ObjectAnimator.ofFloat(binding.borderImage, "scaleY", 0.9f, 1.0f)
            .also { scaleYAnimator = it }

        resumeAnimation()

        binding.notch.applySystemInsets { systemInsets ->
            CutoutInsetsApplier()
                .withTop()
                .onInsets(systemInsets)
        }

        // Without permission the system prompt is launched, and a granted result reaches
        // onCameraReady through permissionHolder.
        if (!hasCameraPermission()) {
            viewModel.setTorch(true)
            if (hasCameraPermission()) {
                permissionHolder.callback.onGranted()
            } else {
                permissionHolder.launcher.launch(arrayOf(Manifest.permission.CAMERA))
            }
        }
    }

    /**
     * Cancels the endlessly repeating animators so they stop driving the view.
     */
    override fun onDestroy() {
        scaleXAnimator?.cancel()
        scaleYAnimator?.cancel()

        scaleXAnimator = null
        scaleYAnimator = null

        super.onDestroy()
    }

    /**
     * Without permission the camera stays closed until onCameraReady opens it on this stored
     * holder.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        this.surfaceHolder = holder
        if (hasCameraPermission()) {
            openCamera(holder)
        }
    }

    /**
     * Called after creation and on each resize; the size feeds the aspect-ratio choice in
     * restartPreview.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        previewWidth = width
        previewHeight = height
        restartPreview()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The preview callback is cleared first so no frame reaches the fragment while the camera
        // is stopped and released; nulling the shared camera makes the later null-safe calls do
        // nothing.
        with(getInstance()) {
            camera?.setPreviewCallback(null)
            camera?.stopPreview()
            camera?.release()
            camera = null
        }
    }

    private fun onCameraReady() {
        surfaceHolder?.also {
            openCamera(it)
            // If the surface has not reported a size yet, surfaceChanged restarts the preview
            // later.
            if (previewWidth > 0 && previewHeight > 0) {
                restartPreview()
            }
        }
    }

    /**
     * Each animator runs 1000 ms per direction and reverses forever, so the frame keeps growing
     * and shrinking.
     */
    private fun resumeAnimation() {
        val interpolator = AccelerateDecelerateInterpolator()
        for (item in listOf(scaleXAnimator, scaleYAnimator)) {
            item?.setDuration(1000)
            item?.setInterpolator(interpolator)
            item?.setRepeatCount(Animation.INFINITE)
            item?.setRepeatMode(Animation.REVERSE)
            item?.start()
        }
    }

    /**
     * Returns false when the fragment has no activity, since null never equals PERMISSION_GRANTED.
     */
    private fun hasCameraPermission(): Boolean {
        return permissionHolder.fragment.activity?.let { activity ->
            ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
        } == PackageManager.PERMISSION_GRANTED
    }

    private var scaleXAnimator: ObjectAnimator? = null

    private var scaleYAnimator: ObjectAnimator? = null

    /** The camera failed dialog's way out: back, as the cancel and notch buttons go. */
    private val router get() = this

    /**
     * Reached from the failure dialog as router.navBack(); nothing happens when the fragment has
     * no activity.
     */
    private fun navBack() = activity?.onBackPressedDispatcher?.onBackPressed()
}

/** The scan screen's activity, under the name the camera page gives it. */
typealias ScanQRCodeActivity = ai.cyvevia.video.qrscan.QrScanActivity
