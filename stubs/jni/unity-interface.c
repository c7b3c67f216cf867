/*
 * Stand-in for the native library "unity-interface" (us.renbenix.nativeinterface.UnityInterface and
 * UnityMessageSender), the bridge into the Unity engine. init and release have nothing to set up
 * (no GL context is shared: the engine stand-in draws no picture). A message sent to the engine's
 * registered function is handed to the engine stand-in, com.unity3d.player.UnityPlayer
 * (receiveMessage), which answers it on the engine's own thread.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_us_renbenix_nativeinterface_UnityInterface_nativeInit(JNIEnv *env, jobject self, jobject context) {
    (void) env; (void) self; (void) context;
}

JNIEXPORT void JNICALL Java_us_renbenix_nativeinterface_UnityInterface_nativeRelease(JNIEnv *env, jobject self) {
    (void) env; (void) self;
}

/* Hands the message to the engine; without a registered engine function it is dropped. */
static void deliver(JNIEnv *env, jlong handler, jstring message) {
    if (handler == 0 || message == NULL) {
        return;
    }
    jclass engine = (*env)->FindClass(env, "com/unity3d/player/UnityPlayer");
    if (engine == NULL) {
        return;
    }
    jmethodID receive = (*env)->GetStaticMethodID(env, engine, "receiveMessage", "(JLjava/lang/String;)V");
    if (receive != NULL) {
        (*env)->CallStaticVoidMethod(env, engine, receive, handler, message);
    }
    (*env)->DeleteLocalRef(env, engine);
}

JNIEXPORT void JNICALL Java_us_renbenix_nativeinterface_UnityMessageSender_sendMessage(JNIEnv *env, jclass cls, jlong handler, jstring message) {
    (void) cls;
    deliver(env, handler, message);
}

JNIEXPORT void JNICALL Java_us_renbenix_nativeinterface_UnityMessageSender_00024Companion_sendMessage(JNIEnv *env, jobject self, jlong handler, jstring message) {
    (void) self;
    deliver(env, handler, message);
}
