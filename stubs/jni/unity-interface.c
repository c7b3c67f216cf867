/*
 * Stand-in for the native library "unity-interface" (us.renbenix.nativeinterface.UnityInterface and
 * UnityMessageSender), the bridge into the Unity engine. The engine is not available: init and
 * release have nothing to set up, and a message sent to the engine is dropped (no engine handler
 * ever registers, so UnityMessageSender does not reach this call in practice).
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_us_renbenix_nativeinterface_UnityInterface_nativeInit(JNIEnv *env, jobject self, jobject context) {
    (void) env; (void) self; (void) context;
}

JNIEXPORT void JNICALL Java_us_renbenix_nativeinterface_UnityInterface_nativeRelease(JNIEnv *env, jobject self) {
    (void) env; (void) self;
}

JNIEXPORT void JNICALL Java_us_renbenix_nativeinterface_UnityMessageSender_sendMessage(JNIEnv *env, jclass cls, jlong handler, jstring message) {
    (void) env; (void) cls; (void) handler; (void) message;
}

JNIEXPORT void JNICALL Java_us_renbenix_nativeinterface_UnityMessageSender_00024Companion_sendMessage(JNIEnv *env, jobject self, jlong handler, jstring message) {
    (void) env; (void) self; (void) handler; (void) message;
}
