/*
 * Maps URLs to cache files named by the MD5 hex of the URL and reads cached bitmaps back from
 * them. It also writes bitmaps as JPEG into a folder on external storage. The context field is
 * read once, when the class loads, and getCacheDir uses it for every path lookup.
 */
package com.dranoto.cim.cimandroid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dranoto.cim.cimandroid.CimApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*  Class    SaveUtil
 *  Content  用于图片的一些存储工具
 * */

public class SaveUtil {
    /**
     * Taken from CimApplication at class initialization, so the application context must already
     * exist when SaveUtil is first used.
     */
    private static Context context = CimApplication.getContext();
    private static final String TAG = "SaveUtil";

    /**
     * Creates the folder named data under external storage if it is missing, then returns the
     * app's internal cache directory.
     */
    public static File getCacheDir()
    {
        String d = Environment.getExternalStorageDirectory().getPath() + File.separator + "data";
        File dir = new File(d);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        return context.getCacheDir();
    }

    public static File urlToPath(String url)
    {
        // The same URL always maps to the same file name: 32 hex characters, from the 16-byte MD5
        // digest.
        return new File(getCacheDir().getAbsolutePath() + File.separator + MD5(url));
    }

    private static String MD5(String string) {
        byte[] hash;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on that encoding.
            digest.update(string.getBytes());
            hash = digest.digest();
            // 转为十六进制字符串，可安全用作文件名
            StringBuilder creatingStr = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into the range 0 to 255 so %02x gives
                // exactly two digits; for example, byte -1 becomes "ff" and byte 5 becomes "05".
                creatingStr.append(String.format("%02x", b & 0xff));
            }
            return creatingStr.toString();
        } catch (NoSuchAlgorithmException e){
            e.printStackTrace();
            return null;
        }
    }

    public static void saveImage(Bitmap bmp, String directory, int type) {
        //在sd卡指定地址创建文件夹并写入图片
        File appDir = new File(Environment.getExternalStorageDirectory(), directory);
        if (!appDir.exists()) {
            // mkdir creates only the last path level, so nested directory names need existing
            // parents.
            appDir.mkdir();
        }

        String fileName;
        // A nonzero type gives a fixed name that overwrites earlier saves, for example type 3
        // gives "3.jpg". Type 0 gives a timestamp name, so each save makes a new file.
        if(type != 0){
            fileName = type + ".jpg";
        }else{
            fileName = System.currentTimeMillis() + ".jpg";
        }

        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过压缩来实现存储
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Failures are only printed; the caller gets no result or exception either way.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //从缓存文件读取图片为Bitmap对象
    public Bitmap get(String url) {
        boolean image = new File(urlToPath(url).getAbsolutePath()).exists();
        if (!image) return null;
        // decodeFile returns null when the file exists but cannot be decoded as an image.
        Bitmap bitmap = BitmapFactory.decodeFile(urlToPath(url).getAbsolutePath());
        return bitmap;

    }

}
