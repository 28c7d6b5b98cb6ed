package com.lx.lcsp.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * Reads the MediaStore DATA column for the uri. Returns null when the query yields no cursor
     * or no rows.
     */
    public static String getPathFromUri(Context ctx, Uri uri)  {
        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = ctx.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }

        String path = null;
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
        } finally {
            cursor.close();
        }

        return path;
    }

    /**
     * Two passes: the first reads only the dimensions, the second decodes subsampled toward
     * 480x800.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Only width decides whether to sample, and the smaller rounded ratio wins. For example, 1920
     * wide by 1080 high against 480x800 gives widthRatio 4 and heightRatio 1, so the result is 1.
     * The decoder rounds values that are not powers of two down, so 3 acts as 2.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // A ratio can round to 0 (height 300 against 800), and the decoder treats values below 1
        // as 1.
        if (width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
        	final int heightRatio = Math.round((float) height / (float) reqHeight);
        	final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Caps the width at limitedWidth while keeping the aspect ratio, subsamples near that size,
     * scales to it exactly, then re-encodes as JPEG to stay under about 1 MB. Returns null when
     * the file can't be decoded.
     */
    public static Bitmap decodeScaledBitmap(String path, int limitedWidth) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Raw height and width of image
        int height = options.outHeight;
        final int width = options.outWidth;

        int targetWidth = width;
        if (width > limitedWidth) {
        	targetWidth = limitedWidth;
        	// For example, 3000x2000 with limit 1000 gives 1000x666, since integer division
        	// truncates.
        	height = height * targetWidth / width;
        }

        // Decode bitmap with inSampleSize set
        options.inSampleSize = calculateInSampleSize(options, targetWidth, height);
        options.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeFile(path, options);
        if (b == null) {
            return null;
        }

        // Scale to the target size
        Bitmap scaled = Bitmap.createScaledBitmap(b, targetWidth, height, false);

        return compressToLimit(scaled);
    }

    // Lowers the JPEG quality in steps of 10 until the data is at most 1024 KB
    private static Bitmap compressToLimit(Bitmap src) {
        // Qualities tried are 100, 90 and so on down to 10. The loop stops before 0, so the result
        // can still exceed 1024 KB.
        int qual = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, qual, baos);
        while (true) {
            // Integer KB, so up to 1024 * 1024 + 1023 bytes still passes.
            int lenKB = baos.toByteArray().length / 1024;
            if (lenKB <= 1024) {
                break;
            }
            qual -= 10;
            if (qual == 0) {
                break;
            }
            baos.reset();
            src.compress(Bitmap.CompressFormat.JPEG, qual, baos);
        }
        // The returned bitmap is the decoded JPEG, so any alpha is gone.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }
}
