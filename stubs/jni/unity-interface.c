/*
 * Stand-in for the native library "unity-interface" (us.renbenix.nativeinterface.UnityInterface and
 * UnityMessageSender), the bridge into the Unity engine. init registers the GL handler (no GL
 * context is shared: the engine stand-in draws no picture); the engine's render plugin events
 * (UnityPlayer.issuePluginEvent) go to its glMethod, and release drops it. A message sent to the engine's
 * registered function is handed to the engine stand-in, com.unity3d.player.UnityPlayer
 * (receiveMessage), which answers it on the engine's own thread.
 */
#include <jni.h>

/* The GL handler that registered last (nativeInit): the render plugin's events go to its glMethod. */
static jobject gl_handler = NULL;
static jclass gl_class = NULL;
static jmethodID gl_method = NULL;

JNIEXPORT void JNICALL Java_us_renbenix_nativeinterface_UnityInterface_nativeInit(JNIEnv *env, jobject self, jobject context) {
    (void) context;
    if (gl_class == NULL) {
        jclass c = (*env)->FindClass(env, "us/renbenix/nativeinterface/UnityInterface");
        if (c == NULL) return;
        gl_class = (*env)->NewGlobalRef(env, c);
        gl_method = (*env)->GetMethodID(env, gl_class, "glMethod", "(I)V");
        (*env)->DeleteLocalRef(env, c);
    }
    jobject old = gl_handler;
    gl_handler = (*env)->NewGlobalRef(env, self);
    if (old != NULL) (*env)->DeleteGlobalRef(env, old);
}

JNIEXPORT void JNICALL Java_us_renbenix_nativeinterface_UnityInterface_nativeRelease(JNIEnv *env, jobject self) {
    if (gl_handler != NULL && (*env)->IsSameObject(env, gl_handler, self)) {
        (*env)->DeleteGlobalRef(env, gl_handler);
        gl_handler = NULL;
    }
}

/* The engine's render plugin issues [event_id] (GL.IssuePluginEvent): the registered handler gets it. */
JNIEXPORT void JNICALL Java_com_unity3d_player_UnityPlayer_issuePluginEvent(JNIEnv *env, jclass cls, jint event_id) {
    (void) cls;
    jobject handler = gl_handler;
    if (handler == NULL || gl_method == NULL) return;
    (*env)->CallNonvirtualVoidMethod(env, handler, gl_class, gl_method, event_id);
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
