/*
 * Decodes an image at a reduced size, scales it so its longer side is at most 1280 pixels, and
 * writes it as JPEG to the destination. A failed decode or write returns the source file instead.
 */
package com.callerix.training.img.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片，以及删除临时文件。
 */
public class FileUtils {

    /** 压缩后图片长边的最大像素 */
    private static final int MAX_SIDE = 1280;
    /** JPEG 压缩质量 */
    private static final int QUALITY = 80;

    /**
     * 读取 src 的图片，长边超过 MAX_SIDE 时缩小，以 JPEG 写入 dest。
     *
     * @return 压缩后的文件；图片无法读取或写入失败时返回原文件
     */
    public static File compressFile(String src, String dest) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; for an
        // unreadable file both are -1, so side is -1 and the loop below never runs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the power-of-two sample while half the sampled side is still at least 1280; for
        // 5000 px, 2500 ≥ 1280 gives 2, then 1250 < 1280 stops, so the image decodes at about 2500
        // px.
        while (side / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        // A fresh Options object clears inJustDecodeBounds, so this second decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return new File(src);
        }
        side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Sampling only halves, so the result can still be over the limit; 2500 px scales by
        // 1280/2500 = 0.512 down to exactly 1280.
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the source itself when the size is unchanged, and
            // recycling it then would free the bitmap still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File file = new File(dest);
        // getParentFile is null for a bare file name, so mkdirs runs only when there is a parent
        // path.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the source path is returned; finally still recycles the bitmap and
            // closes the stream.
            return new File(src);
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 删除文件，文件不存在时不做任何事。
     */
    public static void delFile(String path) {
        File file = new File(path);
        // isFile is false for a missing path and for a directory, so neither is deleted.
        if (file.isFile()) {
            file.delete();
        }
    }
}
