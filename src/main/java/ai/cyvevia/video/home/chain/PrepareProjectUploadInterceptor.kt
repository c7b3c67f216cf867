package ai.cyvevia.video.home.chain

/**
 * 上传工程项目前的准备工作
 *  1. 未登录会话
 *  2. 本地工程的拷贝
 */
interface PrepareProjectUploadInterceptor {

    /**
     * 返回 true 表示执行拦截，必要条件为匹配；否则返回 false，该元素通过则跳转至下一个元素。
     */
    suspend fun intercept(): Boolean

}
