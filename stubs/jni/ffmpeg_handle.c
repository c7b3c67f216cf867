/*
 * Stand-in for the native library "ffmpeg_handle" (the FFmpeg build behind
 * ai.cyvevia.video.ffmpegkit.codec: FFmpegCmd, the software encoder VideoEncoderContext, the
 * software decoder VideoDecoderContext and MediaAnalystContext). The work is handed to Debian's
 * `ffmpeg` and `ffprobe` programs:
 * - FFmpegCmd.handle runs the command with `ffmpeg` and returns its exit status. Its log lines go
 *   to FFmpegCmd.onMsgCallback (error and fatal ones at level 6, the others at 4), its progress
 *   (`-progress`) to onStatisticsUpdateCallback, as a fraction of the input's duration. Debian's
 *   ffmpeg has no libfdk_aac (a non-free encoder), so ffmpeg's own "aac" encoder is named in its
 *   place. cancelTaskJni stops the task's program.
 * - FFmpegCmd.handleProbe runs `ffprobe` on the command and writes its report to the "-o" path:
 *   JSON with the format and the streams, unless the command asks for something else.
 * - The codec and format queries answer what `ffmpeg -codecs`, `-demuxers`, `-muxers`,
 *   `-filters` and the audio lines of `-encoders` print.
 * - VideoEncoderContext: start runs `ffmpeg` that reads the raw frames (the prepared size, RGBA as
 *   the callers write them) and, for TYPE_AV, the PCM audio (s16le, 44.1 kHz, stereo) that the
 *   caller writes, and encodes them to H.264 (and AAC) in the prepared file; when the streams have
 *   ended it reports ffmpeg's success through onNativeCallback, from its own thread.
 *   nativePrepare's last argument is what its one caller (softwarecodec.VideoEncoder) hands
 *   there: the spec's key-frame interval in seconds, as the hardware encoder takes it
 *   (KEY_I_FRAME_INTERVAL; 0: every frame a key frame), which ffmpeg's GOP size follows.
 * - VideoDecoderContext: a video's frame times and size come from `ffprobe`; feeding and awaiting
 *   step through the frames in order and a seek goes to the frame of the asked time. Each frame
 *   that awaiting gives out is decoded by `ffmpeg` (RGBA, the stream's size; one run decodes the
 *   frames after it too, which are kept for the next awaits) and rendered to the
 *   configured surface: it is posted to the surface's native window (stubs.device.NativeWindow,
 *   the device's buffer queue), whose consumer, the SurfaceTexture, is told a frame is available.
 * - MediaAnalystContext: the video frame report is the frame index ("timeUs_I" for a key frame,
 *   "timeUs_P" else, in time order); the audio dB report holds ffmpeg's volumedetect mean and
 *   max volume.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <poll.h>
#include <pthread.h>
#include <signal.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

extern char **environ;

/* ---- running the programs ---- */

/* Starts prog with argv; child fd 0, 1, 2, 3 come from in, out, err, fd3 (-1: /dev/null for 0,
 * the parent's for 1 and 2, none for 3). Gives the pid, or -1. */
static pid_t spawn(const char *prog, char *const argv[], int in, int out, int err, int fd3) {
    posix_spawn_file_actions_t fa;
    posix_spawn_file_actions_init(&fa);
    if (in >= 0) posix_spawn_file_actions_adddup2(&fa, in, 0);
    else posix_spawn_file_actions_addopen(&fa, 0, "/dev/null", O_RDONLY, 0);
    if (out >= 0) posix_spawn_file_actions_adddup2(&fa, out, 1);
    if (err >= 0) posix_spawn_file_actions_adddup2(&fa, err, 2);
    if (fd3 >= 0) posix_spawn_file_actions_adddup2(&fa, fd3, 3);
    pid_t pid;
    int rc = posix_spawnp(&pid, prog, &fa, NULL, argv, environ);
    posix_spawn_file_actions_destroy(&fa);
    return rc == 0 ? pid : -1;
}

/* The program's exit status (128 + signal when it was killed). */
static int wait_status(pid_t pid) {
    int st;
    while (waitpid(pid, &st, 0) < 0) {
        if (errno != EINTR) return -1;
    }
    if (WIFEXITED(st)) return WEXITSTATUS(st);
    return 128 + WTERMSIG(st);
}

typedef struct { char *data; size_t len, cap; } buf_t;

static void buf_add(buf_t *b, const char *s, size_t n) {
    if (b->len + n + 1 > b->cap) {
        b->cap = (b->len + n + 1) * 2;
        b->data = realloc(b->data, b->cap);
    }
    memcpy(b->data + b->len, s, n);
    b->len += n;
    b->data[b->len] = 0;
}

/* Runs prog and gives what it printed on stdout (NULL when it could not run or failed). */
static char *capture(const char *prog, char *const argv[]) {
    int p[2];
    if (pipe2(p, O_CLOEXEC) != 0) return NULL;
    pid_t pid = spawn(prog, argv, -1, p[1], -1, -1);
    close(p[1]);
    if (pid < 0) { close(p[0]); return NULL; }
    buf_t b = {0};
    buf_add(&b, "", 0);
    char chunk[8192];
    ssize_t n;
    while ((n = read(p[0], chunk, sizeof chunk)) != 0) {
        if (n < 0) { if (errno == EINTR) continue; break; }
        buf_add(&b, chunk, (size_t) n);
    }
    close(p[0]);
    if (wait_status(pid) != 0) { free(b.data); return NULL; }
    return b.data;
}

static char *jstr(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

/* The command's arguments as C strings, without a leading program name `skip`. */
static char **args_of(JNIEnv *env, jobjectArray args, const char *skip, int *count) {
    jsize n = args ? (*env)->GetArrayLength(env, args) : 0;
    char **out = calloc((size_t) n + 1, sizeof(char *));
    int k = 0;
    for (jsize i = 0; i < n; i++) {
        char *s = jstr(env, (jstring) (*env)->GetObjectArrayElement(env, args, i));
        if (s == NULL) continue;
        if (k == 0 && i == 0 && strcmp(s, skip) == 0) { free(s); continue; }
        out[k++] = s;
    }
    *count = k;
    return out;
}

static void free_args(char **a, int n) {
    for (int i = 0; i < n; i++) free(a[i]);
    free(a);
}

/* ---- tasks that can be cancelled ---- */

#define MAX_TASKS 32
static pthread_mutex_t tasks_lock = PTHREAD_MUTEX_INITIALIZER;
static struct { jlong id; pid_t pid; } tasks[MAX_TASKS];

static void task_set(jlong id, pid_t pid) {
    pthread_mutex_lock(&tasks_lock);
    for (int i = 0; i < MAX_TASKS; i++) {
        if (pid > 0 ? tasks[i].pid == 0 : (tasks[i].id == id && tasks[i].pid != 0)) {
            tasks[i].id = id;
            tasks[i].pid = pid;
            break;
        }
    }
    pthread_mutex_unlock(&tasks_lock);
}

JNIEXPORT void JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_FFmpegCmd_cancelTaskJni(JNIEnv *env, jclass cls, jlong taskId) {
    (void) env; (void) cls;
    pthread_mutex_lock(&tasks_lock);
    for (int i = 0; i < MAX_TASKS; i++) {
        if (tasks[i].pid != 0 && tasks[i].id == taskId) kill(tasks[i].pid, SIGTERM);
    }
    pthread_mutex_unlock(&tasks_lock);
}

/* ---- FFmpegCmd.handle ---- */

typedef struct {
    JNIEnv *env;
    jclass cls;
    jmethodID msg, stats;
    jlong task;
    double duration_us;
    long frame;
    double fps, q, bitrate, speed, out_us;
    long long size;
} run_t;

/* One log line: "[name @ 0x...] [level] text"; the text goes on with its level. */
static void log_line(run_t *r, char *line) {
    int level = 4;
    while (line[0] == '[') {
        char *end = strstr(line, "] ");
        if (end == NULL) break;
        size_t n = (size_t) (end - line - 1);
        if ((n == 5 && strncmp(line + 1, "error", 5) == 0) || (n == 5 && strncmp(line + 1, "fatal", 5) == 0) ||
            (n == 5 && strncmp(line + 1, "panic", 5) == 0)) level = 6;
        line = end + 2;
    }
    if (*line == 0) return;
    if (r->duration_us <= 0) {
        char *d = strstr(line, "Duration: ");
        int hh, mm;
        double ss;
        if (d && sscanf(d + 10, "%d:%d:%lf", &hh, &mm, &ss) == 3) {
            r->duration_us = ((hh * 60.0 + mm) * 60.0 + ss) * 1e6;
        }
    }
    jstring s = (*r->env)->NewStringUTF(r->env, line);
    (*r->env)->CallStaticVoidMethod(r->env, r->cls, r->msg, s, level);
    (*r->env)->DeleteLocalRef(r->env, s);
    if ((*r->env)->ExceptionCheck(r->env)) (*r->env)->ExceptionClear(r->env);
}

/* One "-progress" line: key=value; "progress=..." closes a report. */
static void progress_line(run_t *r, char *line) {
    char *eq = strchr(line, '=');
    if (eq == NULL) return;
    *eq = 0;
    const char *k = line, *v = eq + 1;
    if (strcmp(k, "frame") == 0) r->frame = atol(v);
    else if (strcmp(k, "fps") == 0) r->fps = atof(v);
    else if (strncmp(k, "stream_", 7) == 0 && strstr(k, "_q")) r->q = atof(v);
    else if (strcmp(k, "bitrate") == 0) r->bitrate = atof(v);
    else if (strcmp(k, "total_size") == 0) r->size = atoll(v);
    else if (strcmp(k, "out_time_us") == 0) r->out_us = atof(v);
    else if (strcmp(k, "speed") == 0) r->speed = atof(v);
    else if (strcmp(k, "progress") == 0) {
        double p = r->duration_us > 0 && r->out_us > 0 ? r->out_us / r->duration_us : 0;
        (*r->env)->CallStaticVoidMethod(r->env, r->cls, r->stats, r->task, (jint) r->frame, (jfloat) r->fps,
                                        (jfloat) r->q, (jlong) r->size, (jint) (r->out_us / 1000), r->bitrate, r->speed, p);
        if ((*r->env)->ExceptionCheck(r->env)) (*r->env)->ExceptionClear(r->env);
    }
}

/* Splits what was read into lines ('\n' or '\r') and hands the whole ones on. */
static void feed_lines(run_t *r, buf_t *b, const char *s, size_t n, void (*fn)(run_t *, char *)) {
    buf_add(b, s, n);
    size_t start = 0;
    for (size_t i = 0; i < b->len; i++) {
        if (b->data[i] == '\n' || b->data[i] == '\r') {
            b->data[i] = 0;
            fn(r, b->data + start);
            start = i + 1;
        }
    }
    memmove(b->data, b->data + start, b->len - start);
    b->len -= start;
    b->data[b->len] = 0;
}

JNIEXPORT jint JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_FFmpegCmd_handle(JNIEnv *env, jclass cls, jobjectArray args, jlong taskId) {
    int n;
    char **a = args_of(env, args, "ffmpeg", &n);
    static const char *head[] = {"ffmpeg", "-hide_banner", "-nostdin", "-nostats", "-loglevel", "+level", "-progress", "pipe:3"};
    int h = (int) (sizeof head / sizeof head[0]);
    char **argv = calloc((size_t) (h + n + 1), sizeof(char *));
    for (int i = 0; i < h; i++) argv[i] = (char *) head[i];
    for (int i = 0; i < n; i++) {
        if (strcmp(a[i], "libfdk_aac") == 0) strcpy(a[i], "aac");
        argv[h + i] = a[i];
    }
    int err[2], prog[2];
    int status = -1;
    if (pipe2(err, O_CLOEXEC) == 0) {
        if (pipe2(prog, O_CLOEXEC) == 0) {
            pid_t pid = spawn("ffmpeg", argv, -1, -1, err[1], prog[1]);
            close(err[1]);
            close(prog[1]);
            if (pid > 0) {
                task_set(taskId, pid);
                run_t r = {0};
                r.env = env;
                r.cls = cls;
                r.task = taskId;
                r.msg = (*env)->GetStaticMethodID(env, cls, "onMsgCallback", "(Ljava/lang/String;I)V");
                r.stats = (*env)->GetStaticMethodID(env, cls, "onStatisticsUpdateCallback", "(JIFFJIDDD)V");
                buf_t eb = {0}, pb = {0};
                buf_add(&eb, "", 0);
                buf_add(&pb, "", 0);
                struct pollfd fds[2] = {{err[0], POLLIN, 0}, {prog[0], POLLIN, 0}};
                int open_fds = 2;
                char chunk[4096];
                while (open_fds > 0) {
                    if (poll(fds, 2, -1) < 0) { if (errno == EINTR) continue; break; }
                    for (int i = 0; i < 2; i++) {
                        if (fds[i].fd < 0 || fds[i].revents == 0) continue;
                        ssize_t got = read(fds[i].fd, chunk, sizeof chunk);
                        if (got < 0 && errno == EINTR) continue;
                        if (got <= 0) { fds[i].fd = -1; open_fds--; continue; }
                        if (i == 0) feed_lines(&r, &eb, chunk, (size_t) got, log_line);
                        else feed_lines(&r, &pb, chunk, (size_t) got, progress_line);
                    }
                }
                if (eb.len > 0) log_line(&r, eb.data);
                free(eb.data);
                free(pb.data);
                status = wait_status(pid);
                task_set(taskId, 0);
            }
            close(prog[0]);
        } else {
            close(err[1]);
        }
        close(err[0]);
    }
    free(argv);
    free_args(a, n);
    return status;
}

/* ---- FFmpegCmd.handleProbe ---- */

JNIEXPORT jint JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_FFmpegCmd_handleProbe(JNIEnv *env, jclass cls, jobjectArray args, jlong taskId) {
    (void) cls;
    int n;
    char **a = args_of(env, args, "ffprobe", &n);
    static const char *head[] = {"ffprobe", "-v", "error", "-print_format", "json", "-show_format", "-show_streams"};
    int h = (int) (sizeof head / sizeof head[0]);
    char **argv = calloc((size_t) (h + n + 1), sizeof(char *));
    for (int i = 0; i < h; i++) argv[i] = (char *) head[i];
    const char *output = NULL;
    int k = h;
    for (int i = 0; i < n; i++) {
        if (strcmp(a[i], "-o") == 0 && i + 1 < n) { output = a[++i]; continue; }
        argv[k++] = a[i];
    }
    int status = 1;
    int out = output ? open(output, O_WRONLY | O_CREAT | O_TRUNC | O_CLOEXEC, 0644) : -1;
    if (output == NULL || out >= 0) {
        pid_t pid = spawn("ffprobe", argv, -1, out, -1, -1);
        if (pid > 0) {
            task_set(taskId, pid);
            status = wait_status(pid);
            task_set(taskId, 0);
        }
    }
    if (out >= 0) close(out);
    free(argv);
    free_args(a, n);
    return status;
}

/* ---- what this ffmpeg has ---- */

static jstring ffmpeg_list(JNIEnv *env, const char *what, int audio_only) {
    char *argv[] = {"ffmpeg", "-hide_banner", (char *) what, NULL};
    char *text = capture("ffmpeg", argv);
    if (text == NULL) return (*env)->NewStringUTF(env, "");
    if (audio_only) {
        /* Lines of the list proper start with a space and their capability flags, 'A' first for audio. */
        buf_t b = {0};
        buf_add(&b, "", 0);
        for (char *line = strtok(text, "\n"); line; line = strtok(NULL, "\n")) {
            if (line[0] == ' ' && line[1] == 'A' && strstr(line, "=") == NULL) {
                buf_add(&b, line, strlen(line));
                buf_add(&b, "\n", 1);
            }
        }
        free(text);
        text = b.data;
    }
    jstring s = (*env)->NewStringUTF(env, text);
    free(text);
    return s;
}

JNIEXPORT jstring JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_FFmpegCmd_ffmpegCodecInfo(JNIEnv *env, jclass cls) {
    (void) cls; return ffmpeg_list(env, "-codecs", 0);
}
JNIEXPORT jstring JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_FFmpegCmd_ffmpegInputFormatInfo(JNIEnv *env, jclass cls) {
    (void) cls; return ffmpeg_list(env, "-demuxers", 0);
}
JNIEXPORT jstring JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_FFmpegCmd_ffmpegOutputFormatInfo(JNIEnv *env, jclass cls) {
    (void) cls; return ffmpeg_list(env, "-muxers", 0);
}
JNIEXPORT jstring JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_FFmpegCmd_getCurrentFFmpegFilters(JNIEnv *env, jclass cls) {
    (void) cls; return ffmpeg_list(env, "-filters", 0);
}
JNIEXPORT jstring JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_FFmpegCmd_getSupportedAudioCodecsInFFmpeg(JNIEnv *env, jclass cls) {
    (void) cls; return ffmpeg_list(env, "-encoders", 1);
}

/* ---- a video's frames, by ffprobe ---- */

static int cmp_ll(const void *x, const void *y) {
    long long a = *(const long long *) x, b = *(const long long *) y;
    return a < b ? -1 : a > b;
}

typedef struct { long long us; int key; } frame_t;

static int cmp_frame(const void *x, const void *y) {
    return cmp_ll(&((const frame_t *) x)->us, &((const frame_t *) y)->us);
}

/* The video stream's frames (presentation time in µs and whether it is a key frame), in time
 * order; NULL when the file has no readable video. */
static frame_t *video_frames(const char *path, int *count) {
    char *argv[] = {"ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "packet=pts_time,flags",
                    "-of", "csv=p=0", (char *) path, NULL};
    char *text = capture("ffprobe", argv);
    if (text == NULL) return NULL;
    int cap = 64, n = 0;
    frame_t *f = malloc(sizeof(frame_t) * (size_t) cap);
    for (char *line = strtok(text, "\n"); line; line = strtok(NULL, "\n")) {
        double t;
        char flags[16] = "";
        if (sscanf(line, "%lf,%15s", &t, flags) < 1) continue;
        if (n == cap) { cap *= 2; f = realloc(f, sizeof(frame_t) * (size_t) cap); }
        f[n].us = t < 0 ? 0 : (long long) (t * 1e6 + 0.5);
        f[n].key = strchr(flags, 'K') != NULL;
        n++;
    }
    free(text);
    if (n == 0) { free(f); return NULL; }
    qsort(f, (size_t) n, sizeof(frame_t), cmp_frame);
    *count = n;
    return f;
}

/* ---- VideoDecoderContext ---- */

typedef struct {
    frame_t *frames;
    int n, width, height;
    int cursor;   /* the next frame that feeding decodes */
    int pending;  /* the decoded frame not yet awaited, or -1 */
    long long last_out;
    char *path;      /* the video file */
    jobject surface; /* the surface that decoded frames are rendered to (a global ref), or NULL */
    unsigned char *cache; /* the pictures of the frames from cache_from on, one a time, as one ffmpeg run gave them */
    int cache_from, cached;
} dec_t;

#define DEC(NAME) Java_ai_cyvevia_video_ffmpegkit_codec_decoder_VideoDecoderContext_##NAME

/* The index of the frame shown at time us: the last one at or before it (10 µs tolerance). */
static int frame_at(dec_t *d, long long us) {
    int i = 0;
    while (i + 1 < d->n && d->frames[i + 1].us <= us + 10) i++;
    return i;
}

JNIEXPORT jlong JNICALL DEC(nativeInit)(JNIEnv *env, jobject self, jstring path) {
    (void) self;
    char *p = jstr(env, path);
    if (p == NULL) return 0;
    char *argv[] = {"ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
                    "-of", "csv=p=0", p, NULL};
    char *size = capture("ffprobe", argv);
    int n = 0, w = 0, h = 0;
    frame_t *frames = size && sscanf(size, "%d,%d", &w, &h) == 2 ? video_frames(p, &n) : NULL;
    free(size);
    if (frames == NULL) { free(p); return 0; }
    dec_t *d = calloc(1, sizeof(dec_t));
    d->frames = frames;
    d->n = n;
    d->width = w;
    d->height = h;
    d->pending = -1;
    d->last_out = -1;
    d->path = p;
    return (jlong) (intptr_t) d;
}

JNIEXPORT jboolean JNICALL DEC(nativeConfigureSurface)(JNIEnv *env, jobject self, jlong h, jobject surface) {
    (void) self;
    dec_t *d = (dec_t *) (intptr_t) h;
    if (d == NULL) return JNI_FALSE;
    if (d->surface != NULL) (*env)->DeleteGlobalRef(env, d->surface);
    d->surface = surface != NULL ? (*env)->NewGlobalRef(env, surface) : NULL;
    return JNI_TRUE;
}

/* The cached picture of frame i, or NULL when the cache doesn't hold it. */
static unsigned char *cached_frame(dec_t *d, int i, size_t size) {
    if (i < d->cache_from) return NULL;
    int slot = 0;
    for (int k = d->cache_from + 1; k <= i; k++) if (d->frames[k].us != d->frames[k - 1].us) slot++;
    return slot < d->cached ? d->cache + (size_t) slot * size : NULL;
}

/* Decodes the frames from frame i on with one ffmpeg run (RGBA, width x height x 4 bytes each) into
 * the cache: up to 30 of them, and 4 MiB at most, so that playing on reads the next ones from it. 0
 * when it got frame i. */
static int decode_frames(dec_t *d, int i, size_t size) {
    int want = (int) ((4u << 20) / size);
    want = want < 1 ? 1 : want > 30 ? 30 : want;
    free(d->cache);
    d->cache = malloc(size * (size_t) want);
    d->cache_from = i;
    d->cached = 0;
    if (d->cache == NULL) return -1;
    char at[32], count[16];
    /* Half a millisecond before the frame: ffmpeg drops the frames before the seek point, so the
     * first frame it gives is frame i; passthrough gives each frame after it once. */
    long long us = d->frames[i].us;
    snprintf(at, sizeof at, "%.6f", us > 500 ? (us - 500) / 1e6 : 0.0);
    snprintf(count, sizeof count, "%d", want);
    char *argv[] = {"ffmpeg", "-v", "error", "-ss", at, "-i", d->path, "-map", "0:v:0", "-frames:v", count,
                    "-fps_mode", "passthrough", "-f", "rawvideo", "-pix_fmt", "rgba", "-", NULL};
    int p[2];
    if (pipe2(p, O_CLOEXEC) != 0) return -1;
    pid_t pid = spawn("ffmpeg", argv, -1, p[1], -1, -1);
    close(p[1]);
    if (pid < 0) { close(p[0]); return -1; }
    size_t got = 0, total = size * (size_t) want;
    unsigned char drain[8192];
    ssize_t n;
    while ((n = read(p[0], got < total ? d->cache + got : drain, got < total ? total - got : sizeof drain)) != 0) {
        if (n < 0) { if (errno == EINTR) continue; break; }
        if (got < total) got += (size_t) n;
    }
    close(p[0]);
    if (wait_status(pid) == 0) d->cached = (int) (got / size);
    return d->cached > 0 ? 0 : -1;
}

/* Renders frame i to the surface: its pixels go to the surface's native window. */
static void render_frame(JNIEnv *env, dec_t *d, int i) {
    if (d->surface == NULL || d->width <= 0 || d->height <= 0) return;
    size_t size = (size_t) d->width * (size_t) d->height * 4;
    unsigned char *rgba = cached_frame(d, i, size);
    if (rgba == NULL && decode_frames(d, i, size) == 0) rgba = cached_frame(d, i, size);
    if (rgba == NULL) return;
    jclass window = (*env)->FindClass(env, "stubs/device/NativeWindow");
    if (window == NULL) { (*env)->ExceptionClear(env); return; }
    jmethodID post = (*env)->GetStaticMethodID(env, window, "post", "(Landroid/view/Surface;[BIIJ)V");
    jbyteArray pixels = (*env)->NewByteArray(env, (jsize) size);
    (*env)->SetByteArrayRegion(env, pixels, 0, (jsize) size, (const jbyte *) rgba);
    (*env)->CallStaticVoidMethod(env, window, post, d->surface, pixels, (jint) d->width, (jint) d->height,
                                 (jlong) (d->frames[i].us * 1000));
    (*env)->DeleteLocalRef(env, pixels);
}

JNIEXPORT void JNICALL DEC(nativeRelease)(JNIEnv *env, jobject self, jlong h) {
    (void) self;
    dec_t *d = (dec_t *) (intptr_t) h;
    if (d == NULL) return;
    if (d->surface != NULL) (*env)->DeleteGlobalRef(env, d->surface);
    free(d->path);
    free(d->frames);
    free(d->cache);
    free(d);
}

JNIEXPORT void JNICALL DEC(nativeFeedEncodedData)(JNIEnv *env, jobject self, jlong h) {
    (void) env; (void) self;
    dec_t *d = (dec_t *) (intptr_t) h;
    if (d != NULL && d->pending < 0 && d->cursor < d->n) d->pending = d->cursor++;
}

/* The time of the decoded frame when it is the one asked for (or any, for a negative time), else
 * -1; that frame is rendered to the surface. Past the last frame decoding goes back to the asked
 * frame (the first for a negative time). */
JNIEXPORT jobject JNICALL DEC(nativeAwaitDecodedData)(JNIEnv *env, jobject self, jlong h, jlong request) {
    (void) self;
    dec_t *d = (dec_t *) (intptr_t) h;
    jlong out = -1;
    if (d != NULL) {
        if (d->pending >= 0) {
            int i = d->pending;
            long long pts = d->frames[i].us;
            d->pending = -1;
            if (request < 0 || d->frames[frame_at(d, request)].us <= pts) {
                d->last_out = pts;
                out = pts;
                render_frame(env, d, i);
            }
        } else if (d->cursor >= d->n) {
            d->cursor = request < 0 ? 0 : frame_at(d, request);
        }
    }
    jclass longClass = (*env)->FindClass(env, "java/lang/Long");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, longClass, "valueOf", "(J)Ljava/lang/Long;");
    return (*env)->CallStaticObjectMethod(env, longClass, valueOf, out);
}

JNIEXPORT void JNICALL DEC(nativeSeekToPosition)(JNIEnv *env, jobject self, jlong h, jlong us) {
    (void) env; (void) self;
    dec_t *d = (dec_t *) (intptr_t) h;
    if (d == NULL) return;
    d->cursor = frame_at(d, us);
    d->pending = -1;
}

JNIEXPORT void JNICALL DEC(nativeInvalidLastFrameTime)(JNIEnv *env, jobject self, jlong h) {
    (void) env; (void) self;
    dec_t *d = (dec_t *) (intptr_t) h;
    if (d != NULL) d->last_out = -1;
}

JNIEXPORT jlongArray JNICALL DEC(nativeGetAllFrameList)(JNIEnv *env, jobject self, jlong h) {
    (void) self;
    dec_t *d = (dec_t *) (intptr_t) h;
    int n = d ? d->n : 0;
    jlongArray a = (*env)->NewLongArray(env, n);
    for (int i = 0; i < n; i++) {
        jlong v = d->frames[i].us;
        (*env)->SetLongArrayRegion(env, a, i, 1, &v);
    }
    return a;
}

/* 1 the width, 2 the height; -1 for anything else. */
JNIEXPORT jlong JNICALL DEC(nativeGetMediaParams)(JNIEnv *env, jobject self, jlong h, jint type) {
    (void) env; (void) self;
    dec_t *d = (dec_t *) (intptr_t) h;
    if (d == NULL) return -1;
    return type == 1 ? d->width : type == 2 ? d->height : -1;
}

/* ---- MediaAnalystContext ---- */

JNIEXPORT jint JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_analyst_MediaAnalystContext_nativeVideoFrameInfoCalculate(JNIEnv *env, jobject self, jstring path, jstring report, jdouble progress) {
    (void) self; (void) progress;
    char *p = jstr(env, path), *r = jstr(env, report);
    int n = 0, rc = -1;
    frame_t *f = p && r ? video_frames(p, &n) : NULL;
    FILE *out = f ? fopen(r, "w") : NULL;
    if (out) {
        for (int i = 0; i < n; i++) fprintf(out, "%lld_%c\n", f[i].us, f[i].key ? 'I' : 'P');
        rc = fclose(out) == 0 ? 0 : -1;
    }
    free(f);
    free(p);
    free(r);
    return rc;
}

JNIEXPORT jint JNICALL Java_ai_cyvevia_video_ffmpegkit_codec_analyst_MediaAnalystContext_nativeAudioDBCalculate(JNIEnv *env, jobject self, jstring path, jstring report) {
    (void) self;
    char *p = jstr(env, path), *r = jstr(env, report);
    int rc = -1;
    if (p && r) {
        /* volumedetect logs to stderr: gather it through a pipe. */
        char *argv[] = {"ffmpeg", "-hide_banner", "-nostdin", "-i", p, "-vn", "-af", "volumedetect", "-f", "null", "-", NULL};
        int e[2];
        if (pipe2(e, O_CLOEXEC) == 0) {
            pid_t pid = spawn("ffmpeg", argv, -1, -1, e[1], -1);
            close(e[1]);
            buf_t b = {0};
            buf_add(&b, "", 0);
            char chunk[4096];
            ssize_t got;
            while (pid > 0 && (got = read(e[0], chunk, sizeof chunk)) != 0) {
                if (got < 0) { if (errno == EINTR) continue; break; }
                buf_add(&b, chunk, (size_t) got);
            }
            close(e[0]);
            double mean, max;
            char *m = strstr(b.data, "mean_volume: "), *x = strstr(b.data, "max_volume: ");
            if (pid > 0 && wait_status(pid) == 0 && m && x && sscanf(m + 13, "%lf", &mean) == 1 &&
                sscanf(x + 12, "%lf", &max) == 1) {
                FILE *out = fopen(r, "w");
                if (out) {
                    fprintf(out, "mean_volume=%.1f\nmax_volume=%.1f\n", mean, max);
                    rc = fclose(out) == 0 ? 0 : -1;
                }
            }
            free(b.data);
        }
    }
    free(p);
    free(r);
    return rc;
}

/* ---- VideoEncoderContext ---- */

typedef struct {
    int type, width, height, key_interval;
    long long bitrate;
    float fps;
    char *path;
    pid_t pid;
    int video_fd, audio_fd;
} enc_t;

#define ENC(NAME) Java_ai_cyvevia_video_ffmpegkit_codec_encoder_VideoEncoderContext_##NAME

static jfieldID enc_field(JNIEnv *env, jobject self) {
    (void) self;
    jclass c = (*env)->FindClass(env, "ai/cyvevia/video/ffmpegkit/codec/encoder/VideoEncoderContext");
    return (*env)->GetFieldID(env, c, "mNativeContextHandle", "J");
}

static enc_t *enc_of(JNIEnv *env, jobject self) {
    return (enc_t *) (intptr_t) (*env)->GetLongField(env, self, enc_field(env, self));
}

/* An RGBA frame of the prepared size. */
static long frame_bytes(enc_t *e) {
    return (long) e->width * e->height * 4;
}

static int send_all(int fd, const char *p, long n) {
    while (n > 0) {
        ssize_t w = send(fd, p, (size_t) n, MSG_NOSIGNAL);
        if (w < 0) { if (errno == EINTR) continue; return -1; }
        p += w;
        n -= w;
    }
    return 0;
}

static void close_fd(int *fd) {
    if (*fd >= 0) { shutdown(*fd, SHUT_WR); close(*fd); *fd = -1; }
}

typedef struct {
    JavaVM *vm;
    jobject self;
    pid_t pid;
} enc_done_t;

/* The encoder's own thread: waits for ffmpeg and reports whether it wrote the file. */
static void *enc_report(void *arg) {
    enc_done_t *d = arg;
    int ok = wait_status(d->pid) == 0;
    JNIEnv *env;
    if ((*d->vm)->AttachCurrentThread(d->vm, (void **) &env, NULL) == JNI_OK) {
        jclass c = (*env)->GetObjectClass(env, d->self);
        jmethodID cb = (*env)->GetMethodID(env, c, "onNativeCallback", "(Z)V");
        if (cb) (*env)->CallVoidMethod(env, d->self, cb, ok ? JNI_TRUE : JNI_FALSE);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
        (*env)->DeleteGlobalRef(env, d->self);
        (*d->vm)->DetachCurrentThread(d->vm);
    }
    free(d);
    return NULL;
}

/* Both streams have ended: the finish is reported from the encoder's own thread once ffmpeg has
 * written the file, as the device's encoder does, not within the end-of-stream call. */
static void enc_finish(JNIEnv *env, jobject self, enc_t *e) {
    if (e->pid <= 0 || e->video_fd >= 0 || e->audio_fd >= 0) return;
    enc_done_t *d = calloc(1, sizeof(enc_done_t));
    (*env)->GetJavaVM(env, &d->vm);
    d->self = (*env)->NewGlobalRef(env, self);
    d->pid = e->pid;
    e->pid = 0;
    pthread_t t;
    if (pthread_create(&t, NULL, enc_report, d) == 0) {
        pthread_detach(t);
    } else {
        /* No thread to report from: the report is made here. */
        int ok = wait_status(d->pid) == 0;
        (*env)->DeleteGlobalRef(env, d->self);
        free(d);
        jclass c = (*env)->GetObjectClass(env, self);
        jmethodID cb = (*env)->GetMethodID(env, c, "onNativeCallback", "(Z)V");
        if (cb) (*env)->CallVoidMethod(env, self, cb, ok ? JNI_TRUE : JNI_FALSE);
    }
}

static void enc_stop(enc_t *e) {
    close_fd(&e->video_fd);
    close_fd(&e->audio_fd);
    if (e->pid > 0) {
        kill(e->pid, SIGTERM);
        wait_status(e->pid);
        e->pid = 0;
    }
}

JNIEXPORT void JNICALL ENC(nativeCreateContext)(JNIEnv *env, jobject self) {
    enc_t *e = calloc(1, sizeof(enc_t));
    e->video_fd = e->audio_fd = -1;
    (*env)->SetLongField(env, self, enc_field(env, self), (jlong) (intptr_t) e);
}

JNIEXPORT void JNICALL ENC(nativeDestroyContext)(JNIEnv *env, jobject self) {
    enc_t *e = enc_of(env, self);
    if (e == NULL) return;
    enc_stop(e);
    free(e->path);
    free(e);
    (*env)->SetLongField(env, self, enc_field(env, self), 0);
}

JNIEXPORT jint JNICALL ENC(nativePrepare)(JNIEnv *env, jobject self, jint type, jstring path, jint w, jint h, jlong bitRates, jfloat fps, jint keyInterval) {
    enc_t *e = enc_of(env, self);
    if (e == NULL || path == NULL || w <= 0 || h <= 0) return -1;
    free(e->path);
    e->path = jstr(env, path);
    e->type = type;
    e->width = w;
    e->height = h;
    e->bitrate = bitRates;
    e->fps = fps > 0 ? fps : 30;
    e->key_interval = keyInterval;
    return 0;
}

JNIEXPORT jint JNICALL ENC(nativeInit)(JNIEnv *env, jobject self) {
    return enc_of(env, self) ? 0 : -1;
}

JNIEXPORT jint JNICALL ENC(nativeStart)(JNIEnv *env, jobject self) {
    enc_t *e = enc_of(env, self);
    if (e == NULL || e->path == NULL || e->pid > 0) return -1;
    char size[32], rate[32], bits[32], gop[32];
    snprintf(size, sizeof size, "%dx%d", e->width, e->height);
    snprintf(rate, sizeof rate, "%g", e->fps);
    snprintf(bits, sizeof bits, "%lld", e->bitrate);
    int frames = e->key_interval > 0 ? (int) (e->key_interval * e->fps + 0.5f) : 1;
    snprintf(gop, sizeof gop, "%d", frames > 0 ? frames : 1);
    int av = e->type == 1;
    char *argv[48];
    int k = 0;
    const char *video_in[] = {"ffmpeg", "-hide_banner", "-loglevel", "error", "-y", "-f", "rawvideo", "-pix_fmt",
                              "rgba", "-s", size, "-framerate", rate, "-i", "pipe:0"};
    for (size_t i = 0; i < sizeof video_in / sizeof video_in[0]; i++) argv[k++] = (char *) video_in[i];
    if (av) {
        /* The sound is raw, so ffmpeg need not read ahead in it to learn its format, and its input
         * thread queues what comes: the caller writes a frame, then that frame's sound, and ffmpeg
         * otherwise waits for seconds of sound (or for more frames while x264 looks ahead) while the
         * caller waits for ffmpeg to take the next frame. */
        const char *audio_in[] = {"-analyzeduration", "0", "-probesize", "32", "-thread_queue_size", "4096",
                                  "-f", "s16le", "-ar", "44100", "-ac", "2", "-i", "pipe:3"};
        for (size_t i = 0; i < sizeof audio_in / sizeof audio_in[0]; i++) argv[k++] = (char *) audio_in[i];
    }
    const char *video_out[] = {"-c:v", "libx264", "-pix_fmt", "yuv420p", "-b:v", bits, "-g", gop};
    for (size_t i = 0; i < sizeof video_out / sizeof video_out[0]; i++) argv[k++] = (char *) video_out[i];
    if (av) {
        const char *audio_out[] = {"-c:a", "aac", "-b:a", "128k"};
        for (size_t i = 0; i < sizeof audio_out / sizeof audio_out[0]; i++) argv[k++] = (char *) audio_out[i];
    }
    argv[k++] = e->path;
    argv[k] = NULL;
    int v[2], a[2] = {-1, -1};
    if (socketpair(AF_UNIX, SOCK_STREAM | SOCK_CLOEXEC, 0, v) != 0) return -1;
    if (av && socketpair(AF_UNIX, SOCK_STREAM | SOCK_CLOEXEC, 0, a) != 0) { close(v[0]); close(v[1]); return -1; }
    e->pid = spawn("ffmpeg", argv, v[1], -1, -1, a[1]);
    close(v[1]);
    if (a[1] >= 0) close(a[1]);
    if (e->pid <= 0) {
        e->pid = 0;
        close(v[0]);
        if (a[0] >= 0) close(a[0]);
        return -1;
    }
    e->video_fd = v[0];
    e->audio_fd = a[0];
    return 0;
}

JNIEXPORT void JNICALL ENC(nativeSendVideoEndOfStream)(JNIEnv *env, jobject self) {
    enc_t *e = enc_of(env, self);
    if (e == NULL) return;
    close_fd(&e->video_fd);
    enc_finish(env, self, e);
}

JNIEXPORT void JNICALL ENC(nativeSendAudioEndOfStream)(JNIEnv *env, jobject self) {
    enc_t *e = enc_of(env, self);
    if (e == NULL) return;
    close_fd(&e->audio_fd);
    enc_finish(env, self, e);
}

JNIEXPORT jint JNICALL ENC(nativeRelease)(JNIEnv *env, jobject self) {
    enc_t *e = enc_of(env, self);
    if (e != NULL) enc_stop(e);
    return 0;
}

JNIEXPORT jint JNICALL ENC(nativeUnInit)(JNIEnv *env, jobject self) {
    enc_t *e = enc_of(env, self);
    if (e != NULL) enc_stop(e);
    return 0;
}

/* An RGBA frame of the prepared size; a shorter one is dropped. */
JNIEXPORT void JNICALL ENC(nativeOnWriteFrame)(JNIEnv *env, jobject self, jint type, jint range, jbyteArray data, jint w, jint h) {
    (void) type; (void) range; (void) w; (void) h;
    enc_t *e = enc_of(env, self);
    if (e == NULL || e->video_fd < 0 || data == NULL) return;
    long need = frame_bytes(e);
    if ((*env)->GetArrayLength(env, data) < need) return;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    if (send_all(e->video_fd, (const char *) bytes, need) != 0) close_fd(&e->video_fd);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
}

JNIEXPORT void JNICALL ENC(nativeOnAudioData)(JNIEnv *env, jobject self, jbyteArray data, jint size) {
    enc_t *e = enc_of(env, self);
    if (e == NULL || e->audio_fd < 0 || data == NULL) return;
    jsize len = (*env)->GetArrayLength(env, data);
    long n = size < len ? size : len;
    if (n <= 0) return;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    if (send_all(e->audio_fd, (const char *) bytes, n) != 0) close_fd(&e->audio_fd);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
}
