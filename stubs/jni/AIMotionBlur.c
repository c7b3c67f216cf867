/*
 * Stand-in for the native library "AIMotionBlur" of the DALTETRA AI SDK: frame making, motion blur and frame similarity (us.renbenix.daltetra.MotionBlurManager). The
 * vendor library is not available, and this stand-in holds no licence: the key check
 * (nConfigKey) refuses, no ability is available, and an effect run reports an AUTHORITY error
 * through its callback, as the SDK does for an unlicensed package.
 * Preprocessing gives a result with no image and that error.
 */
#define DALTETRA_MANAGER MotionBlurManager
#include "daltetra_refuse.h"

JNIEXPORT jobject JNICALL Java_us_renbenix_daltetra_MotionBlurManager_preProcess(JNIEnv *env, jclass cls, jobject image, jobject libType) {
    (void) cls; (void) image; (void) libType;
    jclass rc = (*env)->FindClass(env, "us/renbenix/daltetra/components/data/AIProcessResult");
    jmethodID ctor = (*env)->GetMethodID(env, rc, "<init>",
        "(Lus/renbenix/daltetra/components/data/AIImage;Lus/renbenix/daltetra/components/data/AIError;)V");
    return (*env)->NewObject(env, rc, ctor, NULL, authority_error(env));
}

/* No frame plan and no similarity (-1) without the licence. */
JNIEXPORT jobject JNICALL Java_us_renbenix_daltetra_MotionBlurManager_nCalculateFrame(JNIEnv *env, jclass cls, jdouble w, jdouble h, jobject point, jobject points) {
    (void) env; (void) cls; (void) w; (void) h; (void) point; (void) points;
    return NULL;
}

JNIEXPORT jfloat JNICALL Java_us_renbenix_daltetra_MotionBlurManager_nframeSimilarityDetection(JNIEnv *env, jclass cls, jobject first, jobject second,
                                                      jboolean gpu, jint size, jint threads) {
    (void) env; (void) cls; (void) first; (void) second; (void) gpu; (void) size; (void) threads;
    return -1.0f;
}
