package ai.cyvevia.video.editor

/**
 * [subtract] 为 0 时返回去掉 [toRemove] 中各项后的 [original]，否则原样返回 [original].
 */
class ListSubtractLambda : suspend (Int, List<Any>, List<Any>) -> List<Any> {
    override suspend fun invoke(subtract: Int, original: List<Any>, toRemove: List<Any>): List<Any> {
        // minus removes every occurrence of each element, so [a, b, a] minus [a] gives [b].
        return if (subtract == 0) original - toRemove else original
    }
}
