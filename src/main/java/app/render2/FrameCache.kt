/*
 * Passes decoded frames from producer to consumer: enqueueFrame marks a frame's mapped index
 * pending and sends the frame into a bounded channel, and loadFrame receives frames in order,
 * moving each into the backward map until the requested index arrives. The released flag stops
 * both paths.
 */
package app.render2

import ai.cyvevia.video.avcodec.frameprovider.TimestampMapper
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.Channel
import java.util.Collections
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class FrameCache(
    internal val width: Int,
    internal val height: Int,
    internal val timestampMapper: TimestampMapper,
    forwardCacheSize: Int,
    private val backwardCacheSize: Int,
    ) {

    @JvmField
    val capacity: Int = forwardCacheSize + backwardCacheSize + 1
    internal lateinit var reuseTextures: Array<TextureCacheEntry>
    /**
     * Holds up to forwardCacheSize frames; enqueueFrame suspends while the channel is full.
     */
    internal val requestChannel: Channel<TextureCacheEntry> = Channel(forwardCacheSize)
    /**
     * Keyed by mapped index; the default map keeps insertion order, so its first entry is the
     * oldest inserted.
     */
    val backwardCache = Collections.synchronizedMap(mutableMapOf<Int, TextureCacheEntry>())
    internal val requestCounter = AtomicInteger(0)
    val pendingIndices: MutableSet<Int> = Collections.synchronizedSet(mutableSetOf())
    internal val released = AtomicBoolean(false)

    /**
     * Returns the received frame whose index matches requestTime's, or null once released or
     * closed; frames received before it stay cached.
     */
    suspend fun loadFrame(requestTime: Long): TextureCacheEntry? {
        val mappedIndex = timestampMapper.map(requestTime)
        if (released.get()) return null
        try {
            var entry: TextureCacheEntry = requestChannel.receive()
            while (true) {
                val ts = entry.timestamp
                val index = timestampMapper.map(ts)
                pendingIndices.remove(index)
                // Evicts one entry once the map reaches backwardCacheSize, so the map stays
                // bounded.
                if (backwardCache.size >= backwardCacheSize) {
                    // Iterating over a synchronized map's view needs the map's own lock.
                    val oldest = synchronized(backwardCache) { backwardCache.entries.first() }
                    backwardCache.remove(oldest.key)
                    oldest.toString()
                }
                backwardCache[index] = entry
                entry.toString()
                if (index == mappedIndex) return entry
                if (released.get()) return null
                entry = requestChannel.receive()
            }
        }
        catch (ex: ClosedReceiveChannelException) { return null }
    }

    suspend fun enqueueFrame(entry: TextureCacheEntry) {
        if (released.get()) return
        Objects.toString(entry)
        val pendingIndex = timestampMapper.map(entry.timestamp)
        // An index is marked pending before its frame is queued, and unmarked if the queue is closed.
        try { pendingIndices.add(pendingIndex) } catch (ingnored: ClosedSendChannelException) {}
        try {
        requestChannel.send(entry)
        } catch (ignored: ClosedSendChannelException) {
            pendingIndices.remove(pendingIndex)
            return
        }

    }
}
