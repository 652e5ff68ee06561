package com.ralrivel.smartstudy;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store as the host offers it: a provider for the "media" authority holding the
 * rows inserted into it, answered newest first. {@link #addPhoto} writes a real JPEG file and
 * inserts it, as a camera app does.
 */
public class HostMediaStore extends ContentProvider {

    private final List<ContentValues> rows = new ArrayList<>();

    public static HostMediaStore install() {
        return Robolectric.buildContentProvider(HostMediaStore.class).create(MediaStore.AUTHORITY).get();
    }

    /** A plain photo of the colour, 300x400, saved in the app's external cache and inserted. */
    public static File addPhoto(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return addPhoto(name, bitmap);
    }

    /** The picture saved as a JPEG in the app's external cache and inserted. */
    public static File addPhoto(String name, Bitmap bitmap) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        return file;
    }

    /** The user ticks the first n pictures in the picker on screen and presses its OK button. */
    public static void choose(android.app.Activity picker, int n) {
        android.view.View root = picker.getWindow().getDecorView();
        android.widget.GridView grid = AppHost.find(root, android.widget.GridView.class);
        for (int i = 0; i < n; i++) {
            grid.performItemClick(null, i, i);
        }
        AppHost.find(root, android.widget.Button.class).performClick();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (projection == null) {
            projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = rows.size() - 1; i >= 0; i--) {
            ContentValues row = rows.get(i);
            Object[] values = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                values[c] = MediaStore.Files.FileColumns._ID.equals(projection[c]) ? (Object) (long) (i + 1) : row.get(projection[c]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
