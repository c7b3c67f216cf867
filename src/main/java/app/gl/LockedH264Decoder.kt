package app.gl

import ai.cyvevia.video.avcodec.H264Decoder
import android.view.Surface
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Base of the hardware and software H264 decoders: every call into the codec runs under one lock,
 * so a release from another thread never runs while a frame is fed, awaited or sought. After
 * release the calls do nothing (feed/prepare/start report false, await reports -1).
 */
abstract class LockedH264Decoder : H264Decoder {
    private val lock = ReentrantLock()

    @Volatile
    private var released = false

    protected abstract fun prepareInternal(surface: Surface): Boolean
    protected abstract fun startInternal(): Boolean
    protected abstract fun releaseInternal()
    protected abstract fun feedEncodedDataInternal(): Boolean
    protected abstract fun awaitDecodedDataInternal(requestTimeUs: Long): Long
    protected abstract fun invalidLastFrameTimeInternal()
    protected abstract fun trySeekToRequestTimeInternal(requestTime: Long)

    override fun prepare(surface: Surface): Boolean = lock.withLock {
        !released && prepareInternal(surface)
    }

    override fun start(): Boolean = lock.withLock {
        !released && startInternal()
    }

    override fun feedEncodedData(): Boolean = lock.withLock {
        !released && feedEncodedDataInternal()
    }

    override fun awaitDecodedData(timeoutUs: Long): Long = lock.withLock {
        if (released) -1L else awaitDecodedDataInternal(timeoutUs)
    }

    override fun trySeekToRequestTime(requestTime: Long) {
        lock.withLock {
            if (!released) trySeekToRequestTimeInternal(requestTime)
        }
    }

    fun invalidLastFrameTime() {
        lock.withLock {
            if (!released) invalidLastFrameTimeInternal()
        }
    }

    override fun release() {
        lock.withLock {
            if (!released) {
                released = true
                releaseInternal()
            }
        }
    }
}
