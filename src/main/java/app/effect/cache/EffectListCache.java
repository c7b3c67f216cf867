/*
 * Loads the bytes of the effectList.csv category in three steps: it copies the descriptor's stream
 * into a temporary cache file, memory-maps that file, and turns the mapped buffer into a byte
 * array. Each stage stores its size and elapsed time as Crashlytics custom keys, so a later report
 * shows where the load spent its time. Any exception is recorded and replaced by a 32-byte array
 * of zeros. The temporary file is deleted on every path.
 */
package app.effect.cache;

import ai.cyvevia.video.effect.EffectListLoader;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import bytes.AudioPathResolver;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import kotlin.reflect.FileMapper;

import mapping.MappedFile;

class EffectListCache {

    public static byte[] readEffectListBytes(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = null;
        RandomAccessFile randomAccessFile = null;
        try {
            ParcelFileDescriptor read = (ParcelFileDescriptor) EffectListLoader.readCategory(context, "effectList.csv");
            // The descriptor number is stored before copying, so a report raised during the copy
            // still carries it.
            FirebaseCrashlytics.getInstance().setCustomKey("int_value", read.getFd());
            // The temporary name is "s" plus a random integer from 0 to 999999 inside the cache
            // directory, for example cache/s483920.
            str = context.getCacheDir() + File.separator + "s" + ((int) (Math.random() * 1000000.0d));
            copyStreamToFile(new ParcelFileDescriptor.AutoCloseInputStream(read), str);
            long currentTimeMillis2 = System.currentTimeMillis();
            randomAccessFile = new RandomAccessFile(str, "r");
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            // Keys take the form size-millis, so a 2048-byte file copied in 15 ms is stored as
            // "2048-15".
            instance.setCustomKey("consume1", randomAccessFile.length() + "-" + (currentTimeMillis2 - currentTimeMillis));
            MappedFile mapFile = FileMapper.map(randomAccessFile);
            int size = mapFile.size;
            long currentTimeMillis3 = System.currentTimeMillis();
            FirebaseCrashlytics instance2 = FirebaseCrashlytics.getInstance();
            instance2.setCustomKey("consume2", size + "-" + (currentTimeMillis3 - currentTimeMillis2));
            byte[] bytes = AudioPathResolver.toByteArray((ByteBuffer) mapFile.buffer);
            // The file is deleted as soon as its bytes are copied out. The finally block deletes
            // it again, which also covers the failure paths.
            new File(str).delete();
            long currentTimeMillis4 = System.currentTimeMillis();
            FirebaseCrashlytics instance3 = FirebaseCrashlytics.getInstance();
            instance3.setCustomKey("consume3", bytes.length + "-" + (currentTimeMillis4 - currentTimeMillis3));
            return bytes;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return new byte[32];
        } finally {
            // Closing here rather than inside the try releases the file whether the read succeeded
            // or failed, and any error from close is ignored.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignored) {
                }
            }
            if (str != null) {
                new File(str).delete();
            }
        }
    }

    /**
     * Copies the stream into the file at str through an 8 KB buffer, then closes both ends. An
     * IOException is recorded and printed but not rethrown, so the caller carries on and maps
     * whatever part of the file was written.
     */
    public static void copyStreamToFile(ParcelFileDescriptor.AutoCloseInputStream inputStream, String str) {
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(str);
            file.createNewFile();
            fileOutputStream = new FileOutputStream(str);
            byte[] bArr = new byte[8192];
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            while (true) {
                int read = bufferedInputStream.read(bArr);
                // read returns -1 only at the end of the stream, and any other count is written
                // out as it is.
                if (read != -1) {
                    bufferedOutputStream.write(bArr, 0, read);
                } else {
                    bufferedOutputStream.flush();
                    bufferedInputStream.close();
                    bufferedOutputStream.close();
                    inputStream.close();
                    fileOutputStream.close();
                    return;
                }
            }
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } finally {
            // The finally block closes the stream and the file again so they are released on the
            // error path too, and any exception from these closes is ignored.
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
