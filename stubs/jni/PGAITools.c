/*
 * Stand-in for the native library "PGAITools" of the DALTETRA AI SDK (us.renbenix.daltetra.tools
 * .AIToolMat): the SDK's plain image tools, which hold no licensed part and make no AI result. The
 * vendor library is not available; this does the same work on the pixels it is given:
 * - nResizeImage: the image scaled (bilinear) to the asked width and height, in its own format;
 * - nGetFormattedData: the data converted to the asked colour format (ARGB, RGB, BGR, GRAY, RGBA,
 *   BGRA, and the 4:2:0 YUV layouts NV21, NV12 and I420 with BT.601 video range); gray gives
 *   R = G = B and opaque alpha, colour gives gray as its luma;
 * - resetOrientationToUp / resetOrientationUpToOther: the image turned from its orientation to
 *   upright, or from upright to the given orientation (the EXIF meanings of the SDK's codes).
 * Data it cannot read (an unknown format, too few bytes) gives invalid data (no bytes), which the
 * callers take as no result.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define DEFINE "us/renbenix/daltetra/DALTETRADefine"
#define COLOR_FORMAT "L" DEFINE "$AIColorFormat;"
#define ORIENTATION "L" DEFINE "$AIImageOrientation;"
#define AIDATA "us/renbenix/daltetra/components/data/AIData"
#define AIIMAGE "us/renbenix/daltetra/components/data/AIImage"

enum { ARGB = 0, RGB = 1, BGR = 2, GRAY = 3, RGBA = 4, BGRA = 5, NV21 = 11, NV12 = 12, I420 = 13 };

typedef struct { unsigned char *px; int w, h, fmt; } img_t;

static int channels(int fmt) {
    switch (fmt) {
        case RGB: case BGR: return 3;
        case GRAY: return 1;
        case ARGB: case RGBA: case BGRA: return 4;
        default: return 0;
    }
}

static int is_yuv(int fmt) { return fmt == NV21 || fmt == NV12 || fmt == I420; }

static long size_of(int fmt, int w, int h) {
    if (is_yuv(fmt)) return (long) w * h + 2L * ((w + 1) / 2) * ((h + 1) / 2);
    return (long) w * h * channels(fmt);
}

static unsigned char clip(int v) { return (unsigned char) (v < 0 ? 0 : v > 255 ? 255 : v); }

/* Pixel i of an interleaved or YUV image as R, G, B, A. */
static void get_rgba(const img_t *m, int x, int y, unsigned char *o) {
    const unsigned char *p;
    int cw = (m->w + 1) / 2, ch = (m->h + 1) / 2;
    switch (m->fmt) {
        case ARGB: p = m->px + ((long) y * m->w + x) * 4; o[0] = p[1]; o[1] = p[2]; o[2] = p[3]; o[3] = p[0]; return;
        case RGBA: p = m->px + ((long) y * m->w + x) * 4; memcpy(o, p, 4); return;
        case BGRA: p = m->px + ((long) y * m->w + x) * 4; o[0] = p[2]; o[1] = p[1]; o[2] = p[0]; o[3] = p[3]; return;
        case RGB: p = m->px + ((long) y * m->w + x) * 3; o[0] = p[0]; o[1] = p[1]; o[2] = p[2]; o[3] = 255; return;
        case BGR: p = m->px + ((long) y * m->w + x) * 3; o[0] = p[2]; o[1] = p[1]; o[2] = p[0]; o[3] = 255; return;
        case GRAY: o[0] = o[1] = o[2] = m->px[(long) y * m->w + x]; o[3] = 255; return;
        default: break;
    }
    const unsigned char *uv = m->px + (long) m->w * m->h;
    long c = (long) (y / 2) * cw + x / 2;
    int u, v;
    if (m->fmt == I420) { u = uv[c]; v = uv[(long) cw * ch + c]; }
    else if (m->fmt == NV12) { u = uv[c * 2]; v = uv[c * 2 + 1]; }
    else { v = uv[c * 2]; u = uv[c * 2 + 1]; }
    int C = m->px[(long) y * m->w + x] - 16, D = u - 128, E = v - 128;
    o[0] = clip((298 * C + 409 * E + 128) >> 8);
    o[1] = clip((298 * C - 100 * D - 208 * E + 128) >> 8);
    o[2] = clip((298 * C + 516 * D + 128) >> 8);
    o[3] = 255;
}

static unsigned char luma_full(const unsigned char *c) { return (unsigned char) ((77 * c[0] + 150 * c[1] + 29 * c[2] + 128) >> 8); }

/* An RGBA image written out in format fmt. */
static unsigned char *from_rgba(const unsigned char *rgba, int w, int h, int fmt) {
    unsigned char *out = malloc((size_t) size_of(fmt, w, h));
    long n = (long) w * h;
    if (!is_yuv(fmt)) {
        int ch = channels(fmt);
        for (long i = 0; i < n; i++) {
            const unsigned char *c = rgba + i * 4;
            unsigned char *p = out + i * ch;
            switch (fmt) {
                case ARGB: p[0] = c[3]; p[1] = c[0]; p[2] = c[1]; p[3] = c[2]; break;
                case RGBA: memcpy(p, c, 4); break;
                case BGRA: p[0] = c[2]; p[1] = c[1]; p[2] = c[0]; p[3] = c[3]; break;
                case RGB: p[0] = c[0]; p[1] = c[1]; p[2] = c[2]; break;
                case BGR: p[0] = c[2]; p[1] = c[1]; p[2] = c[0]; break;
                default: p[0] = luma_full(c); break;
            }
        }
        return out;
    }
    int cw = (w + 1) / 2, chh = (h + 1) / 2;
    for (long i = 0; i < n; i++) {
        const unsigned char *c = rgba + i * 4;
        out[i] = (unsigned char) (((66 * c[0] + 129 * c[1] + 25 * c[2] + 128) >> 8) + 16);
    }
    unsigned char *uv = out + n;
    for (int cy = 0; cy < chh; cy++) {
        for (int cx = 0; cx < cw; cx++) {
            int r = 0, g = 0, b = 0, k = 0;
            for (int dy = 0; dy < 2; dy++) {
                for (int dx = 0; dx < 2; dx++) {
                    int x = cx * 2 + dx, y = cy * 2 + dy;
                    if (x >= w || y >= h) continue;
                    const unsigned char *c = rgba + ((long) y * w + x) * 4;
                    r += c[0]; g += c[1]; b += c[2]; k++;
                }
            }
            r /= k; g /= k; b /= k;
            unsigned char u = clip(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
            unsigned char v = clip(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
            long ci = (long) cy * cw + cx;
            if (fmt == I420) { uv[ci] = u; uv[(long) cw * chh + ci] = v; }
            else if (fmt == NV12) { uv[ci * 2] = u; uv[ci * 2 + 1] = v; }
            else { uv[ci * 2] = v; uv[ci * 2 + 1] = u; }
        }
    }
    return out;
}

static unsigned char *to_rgba(const img_t *m) {
    unsigned char *out = malloc((size_t) m->w * m->h * 4);
    for (int y = 0; y < m->h; y++)
        for (int x = 0; x < m->w; x++) get_rgba(m, x, y, out + ((long) y * m->w + x) * 4);
    return out;
}

/* Bilinear scaling of an interleaved image of ch channels. */
static unsigned char *scale(const unsigned char *src, int sw, int sh, int ch, int dw, int dh) {
    unsigned char *out = malloc((size_t) dw * dh * ch);
    for (int y = 0; y < dh; y++) {
        double fy = (y + 0.5) * sh / dh - 0.5;
        if (fy < 0) fy = 0;
        int y0 = (int) fy, y1 = y0 + 1 < sh ? y0 + 1 : y0;
        double ty = fy - y0;
        for (int x = 0; x < dw; x++) {
            double fx = (x + 0.5) * sw / dw - 0.5;
            if (fx < 0) fx = 0;
            int x0 = (int) fx, x1 = x0 + 1 < sw ? x0 + 1 : x0;
            double tx = fx - x0;
            for (int c = 0; c < ch; c++) {
                double a = src[((long) y0 * sw + x0) * ch + c], b = src[((long) y0 * sw + x1) * ch + c];
                double d = src[((long) y1 * sw + x0) * ch + c], e = src[((long) y1 * sw + x1) * ch + c];
                double v = (a * (1 - tx) + b * tx) * (1 - ty) + (d * (1 - tx) + e * tx) * ty;
                out[((long) y * dw + x) * ch + c] = (unsigned char) (v + 0.5);
            }
        }
    }
    return out;
}

/* ---- the Java objects ---- */

static int format_code(JNIEnv *env, jobject format) {
    if (format == NULL) return -1;
    jclass c = (*env)->GetObjectClass(env, format);
    return (*env)->CallIntMethod(env, format, (*env)->GetMethodID(env, c, "getValue", "()I"));
}

static jobject format_object(JNIEnv *env, int code) {
    const char *name;
    switch (code) {
        case ARGB: name = "COL_ARGB"; break;
        case RGB: name = "COL_RGB"; break;
        case BGR: name = "COL_BGR"; break;
        case GRAY: name = "COL_GRAY"; break;
        case RGBA: name = "COL_RGBA"; break;
        case BGRA: name = "COL_BGRA"; break;
        case NV21: name = "COL_YUVNV21"; break;
        case NV12: name = "COL_YUVNV12"; break;
        case I420: name = "COL_YUV420"; break;
        default: name = "COL_UNSUPPORTED"; break;
    }
    jclass c = (*env)->FindClass(env, DEFINE "$AIColorFormat");
    return (*env)->GetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, name, COLOR_FORMAT));
}

/* The pixels of an AIData (copied), or px NULL when they cannot be read. */
static img_t read_data(JNIEnv *env, jobject data) {
    img_t m = {NULL, 0, 0, -1};
    if (data == NULL) return m;
    jclass c = (*env)->GetObjectClass(env, data);
    jbyteArray bytes = (jbyteArray) (*env)->GetObjectField(env, data, (*env)->GetFieldID(env, c, "bytes", "[B"));
    m.w = (*env)->GetIntField(env, data, (*env)->GetFieldID(env, c, "width", "I"));
    m.h = (*env)->GetIntField(env, data, (*env)->GetFieldID(env, c, "height", "I"));
    m.fmt = format_code(env, (*env)->GetObjectField(env, data, (*env)->GetFieldID(env, c, "format", COLOR_FORMAT)));
    if (bytes == NULL || m.w <= 0 || m.h <= 0 || (!is_yuv(m.fmt) && channels(m.fmt) == 0)) return m;
    long need = size_of(m.fmt, m.w, m.h);
    if ((*env)->GetArrayLength(env, bytes) < need) return m;
    m.px = malloc((size_t) need);
    (*env)->GetByteArrayRegion(env, bytes, 0, (jsize) need, (jbyte *) m.px);
    return m;
}

/* A new AIData of the pixels (taken over and freed); no pixels give invalid data. */
static jobject new_data(JNIEnv *env, unsigned char *px, int w, int h, int fmt) {
    jbyteArray bytes = NULL;
    if (px != NULL) {
        long n = size_of(fmt, w, h);
        bytes = (*env)->NewByteArray(env, (jsize) n);
        (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) n, (const jbyte *) px);
        free(px);
    } else {
        w = h = 0;
    }
    jclass c = (*env)->FindClass(env, AIDATA);
    jmethodID ctor = (*env)->GetMethodID(env, c, "<init>", "([BII" COLOR_FORMAT ")V");
    return (*env)->NewObject(env, c, ctor, bytes, w, h, format_object(env, px ? fmt : -1));
}

static jobject new_image(JNIEnv *env, jobject data, int w, int fmt, jobject orientation) {
    jclass c = (*env)->FindClass(env, AIIMAGE);
    jmethodID ctor = (*env)->GetMethodID(env, c, "<init>", "(L" AIDATA ";I" ORIENTATION ")V");
    int ch = channels(fmt);
    return (*env)->NewObject(env, c, ctor, data, w * (ch ? ch : 1), orientation);
}

static jobject image_field(JNIEnv *env, jobject image, const char *name, const char *sig) {
    jclass c = (*env)->GetObjectClass(env, image);
    return (*env)->GetObjectField(env, image, (*env)->GetFieldID(env, c, name, sig));
}

static jobject orientation_object(JNIEnv *env, const char *name) {
    jclass c = (*env)->FindClass(env, DEFINE "$AIImageOrientation");
    return (*env)->GetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, name, ORIENTATION));
}

static int orientation_code(JNIEnv *env, jobject o) {
    if (o == NULL) return 1;
    jclass c = (*env)->GetObjectClass(env, o);
    return (*env)->GetIntField(env, o, (*env)->GetFieldID(env, c, "value", "I"));
}

/* ---- AIToolMat ---- */

#define TOOL(NAME) Java_us_renbenix_daltetra_tools_AIToolMat_##NAME

JNIEXPORT jobject JNICALL TOOL(nResizeImage)(JNIEnv *env, jobject self, jobject src, jint width, jint height) {
    (void) self;
    jobject orientation = image_field(env, src, "orientation", ORIENTATION);
    img_t m = read_data(env, image_field(env, src, "data", "L" AIDATA ";"));
    unsigned char *out = NULL;
    if (m.px != NULL && width > 0 && height > 0) {
        if (is_yuv(m.fmt)) {
            unsigned char *rgba = to_rgba(&m);
            unsigned char *scaled = scale(rgba, m.w, m.h, 4, width, height);
            out = from_rgba(scaled, width, height, m.fmt);
            free(rgba);
            free(scaled);
        } else {
            out = scale(m.px, m.w, m.h, channels(m.fmt), width, height);
        }
    }
    free(m.px);
    jobject data = new_data(env, out, width, height, m.fmt);
    return new_image(env, data, out ? width : 0, m.fmt, orientation);
}

JNIEXPORT jobject JNICALL TOOL(nGetFormattedData)(JNIEnv *env, jobject self, jobject data, jobject format) {
    (void) self;
    int to = format_code(env, format);
    img_t m = read_data(env, data);
    unsigned char *out = NULL;
    if (m.px != NULL && (is_yuv(to) || channels(to) > 0)) {
        unsigned char *rgba = to_rgba(&m);
        out = from_rgba(rgba, m.w, m.h, to);
        free(rgba);
    }
    free(m.px);
    return new_data(env, out, m.w, m.h, to);
}

/* Where pixel (x, y) of a w x h image goes when turned by the transform of an orientation code
 * (1 none, 2 180°, 3 90° counter-clockwise, 4 90° clockwise, 5 mirrored, 6 flipped, 7 transposed,
 * 8 transversed); the result is h x w for 3, 4, 7 and 8. */
static void turn(int code, int x, int y, int w, int h, int *ox, int *oy) {
    switch (code) {
        case 2: *ox = w - 1 - x; *oy = h - 1 - y; break;
        case 3: *ox = y; *oy = w - 1 - x; break;
        case 4: *ox = h - 1 - y; *oy = x; break;
        case 5: *ox = w - 1 - x; *oy = y; break;
        case 6: *ox = x; *oy = h - 1 - y; break;
        case 7: *ox = y; *oy = x; break;
        case 8: *ox = h - 1 - y; *oy = w - 1 - x; break;
        default: *ox = x; *oy = y; break;
    }
}

static jobject turned(JNIEnv *env, jobject src, int code, jobject result_orientation) {
    img_t m = read_data(env, image_field(env, src, "data", "L" AIDATA ";"));
    int swap = code == 3 || code == 4 || code == 7 || code == 8;
    int w = swap ? m.h : m.w, h = swap ? m.w : m.h;
    unsigned char *out = NULL;
    if (m.px != NULL) {
        int yuv = is_yuv(m.fmt);
        unsigned char *in = yuv ? to_rgba(&m) : m.px;
        int ch = yuv ? 4 : channels(m.fmt);
        unsigned char *t = malloc((size_t) w * h * ch);
        for (int y = 0; y < m.h; y++) {
            for (int x = 0; x < m.w; x++) {
                int ox, oy;
                turn(code, x, y, m.w, m.h, &ox, &oy);
                memcpy(t + ((long) oy * w + ox) * ch, in + ((long) y * m.w + x) * ch, (size_t) ch);
            }
        }
        if (yuv) {
            out = from_rgba(t, w, h, m.fmt);
            free(t);
            free(in);
        } else {
            out = t;
        }
    }
    free(m.px);
    jobject data = new_data(env, out, w, h, m.fmt);
    return new_image(env, data, out ? w : 0, m.fmt, result_orientation);
}

JNIEXPORT jobject JNICALL TOOL(resetOrientationToUp)(JNIEnv *env, jobject self, jobject src) {
    (void) self;
    int code = orientation_code(env, image_field(env, src, "orientation", ORIENTATION));
    return turned(env, src, code, orientation_object(env, "UP"));
}

JNIEXPORT jobject JNICALL TOOL(resetOrientationUpToOther)(JNIEnv *env, jobject self, jobject src, jobject orientation) {
    (void) self;
    int code = orientation_code(env, orientation);
    /* Upright to the orientation is the inverse turn: the two quarter turns swap, the rest undo themselves. */
    int inverse = code == 3 ? 4 : code == 4 ? 3 : code;
    return turned(env, src, inverse, orientation);
}
