/*
 * Relays string messages to native code through a handle stored by onUnityFuncCallback; until a
 * non-zero handle is stored, sendMessage silently drops every message.
 */
package us.renbenix.nativeinterface

class UnityMessageSender {
    companion object {
        private var unityFunctionHandler : Long = 0
        @JvmStatic
        external fun sendMessage(realHandler : Long ,message: String?)
        @JvmStatic
        fun sendMessage(msg : String?) {
            if (unityFunctionHandler == 0L) {
                return
            }
            sendMessage(unityFunctionHandler, msg)
        }

        @JvmStatic
        fun onUnityFuncCallback(callBack : Long) {
            unityFunctionHandler = callBack
        }
    }
}
