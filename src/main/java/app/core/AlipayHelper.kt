package app.core

/** The process-wide Alipay helper that an Alipay payment makes sure exists before it starts. */
class AlipayHelper {
    companion object {
        @Volatile
        var instance: AlipayHelper? = null
    }
}
