/*
 * Stand-in for the native library "AISalientMatters" of the DALTETRA AI SDK: salient matting and tracking (us.renbenix.daltetra.SalientMattersManager). The
 * vendor library is not available, and this stand-in holds no licence: the key check
 * (nConfigKey) refuses, no ability is available, and an effect run reports an AUTHORITY error
 * through its callback, as the SDK does for an unlicensed package.
 * Preprocessing gives a result with no image and that error.
 */
#define DALTETRA_MANAGER SalientMattersManager
#include "daltetra_refuse.h"

JNIEXPORT jobject JNICALL Java_us_renbenix_daltetra_SalientMattersManager_preProcess(JNIEnv *env, jclass cls, jobject image, jobject libType) {
    (void) cls; (void) image; (void) libType;
    jclass rc = (*env)->FindClass(env, "us/renbenix/daltetra/components/data/AIProcessResult");
    jmethodID ctor = (*env)->GetMethodID(env, rc, "<init>",
        "(Lus/renbenix/daltetra/components/data/AIImage;Lus/renbenix/daltetra/components/data/AIError;)V");
    return (*env)->NewObject(env, rc, ctor, NULL, authority_error(env));
}
