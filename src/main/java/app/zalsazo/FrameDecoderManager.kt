/*
 * Caches VideoFrameProvider decoders keyed by resource and layer id, and also acts as one step of
 * a ZalsaZoProcessor chain. The GlThreadManager constructor sizes the cache from device memory,
 * and getOrCreateDecoder and getDecoder need an instance built that way. The processor constructor
 * fills processors, cache and budget, and proceed needs an instance built that way. Each
 * constructor leaves the other's lateinit fields unset. Decoders are built outside the lock and
 * re-checked before insertion, and each new decoder gets a smaller frame cache than the one
 * before.
 */
package app.zalsazo

import ai.cyvevia.video.avcodec.DecoderType
import ai.cyvevia.video.editor.interpolation.EglInitializer
import ai.cyvevia.video.editor.main.zalsazo.ZalsaZoProcessor
import android.app.ActivityManager
import android.content.Context
import app.gl.GlThreadManager
import app.render2.CacheSizeController
import app.render2.FrameProviderInfo
import app.render2.OutputSurface
import app.render2.VideoFrameProvider
import kotlin.jvm.internal.Ref
import log.AppLogger

class FrameDecoderManager {
    /**
     * Set only by the processor constructor.
     */
    private lateinit var processors:List<ZalsaZoProcessor>
    // 处理链中为当前 processor 的下标
    private val maxDecoderCount:Int
    private lateinit var glThreadManager:GlThreadManager
    /**
     * Counts proceed calls on this instance. Only the first call may continue the chain.
     */
    private var lastProcessIndex = 0

    lateinit var cache: FrameInput
    lateinit var budget: ZalsaZoInfo

    internal lateinit var decoderCache: MutableMap<String, FrameProviderInfo>
    internal lateinit var cacheSizeController: CacheSizeController

    constructor(processors: List<ZalsaZoProcessor> , maxDecoderCount:Int , mappingContext : FrameInput , frameInfo: ZalsaZoInfo )
    {
        this.processors = processors
        this.maxDecoderCount = maxDecoderCount
        this.cache = mappingContext
        this.budget = frameInfo
    }

    constructor(glThreadManager : GlThreadManager , context: Context)
    {
        this.glThreadManager = glThreadManager
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo =  ActivityManager.MemoryInfo()
        am.getMemoryInfo(memInfo);
        val totalMemory = memInfo.totalMem


        var cacheSize = 0
        var decoderCount = 0

        when {
            // Tiers are chosen by total RAM. For example, an 8 GB device falls into the 7 GB
            // branch, which allows 12 decoders and a cache size of 50.
            totalMemory >= 10L * 1024 * 1024 * 1024 -> { // 10GB
                cacheSize = 80
                decoderCount = 16
            }
            totalMemory >= 7L * 1024 * 1024 * 1024 -> { // 7GB
                cacheSize = 50
                decoderCount = 12
            }
            totalMemory >= 5L * 1024 * 1024 * 1024 -> { // 5GB
                cacheSize = 30
                decoderCount = 10
            }
            else -> {
                cacheSize = 10
                decoderCount = 6
            }
        }
        val memMB = totalMemory / (1024 * 1024)
        maxDecoderCount = decoderCount
        // Access order true makes entries.first() the least recently used decoder, and eviction
        // relies on that.
        decoderCache = LinkedHashMap(maxDecoderCount, 0.75f, true)
        cacheSizeController = CacheSizeController(cacheSize)
    }

    // 生成 composite key
    internal fun cacheKey(resourceId: String,rawVideoResourceId : String): String = "$resourceId"+"_"+rawVideoResourceId

    // 统计硬解码的 decoder 数量
    private fun countHardwareDecoders(decoderCache: MutableMap<String, FrameProviderInfo>): Int {
        val decoders = decoderCache.values
        // An empty cache gives 0. Otherwise every decoder not of type SoftWare is counted, so
        // Auto-typed decoders count too.
        if(decoders.isEmpty())
        {
            return 0
        }
        return decoders.count { it.decoder.decoderType != DecoderType.SoftWare }
    }


    fun getOrCreateDecoder(resourceId: String,layerId : String, videoPath: String, audioPath: String? , transcodeResolution: Boolean): VideoFrameProvider? {
        // Keys join the two ids with an underscore, so "r1" and "l2" give "r1_l2".
        val key = cacheKey(resourceId,layerId)
        val cache = decoderCache

        val rootOutputSurface = Ref.ObjectRef<OutputSurface>()
        // The `!!` below requires rootOutputSurface to be filled by the time runOnGlThread
        // returns.
        glThreadManager.runOnGlThread(EglInitializer(rootOutputSurface, 2))
        // 从缓存获取或创建
        synchronized(this)
        {
            // Reading a key here also marks that entry as most recently used.
            val cached = cache[key]
            if (cached != null) {
                return cached.decoder
            }

            // 检查缓存容量，若超出则删除最少用的
            if (cache.size >= maxDecoderCount) {
                val entry = cache.entries.first()
                val lruKey = entry.key
                val lruInfo = entry.value
                lruInfo.decoder.release()
                cache.remove(lruKey)
                cacheSizeController.halveCacheSize()
            }
        }
        // 创建新 decoder
        var decoderType = DecoderType.Auto
        val outputSurface = rootOutputSurface.element!!
        // 每创建一个 decoder 分母翻倍，缓存大小最小为 6
        val cacheSize = synchronized(cacheSizeController) {
            if (cacheSizeController.divisor < 1) {
                cacheSizeController.divisor = 1
            }
            val size = cacheSizeController.maxCacheSize / cacheSizeController.divisor
            cacheSizeController.divisor *= 2
            if (size < 6) 6 else size
        }

        val decoder = VideoFrameProvider(videoPath,audioPath,outputSurface, glThreadManager,transcodeResolution, cacheSize,decoderType)
        val newInfo = FrameProviderInfo(decoder, resourceId, layerId)

        synchronized(this) {

            // Another thread may have inserted the same key while this decoder was being built
            // outside the lock. In that case the extra decoder is released and the existing one is
            // returned.
            val existing = cache[key]
            if (existing != null) {
                decoder.release()
                return existing.decoder
            }
            cache[key] = newInfo

            val totalDecoders = cache.size
            val hardwareDecoders = countHardwareDecoders(decoderCache)

            // Reports the total and non-software decoder counts as Crashlytics custom keys.
            AppLogger.crashlytics().setCustomKey("DecoderCount", totalDecoders)
            AppLogger.crashlytics().setCustomKey("DecoderHardwareCount", hardwareDecoders)
        }

        return synchronized(this) {
            // Re-read under the lock, so this can be null if another call evicted the entry in
            // between.
            cache[key]?.decoder
        }
    }

    /**
     * Looks up without creating. A hit still moves the entry to most recently used.
     */
    fun getDecoder(resourceId: String,layerId : String): VideoFrameProvider? {
        val key = cacheKey(resourceId,layerId)
        return synchronized(this) {
            val cache = decoderCache

            val totalDecoders = cache.size
            val hardwareDecoders = countHardwareDecoders(decoderCache)

            val record = cache[key]

            record?.decoder
        }
    }


    /**
     * Runs the processor at this step's index, passing it a new step one index further along that
     * shares cache and carries processedFrameInfo. For example, with three processors, step 0
     * calls processors[0].process with step 1, and a step at index 3 throws.
     */
    fun proceed(processedFrameInfo:ZalsaZoInfo): ZalsaZoInfo
    {
        val processIndex = maxDecoderCount
        if(processIndex >= processors.size)
        {
            throw IllegalStateException("最后一个processor不能再调用 proceed 方法")
        }
        // A second call on the same step throws, so each processor can continue the chain at most
        // once.
        lastProcessIndex++
        if(lastProcessIndex!=1)
        {
            throw IllegalStateException("${processors[processIndex]} 仅能调用最多一次 proceed 方法")
        }
        val manager = FrameDecoderManager(processors,processIndex+1,cache,processedFrameInfo)
        return processors[processIndex].process(manager)
    }
}
