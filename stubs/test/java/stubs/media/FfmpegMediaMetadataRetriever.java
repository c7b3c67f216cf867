/*
 * Unlike Robolectric's own retriever, which answers only what a test registered, this one probes a
 * local media file or a copy of its bytes with the ffprobe and ffmpeg programs, and reads frames
 * with them. Any source it cannot read as a local file keeps the answers that Robolectric's
 * retriever gives.
 */
package stubs.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the device's media retriever under Robolectric (registered for every run in
 * robolectric.properties): Robolectric's own MediaMetadataRetriever answers only what a test
 * registered, while on a device it reads the media file. For a local file (a path, a file Uri, a
 * content Uri that a provider opens, a file descriptor or a media data source) this reads it with
 * Debian's `ffprobe` (the metadata: duration, size, rotation, frame count, tracks, MIME type, bit
 * rate, sample rate) and `ffmpeg` (the frame at a time, whole or scaled to fit a size, upright as
 * the file's rotation says; the sync options pick the key frame before, after or nearest). Other
 * sources keep Robolectric's registered answers.
 */
@Implements(MediaMetadataRetriever.class)
public class FfmpegMediaMetadataRetriever extends ShadowMediaMetadataRetriever {
    private File file;
    private File copy;
    private JSONObject probe;
    private List<long[]> frames;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        use(path != null && path.startsWith("file://") ? Uri.parse(path).getPath() : path);
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        super.setDataSource(context, uri);
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            use(uri.getPath());
            return;
        }
        // Another Uri (a media store item's content Uri) is read through its provider, as Android's is.
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            if (fd != null) setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
        } catch (IOException | RuntimeException e) {
            file = null;
        }
    }

    @Implementation
    @Override
    protected void setDataSource(String uri, Map<String, String> headers) {
        super.setDataSource(uri, headers);
        // Only a plain path is read here. A value with a scheme keeps Robolectric's registered
        // answers, whereas Android would open it, fetching an http URL over the network with these
        // headers.
        if (uri != null && !uri.contains("://")) use(uri);
    }

    @Implementation
    @Override
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        super.setDataSource(fd, offset, length);
        try {
            // Read without moving the descriptor's own position; the stream is not closed, as the
            // descriptor stays the caller's.
            FileChannel channel = new FileInputStream(fd).getChannel();
            long end = length < 0 || offset + length < 0 ? channel.size() : Math.min(channel.size(), offset + length);
            useCopy(offset, end, (pos, buffer) -> channel.read(ByteBuffer.wrap(buffer), pos));
        } catch (IOException e) {
            file = null;
        }
    }

    @Implementation
    @Override
    protected void setDataSource(MediaDataSource source) {
        super.setDataSource(source);
        try {
            useCopy(0, Long.MAX_VALUE, (pos, buffer) -> source.readAt(pos, buffer, 0, buffer.length));
        } catch (IOException e) {
            file = null;
        }
    }

    @Implementation
    @Override
    protected String extractMetadata(int key) {
        if (file == null) return super.extractMetadata(key);
        JSONObject info = probe();
        if (info == null) return null;
        JSONObject format = info.optJSONObject("format");
        JSONObject video = stream("video");
        JSONObject audio = stream("audio");
        switch (key) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                double seconds = format == null ? Double.NaN : format.optDouble("duration");
                return Double.isNaN(seconds) ? null : Long.toString(Math.round(seconds * 1000));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return video == null ? null : Integer.toString(video.optInt("width"));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return video == null ? null : Integer.toString(video.optInt("height"));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                return video == null ? null : Integer.toString(rotation(video));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT:
                return video == null || !video.has("nb_frames") ? null : video.optString("nb_frames");
            case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                return video == null ? null : "yes";
            case MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO:
                return audio == null ? null : "yes";
            case MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS:
                JSONArray streams = info.optJSONArray("streams");
                return Integer.toString(streams == null ? 0 : streams.length());
            case MediaMetadataRetriever.METADATA_KEY_BITRATE:
                return format == null || !format.has("bit_rate") ? null : format.optString("bit_rate");
            case MediaMetadataRetriever.METADATA_KEY_SAMPLERATE:
                return audio == null || !audio.has("sample_rate") ? null : audio.optString("sample_rate");
            case MediaMetadataRetriever.METADATA_KEY_MIMETYPE:
                return mimeType(format == null ? "" : format.optString("format_name"), video != null);
            default:
                return null;
        }
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option, MediaMetadataRetriever.BitmapParams params) {
        // The BitmapParams are ignored, so the bitmap is always ARGB_8888. Android builds the
        // bitmap in the preferred config that the params set.
        return file == null ? super.getFrameAtTime(timeUs, option, params) : frame(timeUs, option, -1, -1);
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        return file == null ? super.getFrameAtTime(timeUs, option) : frame(timeUs, option, -1, -1);
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime() {
        // Android picks a representative frame of its own choosing here. This stub always takes
        // the sync frame nearest time 0.
        return file == null ? super.getFrameAtTime() : frame(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, -1, -1);
    }

    @Implementation
    @Override
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        return file == null
                ? super.getScaledFrameAtTime(timeUs, option, dstWidth, dstHeight)
                : frame(timeUs, option, dstWidth, dstHeight);
    }

    @Implementation
    protected void release() {
        if (copy != null) copy.delete();
        copy = null;
        file = null;
    }

    private void use(String path) {
        File f = path == null ? null : new File(path);
        file = f != null && f.isFile() ? f : null;
        probe = null;
        frames = null;
    }

    /** Reads the bytes at a position into a buffer; gives how many, or 0 or less at the end. */
    private interface Source {
        int read(long position, byte[] buffer) throws IOException;
    }

    /** The source's bytes from start to end, kept in a file of this retriever's own. */
    private void useCopy(long start, long end, Source source) throws IOException {
        if (copy == null) copy = File.createTempFile("retriever", ".media");
        try (FileOutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[64 * 1024];
            for (long pos = start; pos < end; ) {
                int n = source.read(pos, buffer);
                if (n <= 0) break;
                out.write(buffer, 0, (int) Math.min(n, end - pos));
                pos += n;
            }
        }
        use(copy.getPath());
    }

    private JSONObject probe() {
        if (probe == null) {
            byte[] json = run("ffprobe", "-v", "error", "-print_format", "json", "-show_format", "-show_streams",
                    file.getPath());
            try {
                probe = json == null ? null : new JSONObject(new String(json, "UTF-8"));
            } catch (Exception e) {
                probe = null;
            }
        }
        return probe;
    }

    private JSONObject stream(String type) {
        JSONObject info = probe();
        JSONArray streams = info == null ? null : info.optJSONArray("streams");
        for (int i = 0; streams != null && i < streams.length(); i++) {
            JSONObject s = streams.optJSONObject(i);
            if (s != null && type.equals(s.optString("codec_type"))) return s;
        }
        return null;
    }

    /** Clockwise degrees, as Android reports them: the stream's rotate tag, else its display matrix. */
    private static int rotation(JSONObject video) {
        JSONObject tags = video.optJSONObject("tags");
        if (tags != null && tags.has("rotate")) return ((tags.optInt("rotate") % 360) + 360) % 360;
        JSONArray side = video.optJSONArray("side_data_list");
        for (int i = 0; side != null && i < side.length(); i++) {
            JSONObject d = side.optJSONObject(i);
            if (d != null && d.has("rotation")) return ((-d.optInt("rotation") % 360) + 360) % 360;
        }
        return 0;
    }

    private static String mimeType(String formatName, boolean hasVideo) {
        List<String> names = List.of(formatName.toLowerCase(Locale.ROOT).split(","));
        if (names.contains("mp4") || names.contains("mov")) return hasVideo ? "video/mp4" : "audio/mp4";
        if (names.contains("matroska") || names.contains("webm")) return hasVideo ? "video/x-matroska" : "audio/x-matroska";
        if (names.contains("3gp")) return "video/3gpp";
        if (names.contains("mp3")) return "audio/mpeg";
        if (names.contains("wav")) return "audio/x-wav";
        if (names.contains("ogg")) return "audio/ogg";
        if (names.contains("flac")) return "audio/flac";
        if (names.contains("aac")) return "audio/aac";
        return null;
    }

    /** The video's packets: {time µs, 1 for a key frame}, in time order. */
    private List<long[]> frames() {
        if (frames == null) {
            frames = new ArrayList<>();
            byte[] csv = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                    "packet=pts_time,flags", "-of", "csv=p=0", file.getPath());
            if (csv != null) {
                for (String line : new String(csv).split("\n")) {
                    String[] parts = line.trim().split(",");
                    try {
                        long us = Math.max(0, Math.round(Double.parseDouble(parts[0]) * 1e6));
                        frames.add(new long[] {us, parts.length > 1 && parts[1].contains("K") ? 1 : 0});
                    } catch (NumberFormatException e) {
                        // a packet without a time
                    }
                }
            }
            frames.sort((a, b) -> Long.compare(a[0], b[0]));
        }
        return frames;
    }

    /** The time of the frame that the option picks for timeUs. */
    private long pick(long timeUs, int option) {
        List<long[]> all = frames();
        if (all.isEmpty()) return Math.max(0, timeUs);
        long t = Math.max(0, Math.min(timeUs, all.get(all.size() - 1)[0]));
        if (option == MediaMetadataRetriever.OPTION_CLOSEST) return t;
        long before = all.get(0)[0];
        long after = -1;
        for (long[] f : all) {
            if (f[1] == 0) continue;
            if (f[0] <= t) before = f[0];
            else if (after < 0) after = f[0];
        }
        if (option == MediaMetadataRetriever.OPTION_PREVIOUS_SYNC || after < 0) return before;
        if (option == MediaMetadataRetriever.OPTION_NEXT_SYNC) return after;
        return t - before <= after - t ? before : after;
    }

    private Bitmap frame(long timeUs, int option, int dstWidth, int dstHeight) {
        JSONObject video = probe() == null ? null : stream("video");
        if (video == null) return null;
        int rotation = rotation(video);
        int width = rotation % 180 == 0 ? video.optInt("width") : video.optInt("height");
        int height = rotation % 180 == 0 ? video.optInt("height") : video.optInt("width");
        if (width <= 0 || height <= 0) return null;
        if (dstWidth > 0 && dstHeight > 0) {
            // Fitted into the asked size, the aspect ratio kept.
            double scale = Math.min((double) dstWidth / width, (double) dstHeight / height);
            width = Math.max(1, (int) Math.round(width * scale));
            height = Math.max(1, (int) Math.round(height * scale));
        }
        String at = String.format(Locale.ROOT, "%.6f", pick(timeUs, option) / 1e6);
        byte[] rgba = run("ffmpeg", "-v", "error", "-nostdin", "-ss", at, "-i", file.getPath(), "-frames:v", "1",
                "-vf", "scale=" + width + ":" + height, "-f", "rawvideo", "-pix_fmt", "rgba", "-");
        if (rgba == null || rgba.length < width * height * 4) return null;
        int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            int p = i * 4;
            colors[i] = (rgba[p + 3] & 0xff) << 24 | (rgba[p] & 0xff) << 16 | (rgba[p + 1] & 0xff) << 8 | (rgba[p + 2] & 0xff);
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }

    /** What the program printed on stdout, or null when it failed (the stand-ins here run ffprobe through it). */
    static byte[] run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            process.getOutputStream().close();
            byte[] out;
            try (InputStream in = process.getInputStream()) {
                out = in.readAllBytes();
            }
            return process.waitFor() == 0 ? out : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
