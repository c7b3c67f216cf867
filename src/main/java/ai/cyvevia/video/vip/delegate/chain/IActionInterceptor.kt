package ai.cyvevia.video.vip.delegate.chain

/**
 * 动作拦截器接口
 * 返回 true 表示拦截请求，false 表示放行
 */
interface IActionInterceptor {
    /**
     * 执行拦截处理
     * @return true-拦截请求，false-放行请求
     */
    suspend fun intercept(): Boolean
}
