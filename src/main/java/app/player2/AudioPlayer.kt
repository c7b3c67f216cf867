/*
 * Streams raw 16-bit stereo PCM from a file into a streaming AudioTrack, starting at a given time.
 * play claims the playing flag, then an IO coroutine skips to a frame-aligned offset. It writes
 * buffer-sized chunks, each under the fair lock, until the data ends or the flag clears. stop
 * takes the same lock to close the stream, reset the track and clear the flag.
 */
package app.player2

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.huawei.hms.activity.ActivityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.AppLogger
import java.io.File
import java.io.FileInputStream
import java.io.InterruptedIOException
import java.util.concurrent.locks.ReentrantLock

class AudioPlayer {

    /**
     * 协程作用域
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 音轨
     * 作用：负责音频播放
     */
    private val track by lazy {
        // Built lazily on the first play, so bufferSize, declared below, is already set by then.
        AudioTrack(
            AudioManager.STREAM_MUSIC,
            44100,
            AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
            // 最小缓存空间大小
            bufferSize,
            AudioTrack.MODE_STREAM
        )
    }

    /**
     * Kept so stop can close the input from its own coroutine.
     */
    private var stream: FileInputStream? = null

    /**
     * 最小缓存空间大小，
     * 这里使用官方的计算方式（传了三个参数）
     */
    val bufferSize = AudioTrack.getMinBufferSize(
        44100,
        AudioFormat.CHANNEL_IN_STEREO,
        AudioFormat.ENCODING_PCM_16BIT
    )

    /**
     * 是否正在播放中
     */
    @Volatile
    private var playing = false

    /**
     * 互斥锁
     */
    private val lock = ReentrantLock(true)

    /**
     * 播放
     *
     * @param startTime 开始播放时间
     * @param volume 播放音量
     */
    fun play(startTime: Float, volume: Float, filePath: String) {
        // A second play while one is active returns at once.
        if (playing) { return }; playing = true
        // Clearing the flag again keeps a missing file from blocking later plays.
        if (!ActivityUtils.fileExists(filePath)) { playing = false; return }
        scope.launch {
            track.play()
            track.setVolume(volume)
            // 使用 FileInputStream 开启输入流
            val inputStream = FileInputStream(File(filePath)).also {
                stream = it
            }
            // 176400 字节/秒 = 44100 Hz × 2 声道 × 2 字节，起始位置按 4 字节立体声帧对齐
            val playStartPos = startTime * 176400
            val playStartPosLong = playStartPos.toLong()
            // An offset off a 4-byte frame is rounded up so reads start on a stereo frame. For
            // example, 88201 becomes 88204.
            val even = playStartPosLong
            val between = if (even.rem(4) != 0L) {
                even + (4 - even.rem(4))
            } else {
                even
            }
            // skip 参数是实际的字节数
            val skip = inputStream.skip(between)
            // buffer 缓冲区数组
            val buffer: ByteArray = ByteArray(bufferSize)
            while (playing) {

                lock.lock()
                // Re-checked after locking because stop may have closed the stream while this
                // coroutine waited.
                if (!playing) { lock.unlock(); break }
                var offset = try {
                    inputStream.read(buffer)
                } catch (e: InterruptedIOException) {
                    AppLogger.getInstance().recordException(e)
                    -1
                }

                // Also reached after an interrupted read; the lock is released first because stop
                // waits on it.
                if (offset == -1) {
                    lock.unlock()
                    break
                }
                // 如果读取到的最后一段小于 bufferSize，最后拼上补零弥补空缺
                if (offset < bufferSize) {
                    // 全部数据读取完毕，用0填充剩下的空间
                    buffer.fill(element = 0, fromIndex = offset, toIndex = bufferSize)

                    // 直接写完
                    track.write(buffer, 0, bufferSize)
                    lock.unlock()
                        // 结束标记
                    break
                } else {
                    // 播放音轨
                    track.write(buffer, 0, bufferSize)
                }

                lock.unlock()

            }
            // Resets the track and the flag once the data ends.
            stop()
        }
    }

    /**
     * 停止
     */
    fun stop() {
        scope.launch {
            if (!playing) {
                return@launch
            }
            if (playing) {
                // Waits for any chunk write in progress before closing the stream.
                lock.lock()
                stream?.close()
                stream = null
                track.pause()
                // Flushing after the pause drops queued audio that has not played yet.
                track.flush()
                playing = false
                lock.unlock()

            }
        }

    }
}
