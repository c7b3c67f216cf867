package ai.cyvevia.video.googlepay

/**
 * 谷歌支付失败异常
 */
class `GooglePayClient$AcknowledgeException` : RuntimeException {

    /**
     * These four constructors mirror RuntimeException's own, so the message and the cause are each
     * optional.
     */
    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)

}
