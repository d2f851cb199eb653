/*
 * Handles photos returned by a picker or camera: finds the Uri, decodes the file, reads its Exif
 * rotation, rotates, and writes a JPEG copy to the app cache. Callers use readPictureDegree and
 * rotateBitmap together to get an upright image before saveBitmap.
 */
package com.zalmebex.wolo.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.zalmebex.wolo.activity.MutiApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选取或拍摄的照片：读取、按Exif旋转、另存。
 */
public class ImageUtils {

    /**
     * 返回的Intent里的图片地址（没有data时取ClipData的第一项）。
     */
    public static Uri getUriFromIntent(Intent data, Context context) {
        Uri uri = data.getData();
        if (uri == null && data.getClipData() != null) {
            // Only the first ClipData item is used; a result with neither data nor clip data
            // yields null.
            uri = data.getClipData().getItemAt(0).getUri();
        }
        return uri;
    }

    public static Bitmap loadBitmap(String path) {
        // Decoding at full size; null comes back when the file is missing or not an image.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Exif中记录的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // A file without an orientation tag counts as normal, and mirrored orientations fall
            // through to the default 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is treated as needing no rotation.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the result; a 90 or 270 rotation swaps width and height, e.g.
        // 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以JPEG存到缓存目录，返回文件路径。
     */
    public static String saveBitmap(String fileName, Bitmap bitmap) throws IOException {
        // The same fileName overwrites the earlier file in the cache directory.
        File file = new File(MutiApplication.getInstance().getCacheDir(), fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; the stream is closed by try-with-resources even when compress
            // fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
