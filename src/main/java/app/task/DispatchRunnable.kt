package app.task

import app.action.PendingAction
import app.config.ConfigMetadata
import app.config.FailureCallback
import app.connection.ConnectionHolder
import app.editor.panel.PanelHelper
import app.editor.ui2.ImportController
import app.editor.ui2.ImportLoading
import app.curve.transform.EditorCoordinator
import app.helper.AppHelper
import app.task2.TaskListenerWrapper
import app.log.TaskLogger
import app.shimmer.ShimmerState
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.preset.PresetPanelCreateFragment
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import ai.cyvevia.video.vip.fragment.DefaultSubscribeFragment
import ai.cyvevia.video.vip.view.VipRightListRecyclerView

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Matrix
import android.os.Process
import android.view.Choreographer
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayResultActivity
import com.google.androidgamesdk.ChoreographerCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.huawei.hmf.tasks.OnCanceledListener
import com.faltenreich.skeletonlayout.mask.SkeletonShimmerDirection

import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.net.HttpURLConnection
import java.util.Date
import java.util.logging.Level

import kotlin.math.floor

class DispatchRunnable(@JvmField val payload : Any , @JvmField val kind : Int) : Runnable {

    constructor(owner: ImportController, payload: PendingAction) : this(payload, 4)

    override fun run() {
        when(kind) {
            0 -> {
                val taskRunnable = payload as FlagEditH
                var failed = false;
                while (true) {
                    // A null task ends this worker loop.
                    val task: NamedTask? = synchronized(taskRunnable) {
                        taskRunnable.awaitTaskToRun()
                    }
                    if (task == null) return
                    val queue = task.queue!!
                    // The start time is only read when FINE logging is on, so startNs stays -1
                    // otherwise.
                    val logTaskEnd = FlagEditH.logger.isLoggable(Level.FINE)
                    var startNs = -1L
                    if (logTaskEnd) {
                        startNs = System.nanoTime()
                        TaskLogger.log(task, queue, "starting")
                    }
                    try {
                        FlagEditH.runTask(taskRunnable , task)
                    } catch (t: Throwable) {
                        failed = true
                        // Hands this runnable back to the executor so the queue keeps draining,
                        // then rethrows the task's error.
                        taskRunnable.backend.execute(this)
                        throw t
                    } finally {
                        if (logTaskEnd) {
                            val elapsedNs = System.nanoTime() - startNs
                            if (failed) {
                                TaskLogger.log(task, queue, "failed a run in ${TaskLogger.formatDuration(elapsedNs)}")
                            } else {
                                TaskLogger.log(task, queue, "finished run in ${TaskLogger.formatDuration(elapsedNs)}")
                            }
                        }
                    }
                }
            }
            1 -> {
                // Shimmer Drawable
                val s = payload as ShimmerState
                val maxProgressTime: Long = s.maxProgressTime
                val shaderMatrix: Matrix = s.shaderMatrix
                val shimmerDirection: SkeletonShimmerDirection = s.shimmerDirection
                // Progress is the fraction through the current cycle. With maxProgressTime 1000
                // and a clock of 12345, cycleStart is 12000 and progress is 0.345. RIGHT_TO_LEFT
                // uses 1 minus that.
                val progress: Float = when (shimmerDirection) {
                    SkeletonShimmerDirection.LEFT_TO_RIGHT -> {
                        val time: Double = System.currentTimeMillis().toDouble()
                        val mmax: Double = maxProgressTime.toDouble()
                        val cycleStart: Double = floor(time / mmax) * mmax
                        (((time - cycleStart) / (mmax + cycleStart - cycleStart)).toFloat())
                    }
                    SkeletonShimmerDirection.RIGHT_TO_LEFT -> {
                        val time: Double = System.currentTimeMillis().toDouble()
                        val mmax: Double = maxProgressTime.toDouble()
                        val cycleStart: Double = floor(time / mmax) * mmax
                        1.0f - (((time - cycleStart) / (mmax + cycleStart - cycleStart)).toFloat())
                    }
                }

                val width: Float = s.width

                // The translation sweeps from -2w to 3w, that is -2w plus 5w times progress. With
                // w 100 and progress 0.345, it is -27.5.
                shaderMatrix.setTranslate(-width.times(2F) + ((width + width.times(2F) - (-width.times(2F))) * progress), 0f)
                s.paint.value.shader.setLocalMatrix(shaderMatrix)
                s.view.invalidate()

                // Re-posting itself keeps the animation running while a handler is set.
                s.handler?.postDelayed(this, s.frameDelay.value.toLong())
            }
            2 -> {
                val imp = payload as ImportLoading
                imp.refresh();
            }
            3 -> {
                val c = payload as ConnectionHolder;
                val connImpl = c.connection as ImportLoading ;
                val client = connImpl.client
                client.disconnect("${client.javaClass.name} disconnecting because it was signed out.");
            }
            4 -> {
                throw NullPointerException()
            }
            5 -> {
                val f = payload as FailureCallback

                if (!f.canConnect()) return

                val o = f.metadataClient.backoffMetadata()
                val i = System.currentTimeMillis()
                // Still inside the backoff window, so schedule a retry instead of connecting.
                val r = Date(i).before(o.backoffEndTime)

                if (r) {
                    f.retryConnection()
                    return
                }
                // isConnecting is only changed under the lock on f.
                synchronized(f) {
                    f.isConnecting = true
                }

                var responseCode: Int? = null
                var connection: HttpURLConnection? = null

                try {
                    connection = f.createConnection()
                    responseCode = connection.getResponseCode()
                    // A 200 resets the retry budget to 8 and clears the backoff before the stream
                    // listener runs on this connection.
                    if (responseCode == 200) {
                        synchronized(f) {
                            f.retriesRemaining = 8
                        }
                        f.metadataClient.setBackoff(0, ConfigMetadata.NO_BACKOFF_TIME)
                        val updateHandler = f.createStreamListener(connection)
                        updateHandler.listen()
                    }
                } catch (e: IOException) {
                    // the status checks below decide between retrying and reporting
                } finally {
                    FailureCallback.closeConnection(connection)
                    synchronized(f) {
                        f.isConnecting = false
                    }

                    // A null code means no response was read, for example after an IOException.
                    // That case is treated as retryable and extends the backoff.
                    val retry = responseCode == null || FailureCallback.isRetryableStatus(responseCode)
                    if (retry) {
                        f.updateBackoffTime(java.util.Date(java.lang.System.currentTimeMillis()))
                    }
                    // Only a non-retryable, non-200 status is reported. Every other outcome,
                    // including a 200 whose stream has returned, goes to retryConnection.
                    if (((!retry)) && (responseCode != 200)) {
                        var errorMessage = "Unable to connect to the server. Try again in a few minutes. HTTP status code: " + "%d".format(responseCode)
                        if (responseCode == 403) {
                            // The connection is non-null here because a response code was read
                            // from it. A 403 reports the server's error body.
                            errorMessage = FailureCallback.readErrorMessage(connection!!.getErrorStream())
                        }
                        val code = FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR
                        // The code is non-null here because a null code counts as retryable.
                        f.propagateError(FirebaseRemoteConfigServerException(responseCode!!, errorMessage, code))
                    }
                    else {
                        f.retryConnection()
                    }
                }
            }
            6 -> {
                val p = payload as PayResultActivity
                p.finish()
            }
            7 -> {
                try {
                    PanelHelper.uploadLogFiles(payload as PanelHelper)
                } catch (e: Exception) {
                    AppHelper.logThrowable(e)
                }
            }
            8 -> {
                val z = payload as Function0<*>
                z.invoke()
            }
            9 -> {
                val p = payload as PresetPanelCreateFragment
                val binding = p.binding
                val btSharePreset = binding.btSharePreset
                btSharePreset.visibility = View.VISIBLE
            }
            10 -> {
                var d = payload as DefaultSubscribeFragment
                var VipRightListRecyclerView  : VipRightListRecyclerView? = null
                var autoRunnable = d
                val rootView = autoRunnable.view
                // Scrolls only while the fragment's view is visible. Otherwise it stops
                // re-posting, which ends the loop.
                if (rootView != null && ViewLifecycleUtils.isViewVisible(rootView)) {
                    val firstChildView =
                        d.getBinding().viewPager.getChildAt(0) as? RecyclerView
                    val currentChildView =
                        firstChildView?.getChildAt(autoRunnable.getBinding().viewPager.currentItem)?.findViewById<VipRightListRecyclerView>(
                                R.id.rvVipRights
                            )
                    if (currentChildView != null) {
                        VipRightListRecyclerView = currentChildView
                    }
                    if (VipRightListRecyclerView != null) {
                        if (VipRightListRecyclerView.autoScroll) {
                            // Scrolls 15px every 40ms while autoScroll is set, and keeps polling
                            // when it is not.
                            VipRightListRecyclerView.smoothScrollBy(0, 15, d.autoScrollInterpolator)
                        }
                        // The "autoScroll" token lets pending posts be removed together through
                        // the handler.
                        autoRunnable.getBinding().viewPager.handler!!.postDelayed(this, "autoScroll", 40L)
                    }
                }
            }

            11 -> {
                val t = payload as com.bumptech.glide.k_2
                t.c.c(t)
            }
            12 -> {
                val p = payload as Runnable
                // Lowers this thread's priority before running the wrapped runnable.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                p.run()
            }
            13 -> {
                val imgloader = payload as EditorCoordinator
                // remove() blocks until a reference is enqueued, and this loop never exits on its
                // own.
                while (true) {
                    try {
                        val reference =
                            (imgloader.referenceQueue as ReferenceQueue<*>).remove() as com.bumptech.glide.load.engine.a_2
                        imgloader.releaseResource(reference)
                    } catch (e: InterruptedException) {
                        // Restores the interrupt flag. The loop still goes back to waiting on the
                        // queue.
                        Thread.currentThread().interrupt()
                    }
                }
            }
            14 ->{
                val t= payload as TaskListenerWrapper;
                // The listener is read and called under the same lock, so clearing it elsewhere
                // cannot race this call.
                synchronized(t.lock) {
                    val onCanceledListener = t.listener as OnCanceledListener?
                    if (onCanceledListener == null) {
                        // A null listener means there is nothing to notify.
                        return
                    }
                    onCanceledListener.onCanceled()
                }

            }
            15 -> {
                val t = payload as ChoreographerCallback
                Choreographer.getInstance().postFrameCallback(t)
            }
            16 -> {
                val t = payload as Activity
                t.finish()
            }
            17->{
                val g = payload as AlertDialog
                g.dismiss()
            }
            18->{
                val p = payload as com.alipay.sdk.m.x.d
                p.a.finish()
            }
            else -> {
                val x = payload as View;
                x.setEnabled(true);
            }
        }

    }
}
