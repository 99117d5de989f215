/*
 * Supports avatar editing: it starts a crop activity that writes into a fixed PNG in the external
 * cache, reads a file back scaled down, and saves a bitmap as PNG. cropImage and returnImagePath
 * must agree on the path, because the result handler finds the cropped image only through that
 * path. imageUriFromCamera is a static field shared by every caller.
 */
package com.lanviria.fubao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import config.AppConfig;

/**
 * 头像：拍照、裁剪、读取和保存图片。
 */
public class ModifyPhotoUtils {

    /**
     * 拍照时图片保存的位置，拍照返回后从这里读取
     */
    public static Uri imageUriFromCamera;

    /**
     * 裁剪图片，结果写入 returnImagePath(activity)
     *
     * @param aspect 宽高比
     */
    public static void cropImage(Activity activity, Uri uri, double aspect, int outputX, int outputY, int requestCode) {
        // The parent folder is created first, because the crop activity writes straight into this
        // file.
        File output = new File(returnImagePath(activity));
        if (output.getParentFile() != null) {
            output.getParentFile().mkdirs();
        }
        // The crop activity receives a FileProvider content URI, which the grant flags below let
        // it read and write.
        Uri outputUri = FileProvider.getUriForFile(activity, AppConfig.getFileProvider(), output);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // The ratio is sent as integers: aspect 1.5 gives 150:100, and the int cast drops further
        // decimals, so 1.333 becomes 133.
        intent.putExtra("aspectX", (int) (aspect * 100));
        intent.putExtra("aspectY", 100);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image arrives only in the EXTRA_OUTPUT file and not
        // in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪结果的文件路径
     */
    public static String returnImagePath(Context context) {
        // The file name is fixed, so each crop overwrites the previous one.
        return context.getExternalCacheDir() + "/crop_image.png";
    }

    /**
     * 按目标大小缩放读取图片，文件不存在时返回 null
     */
    public static Bitmap GetBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Integer division picks the step; for example, 4000x3000 read for 400x300 gives max(10,
        // 10) = 10, and 1000x500 read for 300x300 gives max(3, 1) = 3.
        if (options.outWidth > width || options.outHeight > height) {
            sample = Math.max(options.outWidth / width, options.outHeight / height);
        }
        // The value is never below 1. A missing file leaves outWidth at -1, so sample stays 1 and
        // the second decode returns null.
        options.inSampleSize = Math.max(sample, 1);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片保存为 PNG 文件
     */
    public static File saveFile(Bitmap bitmap, String dir, String name) throws IOException {
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dirFile, name);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } finally {
            // Closing in finally frees the file even when compress or flush throws.
            fos.close();
        }
        return file;
    }
}
