package stubs.media;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's media provider (authority {@code media}), which a device has and
 * Robolectric does not. It keeps MediaStore's files table in memory, over real files:
 * <ul>
 * <li>insert: a row for a file, named by {@code _data}, or by {@code relative_path} and
 * {@code _display_name} below the external storage (the file is made there, and the caller
 * writes it through openFileDescriptor/openOutputStream). As a media scanner does, the row is
 * filled from the file: size, MIME type by extension, the bucket (its folder), the size of a
 * picture (BitmapFactory), and the size and duration of a video or audio (Debian's ffprobe).
 * Values the caller gives win.</li>
 * <li>query over {@code external/file}, {@code external/images/media}, {@code external/video/media},
 * {@code external/audio/media} (one id with {@code /ID}), with the query Bundle's selection,
 * arguments, group by, sort columns and direction (or sort order), limit and offset; or the plain
 * selection and sort order.</li>
 * <li>openFile of a row's file (one opened for writing is read again once it is closed); update of a
 * row's values (the file is read again); delete of rows and their files; getType.</li>
 * </ul>
 * A test or the start command registers it: {@code Robolectric.setupContentProvider(MediaStoreProvider.class, "media")}.
 */
public final class MediaStoreProvider extends ContentProvider {

    static final String[] COLUMNS = {
        FileColumns._ID, FileColumns.DATA, FileColumns.DISPLAY_NAME, FileColumns.TITLE,
        FileColumns.MIME_TYPE, FileColumns.MEDIA_TYPE, FileColumns.SIZE, FileColumns.DATE_ADDED,
        FileColumns.DATE_MODIFIED, "datetaken", FileColumns.WIDTH, FileColumns.HEIGHT,
        FileColumns.DURATION, FileColumns.BUCKET_ID, FileColumns.BUCKET_DISPLAY_NAME,
        FileColumns.RELATIVE_PATH, FileColumns.IS_PENDING, FileColumns.ORIENTATION,
    };

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
            + " _display_name TEXT, title TEXT, mime_type TEXT, media_type INTEGER DEFAULT 0,"
            + " _size INTEGER DEFAULT 0, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
            + " width INTEGER, height INTEGER, duration INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
            + " relative_path TEXT, is_pending INTEGER DEFAULT 0, orientation INTEGER DEFAULT 0)");
        return true;
    }

    /** The media type a collection's uri stands for; 0 for external/file (every row). */
    private static int collectionType(Uri uri) {
        List<String> p = uri.getPathSegments();
        String kind = p.size() > 1 ? p.get(1) : "file";
        switch (kind) {
            case "images": return FileColumns.MEDIA_TYPE_IMAGE;
            case "video": return FileColumns.MEDIA_TYPE_VIDEO;
            case "audio": return FileColumns.MEDIA_TYPE_AUDIO;
            default: return 0;
        }
    }

    /** The row id at the uri's end, or -1 for a collection. */
    private static long rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last == null) return -1;
        try {
            return Long.parseLong(last);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The uri's own part of a selection: its collection's media type and its row. */
    private static String scope(Uri uri, String selection, List<String> args) {
        StringBuilder where = new StringBuilder();
        List<String> own = new ArrayList<>();
        int type = collectionType(uri);
        if (type != 0) {
            where.append("media_type=?");
            own.add(String.valueOf(type));
        }
        long id = rowId(uri);
        if (id >= 0) {
            if (where.length() > 0) where.append(" AND ");
            where.append("_id=?");
            own.add(String.valueOf(id));
        }
        // The uri's own arguments come first, as its conditions do.
        args.addAll(0, own);
        if (selection != null && !selection.isEmpty()) {
            if (where.length() > 0) where.append(" AND (").append(selection).append(")");
            else where.append(selection);
        }
        return where.length() == 0 ? null : where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        Bundle q = queryArgs != null ? queryArgs : Bundle.EMPTY;
        List<String> args = new ArrayList<>();
        String[] given = q.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS);
        if (given != null) args.addAll(Arrays.asList(given));
        String where = scope(uri, q.getString(ContentResolver.QUERY_ARG_SQL_SELECTION), args);
        String order = q.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        String[] sortColumns = q.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        if (order == null && sortColumns != null && sortColumns.length > 0) {
            String direction = q.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
                ContentResolver.QUERY_SORT_DIRECTION_ASCENDING) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                ? " DESC" : " ASC";
            order = String.join(direction + ", ", sortColumns) + direction;
        }
        String limit = null;
        if (q.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            limit = q.getInt(ContentResolver.QUERY_ARG_OFFSET, 0) + "," + q.getInt(ContentResolver.QUERY_ARG_LIMIT);
        }
        Cursor c = db.query("files", projection, where, args.toArray(new String[0]),
            q.getString(ContentResolver.QUERY_ARG_SQL_GROUP_BY), null, order, limit);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Bundle q = new Bundle();
        q.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        q.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        q.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        return query(uri, projection, q, null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        String path = v.getAsString(FileColumns.DATA);
        if (path == null) {
            String name = v.getAsString(FileColumns.DISPLAY_NAME);
            if (name == null) return null;
            String mime = v.getAsString(FileColumns.MIME_TYPE);
            if (name.indexOf('.') < 0 && mime != null) name = name + "." + extensionOf(mime);
            String relative = v.getAsString(FileColumns.RELATIVE_PATH);
            if (relative == null) relative = defaultFolder(collectionType(uri));
            File file = new File(new File(Environment.getExternalStorageDirectory(), relative), name);
            file.getParentFile().mkdirs();
            try {
                if (!file.exists() && !file.createNewFile()) return null;
            } catch (IOException e) {
                return null;
            }
            path = file.getPath();
            v.put(FileColumns.DATA, path);
        }
        scan(new File(path), v);
        long id = db.insertWithOnConflict("files", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        if (id < 0) return null;
        return ContentUris.withAppendedId(collectionUri(v.getAsInteger(FileColumns.MEDIA_TYPE)), id);
    }

    /** One at a time: the re-read after a stream's close must not write back a row that a caller's update changed meanwhile. */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        String where = scope(uri, selection, args);
        int n = 0;
        try (Cursor c = db.query("files", COLUMNS, where, args.toArray(new String[0]), null, null, null)) {
            while (c.moveToNext()) {
                ContentValues row = new ContentValues(values);
                String path = c.getString(1);
                // The file may have been written since the row was made: read it again, but keep
                // what the row was told.
                ContentValues kept = new ContentValues();
                for (int i = 2; i < COLUMNS.length; i++) {
                    if (!row.containsKey(COLUMNS[i]) && !c.isNull(i) && isGiven(COLUMNS[i])) kept.put(COLUMNS[i], c.getString(i));
                }
                kept.putAll(row);
                scan(new File(path), kept);
                n += db.update("files", kept, "_id=?", new String[]{c.getString(0)});
            }
        }
        return n;
    }

    /** Columns a caller may set that the scan must not read again from the file. */
    private static boolean isGiven(String column) {
        return column.equals(FileColumns.DISPLAY_NAME) || column.equals(FileColumns.TITLE)
            || column.equals(FileColumns.MIME_TYPE) || column.equals(FileColumns.RELATIVE_PATH)
            || column.equals(FileColumns.DATE_ADDED) || column.equals("datetaken")
            || column.equals(FileColumns.IS_PENDING);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        String where = scope(uri, selection, args);
        String[] a = args.toArray(new String[0]);
        try (Cursor c = db.query("files", new String[]{FileColumns.DATA}, where, a, null, null, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        return db.delete("files", where, a);
    }

    @Override
    public String getType(Uri uri) {
        if (rowId(uri) < 0) return null;
        List<String> args = new ArrayList<>();
        try (Cursor c = db.query("files", new String[]{FileColumns.MIME_TYPE}, scope(uri, null, args),
            args.toArray(new String[0]), null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> args = new ArrayList<>();
        String path = null;
        if (rowId(uri) >= 0) {
            try (Cursor c = db.query("files", new String[]{FileColumns.DATA}, scope(uri, null, args),
                args.toArray(new String[0]), null, null, null)) {
                if (c.moveToFirst()) path = c.getString(0);
            }
        }
        if (path == null) throw new FileNotFoundException("no media at " + uri);
        if (!mode.contains("w")) return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
        // Written through it, the file is read again once it is closed, as a device's media store does.
        try {
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode),
                new Handler(Looper.getMainLooper()), e -> update(uri, new ContentValues(), null, null));
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    private static Uri collectionUri(Integer mediaType) {
        int type = mediaType == null ? 0 : mediaType;
        switch (type) {
            case FileColumns.MEDIA_TYPE_IMAGE: return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            case FileColumns.MEDIA_TYPE_VIDEO: return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            case FileColumns.MEDIA_TYPE_AUDIO: return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            default: return MediaStore.Files.getContentUri("external");
        }
    }

    private static String defaultFolder(int mediaType) {
        switch (mediaType) {
            case FileColumns.MEDIA_TYPE_IMAGE: return Environment.DIRECTORY_PICTURES;
            case FileColumns.MEDIA_TYPE_VIDEO: return Environment.DIRECTORY_MOVIES;
            case FileColumns.MEDIA_TYPE_AUDIO: return Environment.DIRECTORY_MUSIC;
            default: return Environment.DIRECTORY_DOWNLOADS;
        }
    }

    private static final String[][] TYPES = {
        {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
        {"webp", "image/webp"}, {"bmp", "image/bmp"}, {"heic", "image/heic"}, {"heif", "image/heif"},
        {"mp4", "video/mp4"}, {"m4v", "video/mp4"}, {"3gp", "video/3gpp"}, {"webm", "video/webm"},
        {"mkv", "video/x-matroska"}, {"mov", "video/quicktime"},
        {"mp3", "audio/mpeg"}, {"m4a", "audio/mp4"}, {"aac", "audio/aac"}, {"wav", "audio/x-wav"},
        {"ogg", "audio/ogg"}, {"flac", "audio/flac"},
    };

    private static String mimeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String[] t : TYPES) if (t[0].equals(ext)) return t[1];
        return "application/octet-stream";
    }

    private static String extensionOf(String mime) {
        for (String[] t : TYPES) if (t[1].equals(mime)) return t[0];
        return "bin";
    }

    private static int mediaTypeOf(String mime) {
        if (mime.startsWith("image/")) return FileColumns.MEDIA_TYPE_IMAGE;
        if (mime.startsWith("video/")) return FileColumns.MEDIA_TYPE_VIDEO;
        if (mime.startsWith("audio/")) return FileColumns.MEDIA_TYPE_AUDIO;
        return FileColumns.MEDIA_TYPE_NONE;
    }

    /** What a media scanner reads from [file] into the row's values; values already given stay. */
    private static void scan(File file, ContentValues v) {
        String name = file.getName();
        put(v, FileColumns.DISPLAY_NAME, name);
        put(v, FileColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        put(v, FileColumns.MIME_TYPE, mimeOf(name));
        String mime = v.getAsString(FileColumns.MIME_TYPE);
        v.put(FileColumns.MEDIA_TYPE, mediaTypeOf(mime));
        v.put(FileColumns.SIZE, file.length());
        long seconds = file.lastModified() / 1000;
        v.put(FileColumns.DATE_MODIFIED, seconds);
        put(v, FileColumns.DATE_ADDED, seconds);
        File folder = file.getAbsoluteFile().getParentFile();
        v.put(FileColumns.BUCKET_ID, String.valueOf(folder.getPath().toLowerCase(Locale.ROOT).hashCode()));
        v.put(FileColumns.BUCKET_DISPLAY_NAME, folder.getName());
        if (file.length() == 0) return;
        if (mime.startsWith("image/")) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), o);
            if (o.outWidth > 0) {
                v.put(FileColumns.WIDTH, o.outWidth);
                v.put(FileColumns.HEIGHT, o.outHeight);
            }
        } else if (mime.startsWith("video/") || mime.startsWith("audio/")) {
            probe(file, v);
        }
    }

    private static void put(ContentValues v, String key, Object value) {
        if (!v.containsKey(key) || v.get(key) == null) v.put(key, String.valueOf(value));
    }

    /** Width, height (first video stream) and duration in ms, as Debian's ffprobe reads them. */
    private static void probe(File file, ContentValues v) {
        byte[] out = FfmpegMediaMetadataRetriever.run("ffprobe", "-v", "error", "-select_streams", "v:0",
            "-show_entries", "stream=width,height:format=duration", "-of", "default=noprint_wrappers=1", file.getPath());
        // no ffprobe: the row keeps no size or duration
        if (out == null) return;
        for (String line : new String(out, StandardCharsets.UTF_8).split("\n")) {
            int eq = line.indexOf('=');
            if (eq < 0) continue;
            String key = line.substring(0, eq), value = line.substring(eq + 1).trim();
            try {
                if (key.equals("width")) v.put(FileColumns.WIDTH, Integer.parseInt(value));
                else if (key.equals("height")) v.put(FileColumns.HEIGHT, Integer.parseInt(value));
                else if (key.equals("duration")) v.put(FileColumns.DURATION, Math.round(Double.parseDouble(value) * 1000));
            } catch (NumberFormatException ignored) {
                // "N/A"
            }
        }
    }
}
