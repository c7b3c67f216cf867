package com.unity3d.player;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Part of the Unity engine stand-in (see UnityPlayer): the engine script's conversion of a .cube
 * colour table into the engine's own 64-step LUT image (CalConvertCubeToLocalLut64Func). The
 * image is a 512x512 PNG of 8x8 tiles of 64x64: blue picks the tile (left to right, top to
 * bottom), red is the column and green the row within it. Each pixel is the cube's colour for that
 * input, interpolated between its samples (trilinear), with the cube's DOMAIN_MIN/DOMAIN_MAX
 * (0 to 1 when absent).
 */
final class CubeLut {
    private static final int STEPS = 64;
    private static final int TILES = 8;
    private static final int SIZE = STEPS * TILES;

    private CubeLut() {
    }

    /** Reads the cube at [cubePath] and writes its LUT image to [savePath]. */
    static void convert(String cubePath, String savePath) throws IOException {
        List<String> lines = Files.readAllLines(new File(cubePath).toPath(), StandardCharsets.UTF_8);
        int n = 0;
        float[] min = {0f, 0f, 0f};
        float[] max = {1f, 1f, 1f};
        float[] table = null;
        int count = 0;
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+");
            String key = parts[0].toUpperCase(Locale.ROOT);
            if (key.equals("LUT_3D_SIZE")) {
                n = Integer.parseInt(parts[1]);
                table = new float[n * n * n * 3];
            } else if (key.equals("DOMAIN_MIN") || key.equals("DOMAIN_MAX")) {
                float[] target = key.equals("DOMAIN_MIN") ? min : max;
                for (int c = 0; c < 3; c++) {
                    target[c] = Float.parseFloat(parts[c + 1]);
                }
            } else if (Character.isLetter(key.charAt(0))) {
                // TITLE, LUT_1D_SIZE and other keywords carry no 3D sample.
                continue;
            } else {
                if (table == null || count >= n * n * n) {
                    throw new IOException("sample outside the LUT_3D_SIZE table: " + line);
                }
                for (int c = 0; c < 3; c++) {
                    table[count * 3 + c] = Float.parseFloat(parts[c]);
                }
                count++;
            }
        }
        if (table == null || count != n * n * n) {
            throw new IOException("incomplete cube: " + count + " samples for size " + n);
        }
        byte[] rows = new byte[SIZE * (1 + SIZE * 3)];
        float[] rgb = new float[3];
        for (int y = 0; y < SIZE; y++) {
            int row = y * (1 + SIZE * 3);
            rows[row] = 0; // filter: none
            for (int x = 0; x < SIZE; x++) {
                int b = (y / STEPS) * TILES + x / STEPS;
                int r = x % STEPS;
                int g = y % STEPS;
                sample(table, n, min, max, r / (float) (STEPS - 1), g / (float) (STEPS - 1), b / (float) (STEPS - 1), rgb);
                for (int c = 0; c < 3; c++) {
                    rows[row + 1 + x * 3 + c] = (byte) Math.round(Math.max(0f, Math.min(1f, rgb[c])) * 255f);
                }
            }
        }
        File target = new File(savePath);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            writePng(out, rows);
        }
    }

    /** The cube's colour for the input (r, g, b), each 0 to 1, into [out]. */
    private static void sample(float[] table, int n, float[] min, float[] max, float r, float g, float b, float[] out) {
        float[] in = {r, g, b};
        int[] lo = new int[3];
        float[] t = new float[3];
        for (int c = 0; c < 3; c++) {
            float span = max[c] - min[c];
            float p = span == 0f ? 0f : (in[c] - min[c]) / span * (n - 1);
            p = Math.max(0f, Math.min(n - 1, p));
            lo[c] = Math.min((int) p, n - 2 < 0 ? 0 : n - 2);
            t[c] = p - lo[c];
        }
        for (int c = 0; c < 3; c++) {
            float v = 0f;
            for (int corner = 0; corner < 8; corner++) {
                int dr = corner & 1;
                int dg = (corner >> 1) & 1;
                int db = (corner >> 2) & 1;
                int ir = Math.min(lo[0] + dr, n - 1);
                int ig = Math.min(lo[1] + dg, n - 1);
                int ib = Math.min(lo[2] + db, n - 1);
                float w = (dr == 1 ? t[0] : 1 - t[0]) * (dg == 1 ? t[1] : 1 - t[1]) * (db == 1 ? t[2] : 1 - t[2]);
                // Red changes fastest in a cube file, then green, then blue.
                v += w * table[((ib * n + ig) * n + ir) * 3 + c];
            }
            out[c] = v;
        }
    }

    /** An 8-bit RGB PNG of SIZE x SIZE from its filtered rows. */
    private static void writePng(OutputStream out, byte[] rows) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(SIZE);
        h.writeInt(SIZE);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(data, "IHDR", header.toByteArray());
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            deflate.write(rows);
        }
        chunk(data, "IDAT", pixels.toByteArray());
        chunk(data, "IEND", new byte[0]);
        data.flush();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }
}
