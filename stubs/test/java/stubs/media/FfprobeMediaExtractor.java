package stubs.media;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the device's media extractor under Robolectric (registered for every run in
 * robolectric.properties): Robolectric's own MediaExtractor knows only the tracks a test
 * registered, and has no sample times or flags, while on a device it demuxes the media file. For a
 * local file (a path, a file or content Uri, a file descriptor) this reads the file's streams and
 * packets with Debian's `ffprobe`: the tracks' formats (MIME type, size, duration, frame rate,
 * sample rate, channels, the largest sample's size), and the packets in the file's order (time,
 * key frame, size, and their bytes as the file stores them). As a device's extractor does for
 * H.264 in mp4, the track's format carries its SPS and PPS (csd-0, csd-1, from the file's avcC)
 * and each sample's NAL units have start codes in place of their lengths. A source that is no
 * local media fails as on a device.
 */
@Implements(MediaExtractor.class)
public class FfprobeMediaExtractor {

    /** One packet: its stream, presentation time in microseconds, key flag, place and size in the file. */
    private static final class Packet {
        int stream;
        long timeUs;
        boolean key;
        long pos;
        int size;
    }

    private File file;
    private final List<MediaFormat> formats = new ArrayList<>();
    private final List<Packet> packets = new ArrayList<>();
    private final TreeSet<Integer> selected = new TreeSet<>();
    /** Per track, the byte count of an H.264 NAL unit's length (from avcC), or 0 when it has none. */
    private final List<Integer> nalLengthSizes = new ArrayList<>();
    /** Index into packets of the current sample, or packets.size() at the end. */
    private int cursor;

    @Implementation
    protected void setDataSource(String path) throws IOException {
        String local = path != null && path.startsWith("file://") ? Uri.parse(path).getPath() : path;
        if (local == null || local.contains("://") || !new File(local).isFile()) {
            throw new IOException("Failed to instantiate extractor.");
        }
        use(new File(local));
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            setDataSource(uri.getPath());
        } else if ("content".equals(uri.getScheme())) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) throw new IOException("no stream for " + uri);
                use(copy(in));
            }
        } else {
            throw new IOException("Failed to instantiate extractor.");
        }
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd) throws IOException {
        // The descriptor stays the caller's: it is read, not closed.
        use(copy(new FileInputStream(fd)));
    }

    private static File copy(InputStream in) throws IOException {
        File copy = File.createTempFile("extractor", ".media");
        copy.deleteOnExit();
        try (OutputStream out = Files.newOutputStream(copy.toPath())) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
        return copy;
    }

    private void use(File media) throws IOException {
        JSONObject probe = probe(media);
        if (probe == null) throw new IOException("ffprobe cannot read " + media);
        file = media;
        formats.clear();
        nalLengthSizes.clear();
        packets.clear();
        selected.clear();
        cursor = 0;
        try {
            JSONArray streams = probe.optJSONArray("streams");
            double fileDuration = probe.has("format") ? probe.getJSONObject("format").optDouble("duration", 0) : 0;
            for (int i = 0; streams != null && i < streams.length(); i++) {
                formats.add(format(streams.getJSONObject(i), fileDuration));
                nalLengthSizes.add(avcConfig(formats.get(i), streams.getJSONObject(i).optString("extradata", "")));
            }
            JSONArray list = probe.optJSONArray("packets");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject p = list.getJSONObject(i);
                Packet packet = new Packet();
                packet.stream = p.getInt("stream_index");
                double time = p.has("pts_time") ? p.optDouble("pts_time", Double.NaN) : p.optDouble("dts_time", 0);
                packet.timeUs = Math.round((Double.isNaN(time) ? 0 : time) * 1_000_000);
                packet.key = p.optString("flags", "").startsWith("K");
                packet.pos = p.optLong("pos", -1);
                packet.size = p.optInt("size", 0);
                packets.add(packet);
                if (packet.stream < formats.size()) {
                    MediaFormat f = formats.get(packet.stream);
                    int max = f.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? f.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 0;
                    f.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, Math.max(max, packet.size));
                }
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private static MediaFormat format(JSONObject s, double fileDuration) {
        MediaFormat f = new MediaFormat();
        String type = s.optString("codec_type");
        f.setString(MediaFormat.KEY_MIME, mimeOf(type, s.optString("codec_name")));
        double duration = s.has("duration") ? s.optDouble("duration", fileDuration) : fileDuration;
        f.setLong(MediaFormat.KEY_DURATION, Math.round(duration * 1_000_000));
        if ("video".equals(type)) {
            f.setInteger(MediaFormat.KEY_WIDTH, s.optInt("width"));
            f.setInteger(MediaFormat.KEY_HEIGHT, s.optInt("height"));
            float rate = rate(s.optString("avg_frame_rate"));
            if (rate <= 0) rate = rate(s.optString("r_frame_rate"));
            if (rate > 0) f.setInteger(MediaFormat.KEY_FRAME_RATE, Math.round(rate));
        } else if ("audio".equals(type)) {
            f.setInteger(MediaFormat.KEY_SAMPLE_RATE, s.optInt("sample_rate"));
            f.setInteger(MediaFormat.KEY_CHANNEL_COUNT, s.optInt("channels"));
        }
        return f;
    }

    /**
     * For an H.264 track with an avcC record (ffprobe's hex dump of the extradata), sets csd-0 to
     * its SPS and csd-1 to its PPS, each behind a start code, and gives the byte count of the
     * samples' NAL unit lengths; 0 for any other track.
     */
    private static int avcConfig(MediaFormat f, String dump) {
        if (!MediaFormat.MIMETYPE_VIDEO_AVC.equals(f.getString(MediaFormat.KEY_MIME))) return 0;
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        for (String line : dump.split("\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            int end = line.indexOf("  ", colon + 2);
            String hex = (end < 0 ? line.substring(colon + 1) : line.substring(colon + 1, end)).replace(" ", "");
            for (int i = 0; i + 1 < hex.length(); i += 2) bytes.write(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        byte[] avcc = bytes.toByteArray();
        if (avcc.length < 7 || avcc[0] != 1) return 0;
        int at = 5;
        List<byte[]> sets = new ArrayList<>();
        for (int group = 0; group < 2 && at < avcc.length; group++) {
            int count = avcc[at++] & (group == 0 ? 0x1f : 0xff);
            java.io.ByteArrayOutputStream units = new java.io.ByteArrayOutputStream();
            for (int i = 0; i < count && at + 2 <= avcc.length; i++) {
                int length = ((avcc[at] & 0xff) << 8) | (avcc[at + 1] & 0xff);
                at += 2;
                if (at + length > avcc.length) return 0;
                units.write(new byte[] {0, 0, 0, 1}, 0, 4);
                units.write(avcc, at, length);
                at += length;
            }
            sets.add(units.toByteArray());
        }
        if (sets.size() < 2) return 0;
        f.setByteBuffer("csd-0", ByteBuffer.wrap(sets.get(0)));
        f.setByteBuffer("csd-1", ByteBuffer.wrap(sets.get(1)));
        return (avcc[4] & 3) + 1;
    }

    private static float rate(String fraction) {
        String[] parts = fraction.split("/");
        try {
            float num = Float.parseFloat(parts[0]);
            float den = parts.length > 1 ? Float.parseFloat(parts[1]) : 1f;
            return den > 0 ? num / den : 0f;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static String mimeOf(String type, String codec) {
        switch (codec) {
            case "h264": return MediaFormat.MIMETYPE_VIDEO_AVC;
            case "hevc": return MediaFormat.MIMETYPE_VIDEO_HEVC;
            case "mpeg4": return MediaFormat.MIMETYPE_VIDEO_MPEG4;
            case "vp8": return MediaFormat.MIMETYPE_VIDEO_VP8;
            case "vp9": return MediaFormat.MIMETYPE_VIDEO_VP9;
            case "av1": return MediaFormat.MIMETYPE_VIDEO_AV1;
            case "aac": return MediaFormat.MIMETYPE_AUDIO_AAC;
            case "mp3": return MediaFormat.MIMETYPE_AUDIO_MPEG;
            case "opus": return MediaFormat.MIMETYPE_AUDIO_OPUS;
            case "vorbis": return MediaFormat.MIMETYPE_AUDIO_VORBIS;
            case "flac": return MediaFormat.MIMETYPE_AUDIO_FLAC;
            default:
                if (codec.startsWith("pcm_")) return MediaFormat.MIMETYPE_AUDIO_RAW;
                return type + "/" + codec;
        }
    }

    private static JSONObject probe(File media) {
        byte[] out = FfmpegMediaMetadataRetriever.run("ffprobe", "-v", "error", "-show_entries",
            "stream=index,codec_type,codec_name,width,height,sample_rate,channels,duration,avg_frame_rate,r_frame_rate,extradata"
                + ":packet=stream_index,pts_time,dts_time,flags,pos,size:format=duration", "-show_data",
            "-of", "json", media.getPath());
        if (out == null) return null;
        try {
            return new JSONObject(new String(out, StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** Moves the cursor to the first packet at or after [from] of a selected track. */
    private void settle(int from) {
        cursor = from;
        while (cursor < packets.size() && !selected.contains(packets.get(cursor).stream)) cursor++;
    }

    private Packet current() {
        return file != null && cursor < packets.size() ? packets.get(cursor) : null;
    }

    @Implementation
    protected int getTrackCount() {
        return file != null ? formats.size() : 0;
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        if (file == null) throw new IllegalArgumentException("no track " + index);
        return formats.get(index);
    }

    @Implementation
    protected void selectTrack(int index) {
        if (file == null) return;
        selected.add(index);
        settle(0);
    }

    @Implementation
    protected void unselectTrack(int index) {
        if (file == null) return;
        selected.remove(index);
        settle(cursor);
    }

    @Implementation
    protected int getSampleTrackIndex() {
        Packet p = current();
        return p == null ? -1 : p.stream;
    }

    @Implementation
    protected long getSampleTime() {
        Packet p = current();
        return p == null ? -1 : p.timeUs;
    }

    @Implementation
    protected int getSampleFlags() {
        Packet p = current();
        return p == null ? -1 : p.key ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
    }

    @Implementation
    protected long getSampleSize() {
        Packet p = current();
        return p == null ? -1 : p.size;
    }

    @Implementation
    protected boolean advance() {
        if (file == null || cursor >= packets.size()) return false;
        settle(cursor + 1);
        return cursor < packets.size();
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        Packet p = current();
        if (p == null || p.pos < 0) return -1;
        byte[] bytes = new byte[p.size];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(p.pos);
            in.readFully(bytes);
        } catch (IOException e) {
            return -1;
        }
        int lengthSize = p.stream < nalLengthSizes.size() ? nalLengthSizes.get(p.stream) : 0;
        // Each NAL unit's length becomes a start code (a 4-byte length keeps the sample's size).
        if (lengthSize > 0) {
            java.io.ByteArrayOutputStream units = new java.io.ByteArrayOutputStream();
            for (int at = 0; at + lengthSize <= bytes.length; ) {
                int length = 0;
                for (int i = 0; i < lengthSize; i++) length = (length << 8) | (bytes[at + i] & 0xff);
                at += lengthSize;
                if (length <= 0 || at + length > bytes.length) break;
                units.write(new byte[] {0, 0, 0, 1}, 0, 4);
                units.write(bytes, at, length);
                at += length;
            }
            bytes = units.toByteArray();
        }
        // As the device's extractor, the sample is written within the buffer's capacity, whatever
        // limit an earlier read left on it.
        buffer.limit(buffer.capacity());
        buffer.position(offset);
        buffer.put(bytes);
        buffer.position(offset);
        buffer.limit(offset + bytes.length);
        return bytes.length;
    }

    /** To the selected tracks' key frame before, after or nearest to [timeUs], as [mode] says. */
    @Implementation
    protected void seekTo(long timeUs, int mode) {
        if (file == null || selected.isEmpty()) return;
        int before = -1, after = -1;
        for (int i = 0; i < packets.size(); i++) {
            Packet p = packets.get(i);
            if (!selected.contains(p.stream) || !p.key) continue;
            if (p.timeUs <= timeUs && (before < 0 || p.timeUs >= packets.get(before).timeUs)) before = i;
            if (p.timeUs >= timeUs && (after < 0 || p.timeUs < packets.get(after).timeUs)) after = i;
        }
        int target;
        if (mode == MediaExtractor.SEEK_TO_NEXT_SYNC) target = after >= 0 ? after : before;
        else if (mode == MediaExtractor.SEEK_TO_CLOSEST_SYNC && before >= 0 && after >= 0)
            target = timeUs - packets.get(before).timeUs <= packets.get(after).timeUs - timeUs ? before : after;
        else target = before >= 0 ? before : after;
        settle(Math.max(target, 0));
    }

    @Implementation
    protected void release() {
        file = null;
    }
}
