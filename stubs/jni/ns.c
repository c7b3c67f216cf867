/*
 * Stand-in for the native library "ns" (the integrity check of ai.cyvevia.video.ns.NSClass).
 * The real library is not available; this one always refuses, so the program goes on as its
 * code does for an unapproved installation.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_ai_cyvevia_video_ns_NSClass_ns(JNIEnv *env, jobject self, jobject context) {
    (void) env; (void) self; (void) context;
    return JNI_FALSE;
}
