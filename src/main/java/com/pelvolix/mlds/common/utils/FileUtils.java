/*
 * Static file helpers for storage checks, existence tests, name parsing, MD5 hashing, copying,
 * writing Base64 data into the public Download folder, recursive deletion of course caches, and a
 * debug-only HTTP log. Copying and Base64 writing share the private write helper, which streams in
 * 8 KB chunks and closes the output. The cleanup methods get their folders from GlobalConstants
 * and delete them with deleteFile.
 */
package com.pelvolix.mlds.common.utils;

import android.os.Environment;
import android.util.Base64;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.constant.GlobalConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Map;

/**
 * 文件工具：存在判断、复制、删除、缓存清理、调试日志
 */
public class FileUtils {

    public static boolean isSDcardOK() {
        // True only when external storage is mounted read-write; read-only media gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 外部存储可用空间（字节） */
    public static long getFreeSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    public static boolean fileIsExists(String path) {
        // A path that StringUtils.isEmpty rejects returns false without touching the disk.
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    /** isFile 为 true 时必须是非空文件 */
    public static boolean isFileExist(String path, boolean isFile) {
        if (StringUtils.isEmpty(path)) return false;
        File file = new File(path);
        // With isFile, a directory or a zero-length file gives false. Without it, any existing
        // entry, directories included, gives true.
        return isFile ? file.isFile() && file.length() > 0 : file.exists();
    }

    /** 文件扩展名（小写，不含参数） */
    public static String getFileType(String url) {
        // Takes the name from StringUtils.getFileNameByUrl, then the text after the last dot,
        // lowercased. For example, "Report.PDF" gives "pdf", and a name with no dot gives "".
        String name = StringUtils.getFileNameByUrl(url);
        int dot = name.lastIndexOf(".");
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    public static String getFileNameFromUrl(String url, boolean withExtension) {
        String name = StringUtils.getFileNameByUrl(url);
        int dot = name.lastIndexOf(".");
        // Strips only the last extension, so "a.tar.gz" gives "a.tar". Names without a dot are
        // returned whole.
        return withExtension || dot < 0 ? name : name.substring(0, dot);
    }

    /** 文件的 md5 值 */
    public static String haxiMD5(File file) throws NoSuchAlgorithmException, IOException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) md5.update(buffer, 0, len);
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        // Lowercase hex with two characters per byte, so the result is always 32 characters.
        for (byte b : md5.digest()) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** 复制文件，cover 为 false 且目标已存在时不复制 */
    public static boolean copyFile(String src, String dest, boolean cover) {
        File destFile = new File(dest);
        // Returns false when the target exists and cover is false. Otherwise an existing target is
        // overwritten.
        if (destFile.exists() && !cover) return false;
        // Creates any missing parent folders before opening the target.
        if (destFile.getParentFile() != null) destFile.getParentFile().mkdirs();
        try {
            InputStream in = new FileInputStream(src);
            try {
                // write closes the output itself and this finally closes the input, so both are
                // closed on success and on failure.
                write(in, new FileOutputStream(destFile));
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void write(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) out.write(buffer, 0, len);
        } finally {
            // Closes the output here, so callers must not reuse it. Closing the input is left to
            // the caller.
            out.close();
        }
    }

    private static File downloadDir() {
        // The public Download folder is created if it is missing.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir;
    }

    /** 复制到系统的 Download 目录 */
    public static boolean copyFileToDownload(String path, boolean cover) {
        // Keeps the source file's name. cover decides whether an existing copy is replaced.
        return copyFile(path, new File(downloadDir(), new File(path).getName()).getAbsolutePath(), cover);
    }

    /** base64 内容写入 Download 目录下的 fileName */
    public static void writeBase64ToFile(String base64, String fileName) {
        // Drops everything up to the first comma, such as a "data:image/png;base64," prefix, so
        // only the payload is decoded.
        if (base64.contains(",")) base64 = base64.substring(base64.indexOf(",") + 1);
        try {
            // An existing file with the same name is overwritten. Invalid Base64 throws
            // IllegalArgumentException, which this IOException catch does not handle.
            write(new java.io.ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)),
                    new FileOutputStream(new File(downloadDir(), fileName)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 删除文件或整个目录 */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) return;
        // listFiles returns null for a plain file. Children are removed depth first and the folder
        // itself last, because a non-empty folder cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        file.delete();
    }

    /** 删除在线查看时下载的课程文档 */
    public static void deleteCourseDocDownload() {
        // The folder name is appended directly, so saveDownedCourseDir must end with a separator.
        deleteFile(new File(GlobalConstants.saveDownedCourseDir() + "carch/"));
    }

    /** 清理课程在线查看留下的缓存文档 */
    public static void cleanUnUseCourseFile() {
        deleteCourseDocDownload();
    }

    /** 清理未下载完成的文档 */
    public static void cleanUnUseDocFile() {
        // Removes the whole in-progress download folder together with everything in it.
        deleteFile(new File(GlobalConstants.saveDocDowningFileDir()));
    }

    /** 调试时把接口返回写入 files/http_log.txt */
    public static void txtLog(String json, String url, Map<String, ?> params) {
        // Does nothing in non-debug runs or before the application context is set.
        if (!ZXYApplication.IS_DEBUG || ZXYApplication.mContext == null) return;
        try {
            // Opens in append mode, so entries pile up across runs. Each entry is a timestamp, the
            // url and params, then the body and a blank line.
            FileWriter writer = new FileWriter(new File(ZXYApplication.mContext.getFilesDir(), "http_log.txt"), true);
            writer.write(new Date() + " " + url + " " + params + "\n" + json + "\n\n");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
