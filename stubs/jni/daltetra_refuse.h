/*
 * The refusing part that the DALTETRA AI SDK stand-ins (AIMotionBlur.c, AISalientMatters.c,
 * SolnoTiaSR.c) share: each defines DALTETRA_MANAGER as its manager class's simple name
 * (us.renbenix.daltetra.NAME) and includes this file. No licence: the key check refuses, no
 * ability is available, an effect run reports an AUTHORITY error through its callback.
 */
#include <jni.h>

#define DALTETRA_CAT(m, f) Java_us_renbenix_daltetra_##m##_##f
#define DALTETRA_NAME(m, f) DALTETRA_CAT(m, f)
#define DALTETRA_FN(f) DALTETRA_NAME(DALTETRA_MANAGER, f)

static jobject authority_error(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "us/renbenix/daltetra/components/data/AIError");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
    jstring desc = (*env)->NewStringUTF(env, "no licence for this package");
    return (*env)->NewObject(env, cls, ctor, 3, desc);
}

JNIEXPORT void JNICALL DALTETRA_FN(nInit)(JNIEnv *env, jclass cls) { (void) env; (void) cls; }

JNIEXPORT void JNICALL DALTETRA_FN(nSetupDocumentPath)(JNIEnv *env, jclass cls, jstring path) { (void) env; (void) cls; (void) path; }

JNIEXPORT void JNICALL DALTETRA_FN(nRelease)(JNIEnv *env, jclass cls) { (void) env; (void) cls; }

JNIEXPORT jboolean JNICALL DALTETRA_FN(nIsAvailable)(JNIEnv *env, jclass cls, jobject type) {
    (void) env; (void) cls; (void) type;
    return JNI_FALSE;
}

JNIEXPORT void JNICALL DALTETRA_FN(nEnableDebugInfo)(JNIEnv *env, jclass cls, jboolean enable, jboolean verbose) {
    (void) env; (void) cls; (void) enable; (void) verbose;
}

JNIEXPORT jboolean JNICALL DALTETRA_FN(nConfigKey)(JNIEnv *env, jclass cls, jstring key, jstring code, jstring packageName) {
    (void) env; (void) cls; (void) key; (void) code; (void) packageName;
    return JNI_FALSE;
}

JNIEXPORT void JNICALL DALTETRA_FN(nGetEffect)(JNIEnv *env, jclass cls, jobject param, jobject models, jboolean sync, jobject callback) {
    (void) cls; (void) param; (void) models; (void) sync;
    jclass cb = (*env)->GetObjectClass(env, callback);
    jmethodID failed = (*env)->GetMethodID(env, cb, "onFailed", "(Lus/renbenix/daltetra/components/data/AIError;)V");
    (*env)->CallVoidMethod(env, callback, failed, authority_error(env));
}

JNIEXPORT void JNICALL DALTETRA_FN(nCancel)(JNIEnv *env, jclass cls, jobject type, jobject callback) {
    (void) cls; (void) type;
    jclass cb = (*env)->GetObjectClass(env, callback);
    jmethodID canceled = (*env)->GetMethodID(env, cb, "onCanceled", "(Z)V");
    (*env)->CallVoidMethod(env, callback, canceled, JNI_TRUE);
}

JNIEXPORT void JNICALL DALTETRA_FN(nClear)(JNIEnv *env, jclass cls, jobject type) { (void) env; (void) cls; (void) type; }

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
