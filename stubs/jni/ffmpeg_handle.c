/*
 * Stand-in for the native library "ffmpeg_handle" (the FFmpeg build behind
 * ai.cyvevia.video.ffmpegkit.codec: FFmpegCmd, VideoEncoderContext, MediaAnalystContext and the
 * software decoder VideoDecoderContext). FFmpeg itself is not available here. What can be done
 * plainly is done for real:
 * handleProbe reads the input's size with stat() and writes it as ffprobe-style JSON
 * ({"format":{"filename":...,"size":"N"}}) to the "-o" path. Running an FFmpeg command,
 * encoding, decoding and analysing report failure (-1, or 1 with an error message through
 * FFmpegCmd.onMsgCallback at level 6), which the callers handle as a failed task.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>

#define FF_CMD "ai/cyvevia/video/ffmpegkit/codec/FFmpegCmd"

static const char *arg_after(JNIEnv *env, jobjectArray args, const char *flag, jstring *holder) {
    jsize n = (*env)->GetArrayLength(env, args);
    for (jsize i = 0; i + 1 < n; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, args, i);
        if (s == NULL) continue;
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        int match = strcmp(c, flag) == 0;
        (*env)->ReleaseStringUTFChars(env, s, c);
        if (match) {
            *holder = (jstring) (*env)->GetObjectArrayElement(env, args, i + 1);
            return *holder ? (*env)->GetStringUTFChars(env, *holder, NULL) : NULL;
        }
    }
    return NULL;
}

static void json_string(FILE *f, const char *s) {
    fputc('"', f);
    for (; *s; s++) {
        if (*s == '"' || *s == '\\') fputc('\\', f);
        fputc(*s, f);
    }
    fputc('"', f);
}

JNIEXPORT jint JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_FFmpegCmd_handleProbe(JNIEnv *env, jclass cls, jobjectArray args, jlong taskId) {
    (void) cls; (void) taskId;
    jstring in_s = NULL, out_s = NULL;
    const char *in = arg_after(env, args, "-i", &in_s);
    const char *out = arg_after(env, args, "-o", &out_s);
    int rc = 1;
    struct stat st;
    if (in && out && stat(in, &st) == 0 && S_ISREG(st.st_mode)) {
        FILE *f = fopen(out, "w");
        if (f) {
            fputs("{\"format\":{\"filename\":", f);
            json_string(f, in);
            fprintf(f, ",\"size\":\"%lld\"}}", (long long) st.st_size);
            rc = fclose(f) == 0 ? 0 : 1;
        }
    }
    if (in) (*env)->ReleaseStringUTFChars(env, in_s, in);
    if (out) (*env)->ReleaseStringUTFChars(env, out_s, out);
    return rc;
}

JNIEXPORT jint JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_FFmpegCmd_handle(JNIEnv *env, jclass cls, jobjectArray args, jlong taskId) {
    (void) args; (void) taskId;
    jmethodID cb = (*env)->GetStaticMethodID(env, cls, "onMsgCallback", "(Ljava/lang/String;I)V");
    if (cb) (*env)->CallStaticVoidMethod(env, cls, cb, (*env)->NewStringUTF(env, "ffmpeg is not available in this build"), 6);
    return 1;
}

JNIEXPORT void JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_FFmpegCmd_cancelTaskJni(JNIEnv *env, jclass cls, jlong taskId) {
    (void) env; (void) cls; (void) taskId;
}

#define EMPTY_INFO(NAME) \
JNIEXPORT jstring JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_FFmpegCmd_##NAME(JNIEnv *env, jclass cls) { \
    (void) cls; return (*env)->NewStringUTF(env, ""); }
EMPTY_INFO(ffmpegCodecInfo)
EMPTY_INFO(ffmpegInputFormatInfo)
EMPTY_INFO(ffmpegOutputFormatInfo)
EMPTY_INFO(getCurrentFFmpegFilters)
EMPTY_INFO(getSupportedAudioCodecsInFFmpeg)

/* Media analysis: not available. */
JNIEXPORT jint JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_analyst_MediaAnalystContext_nativeVideoFrameInfoCalculate(JNIEnv *env, jobject self, jstring path, jstring report, jdouble progress) {
    (void) env; (void) self; (void) path; (void) report; (void) progress; return -1;
}
JNIEXPORT jint JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_analyst_MediaAnalystContext_nativeAudioDBCalculate(JNIEnv *env, jobject self, jstring path, jstring report) {
    (void) env; (void) self; (void) path; (void) report; return -1;
}

/* Software encoder: no context can be made; every step fails with -1. */
#define ENC(NAME) Java_ai_cyvevia_video_ffmpegkit_codec_encoder_VideoEncoderContext_##NAME
JNIEXPORT void JNICALL ENC(nativeCreateContext)(JNIEnv *env, jobject self) { (void) env; (void) self; }
JNIEXPORT void JNICALL ENC(nativeDestroyContext)(JNIEnv *env, jobject self) { (void) env; (void) self; }
JNIEXPORT jint JNICALL ENC(nativePrepare)(JNIEnv *env, jobject self, jint type, jstring path, jint w, jint h, jlong bitRates, jfloat fps, jint fmt) {
    (void) env; (void) self; (void) type; (void) path; (void) w; (void) h; (void) bitRates; (void) fps; (void) fmt; return -1;
}
JNIEXPORT jint JNICALL ENC(nativeInit)(JNIEnv *env, jobject self) { (void) env; (void) self; return -1; }
JNIEXPORT jint JNICALL ENC(nativeStart)(JNIEnv *env, jobject self) { (void) env; (void) self; return -1; }
JNIEXPORT void JNICALL ENC(nativeSendVideoEndOfStream)(JNIEnv *env, jobject self) { (void) env; (void) self; }
JNIEXPORT void JNICALL ENC(nativeSendAudioEndOfStream)(JNIEnv *env, jobject self) { (void) env; (void) self; }
JNIEXPORT jint JNICALL ENC(nativeRelease)(JNIEnv *env, jobject self) { (void) env; (void) self; return 0; }
JNIEXPORT jint JNICALL ENC(nativeUnInit)(JNIEnv *env, jobject self) { (void) env; (void) self; return 0; }
JNIEXPORT void JNICALL ENC(nativeOnWriteFrame)(JNIEnv *env, jobject self, jint type, jint i, jbyteArray data, jint w, jint h) {
    (void) env; (void) self; (void) type; (void) i; (void) data; (void) w; (void) h;
}
JNIEXPORT void JNICALL ENC(nativeOnAudioData)(JNIEnv *env, jobject self, jbyteArray data, jint size) {
    (void) env; (void) self; (void) data; (void) size;
}

/* Software decoder: no decoder can be opened, so nativeInit gives the 0 handle, no frame is ever
 * decoded (null), and the frame lists are empty. */
#define DEC(NAME) Java_ai_cyvevia_video_ffmpegkit_codec_decoder_VideoDecoderContext_##NAME
JNIEXPORT jlong JNICALL DEC(nativeInit)(JNIEnv *env, jobject self, jstring path) { (void) env; (void) self; (void) path; return 0; }
JNIEXPORT jboolean JNICALL DEC(nativeConfigureSurface)(JNIEnv *env, jobject self, jlong h, jobject surface) {
    (void) env; (void) self; (void) h; (void) surface; return JNI_FALSE;
}
JNIEXPORT void JNICALL DEC(nativeRelease)(JNIEnv *env, jobject self, jlong h) { (void) env; (void) self; (void) h; }
JNIEXPORT void JNICALL DEC(nativeFeedEncodedData)(JNIEnv *env, jobject self, jlong h) { (void) env; (void) self; (void) h; }
JNIEXPORT jobject JNICALL DEC(nativeAwaitDecodedData)(JNIEnv *env, jobject self, jlong h, jlong timeout) {
    (void) env; (void) self; (void) h; (void) timeout; return NULL;
}
JNIEXPORT void JNICALL DEC(nativeSeekToPosition)(JNIEnv *env, jobject self, jlong h, jlong ms) { (void) env; (void) self; (void) h; (void) ms; }
JNIEXPORT void JNICALL DEC(nativeInvalidLastFrameTime)(JNIEnv *env, jobject self, jlong h) { (void) env; (void) self; (void) h; }
JNIEXPORT jlongArray JNICALL DEC(nativeGetAllFrameList)(JNIEnv *env, jobject self, jlong h) { (void) self; (void) h; return (*env)->NewLongArray(env, 0); }
JNIEXPORT jlong JNICALL DEC(nativeGetMediaParams)(JNIEnv *env, jobject self, jlong h, jint type) { (void) env; (void) self; (void) h; (void) type; return -1; }
