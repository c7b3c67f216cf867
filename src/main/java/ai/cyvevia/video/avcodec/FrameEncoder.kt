package ai.cyvevia.video.avcodec

/**
 * Callers follow the order in the prepare() KDoc: prepare, start, register the finished callback,
 * fetch frames, then end of stream.
 */
interface FrameEncoder {

    /**
     * Fixed per encoder; tells the caller which of the three feeding paths to use.
     */
    val inputMode: EncoderInputMode

    /**
     * 代码执行顺序:
     *
     * 初始化或复用此编码器
     * 准备编码器 [prepare]
     * 启动编码器 [start]
     * 设置完成回调 [registerFinishedCallback]
     * ------------------
     * for (videoIndex in 0 until videoDuration) {...
     *     编码器将在必要时请求帧数据
     *     编码器请求音频数据
     *     [fetchAudioFrame]
     *     编码器请求视频数据
     *     [fetchVideoFrame]
     *     ......
     *     }
     * ------------------
     * 编码器发送音频流结束
     * 编码器发送视频流结束
     *
     */
    fun prepare()

    /**
     * 启动编码器
     */
    fun start()

    /**
     * 视频帧读取完毕
     */
    fun sendVideoEndOfStream()

    /**
     * 音频帧读取完毕
     */
    fun sendAudioEndOfStream()

    /**
     * 用户主动取消
     */
    fun cancel()

    /**
     * 释放资源
     */
    fun release()

    /**
     * 此编码器是否因为错误而损坏
     */
    fun isCorrupted(): Boolean

    /**
     * 设置编码完成的回调
     */
    fun registerFinishedCallback(callback: ((Boolean) -> Unit)?)

    /**
     * 按照指定时间戳读取并向编码器填充音频帧
     * [callback] 返回要填充的音频数据 (null 表示跳过)
     * @param timeUs 期望读取的音频帧对应的视频时间戳
     * @param index 音频帧应当读取到的位置
     *
     */
    fun fetchAudioFrame(timeUs: Long, index: Int, callback: () -> ByteArray?)

    /**
     * 按照指定时间戳读取并向编码器填充视频帧
     * [callback] 返回要填充的视频帧及其色彩范围 (null 表示跳过)
     *
     */
    fun fetchVideoFrame(timeUs: Long, callback: () -> Pair<ByteArray, VideoColorRange>?)


    /**
     * 是否使用硬件加速编码
     */
    val isHardwareAccelerated: Boolean
}
