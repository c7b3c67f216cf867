/*
 * Stand-in for the native library "AIMotionBlur" of the DALTETRA AI SDK: frame making, motion blur and frame similarity (us.renbenix.daltetra.MotionBlurManager). The
 * vendor library is not available, and this stand-in holds no licence: the key check
 * (nConfigKey) refuses, no ability is available, and an effect run reports an AUTHORITY error
 * through its callback, as the SDK does for an unlicensed package.
 * Preprocessing gives a result with no image and that error.
 */
#include <jni.h>

static jobject authority_error(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "us/renbenix/daltetra/components/data/AIError");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
    jstring desc = (*env)->NewStringUTF(env, "no licence for this package");
    return (*env)->NewObject(env, cls, ctor, 3, desc);
}

JNIEXPORT void JNICALL Java_us_renbenix_daltetra_MotionBlurManager_nInit(JNIEnv *env, jclass cls) { (void) env; (void) cls; }

JNIEXPORT void JNICALL Java_us_renbenix_daltetra_MotionBlurManager_nSetupDocumentPath(JNIEnv *env, jclass cls, jstring path) { (void) env; (void) cls; (void) path; }

JNIEXPORT void JNICALL Java_us_renbenix_daltetra_MotionBlurManager_nRelease(JNIEnv *env, jclass cls) { (void) env; (void) cls; }

JNIEXPORT jboolean JNICALL Java_us_renbenix_daltetra_MotionBlurManager_nIsAvailable(JNIEnv *env, jclass cls, jobject type) {
    (void) env; (void) cls; (void) type;
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_us_renbenix_daltetra_MotionBlurManager_nEnableDebugInfo(JNIEnv *env, jclass cls, jboolean enable, jboolean verbose) {
    (void) env; (void) cls; (void) enable; (void) verbose;
}

JNIEXPORT jboolean JNICALL Java_us_renbenix_daltetra_MotionBlurManager_nConfigKey(JNIEnv *env, jclass cls, jstring key, jstring code, jstring packageName) {
    (void) env; (void) cls; (void) key; (void) code; (void) packageName;
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_us_renbenix_daltetra_MotionBlurManager_nGetEffect(JNIEnv *env, jclass cls, jobject param, jobject models, jboolean sync, jobject callback) {
    (void) cls; (void) param; (void) models; (void) sync;
    jclass cb = (*env)->GetObjectClass(env, callback);
    jmethodID failed = (*env)->GetMethodID(env, cb, "onFailed", "(Lus/renbenix/daltetra/components/data/AIError;)V");
    (*env)->CallVoidMethod(env, callback, failed, authority_error(env));
}

JNIEXPORT void JNICALL Java_us_renbenix_daltetra_MotionBlurManager_nCancel(JNIEnv *env, jclass cls, jobject type, jobject callback) {
    (void) cls; (void) type;
    jclass cb = (*env)->GetObjectClass(env, callback);
    jmethodID canceled = (*env)->GetMethodID(env, cb, "onCanceled", "(Z)V");
    (*env)->CallVoidMethod(env, callback, canceled, JNI_TRUE);
}

JNIEXPORT void JNICALL Java_us_renbenix_daltetra_MotionBlurManager_nClear(JNIEnv *env, jclass cls, jobject type) { (void) env; (void) cls; (void) type; }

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

/* The SDK's shared helpers (AIToolDemo's model list, AIError's texts), served by whichever AI
 * library loads first. No models are installed. */
JNIEXPORT jobject JNICALL Java_us_renbenix_daltetra_tools_AIToolDemo_nGetModelFiles(JNIEnv *env, jobject self, jobject libType, jstring path) {
    (void) self; (void) libType; (void) path;
    jclass list = (*env)->FindClass(env, "java/util/ArrayList");
    jmethodID ctor = (*env)->GetMethodID(env, list, "<init>", "()V");
    return (*env)->NewObject(env, list, ctor);
}

JNIEXPORT jstring JNICALL Java_us_renbenix_daltetra_components_data_AIError_nErrorDesc(JNIEnv *env, jclass cls, jint code) {
    (void) cls;
    return (*env)->NewStringUTF(env, code == 3 ? "no licence for this package" : "AI SDK not available");
}
