/*
 * Encrypts an offline file by writing path + ".enc" and deleting the plaintext, and later restores
 * the plaintext from that file. Both directions share code(), which streams the file through AES
 * in CTR mode. The key is the MD5 of the app's package name, and the same counter block is used
 * every time, so decrypting reverses what encrypting wrote.
 */
package com.pelvolix.mlds.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 离线课件加解密：明文 path 加密为 path + ".enc" 并删除明文，播放前再解密回 path
 * （AES/CTR，密钥为包名的 MD5）
 */
public class FileCoderUtils {

    public static final String SUFFIX = ".enc";
    private static FileCoderUtils instance;

    /**
     * Lazily created singleton; the object holds no fields.
     */
    public static synchronized FileCoderUtils getInstance() {
        if (instance == null) instance = new FileCoderUtils();
        return instance;
    }

    public void doEncrypt(Context context, String path) throws Exception {
        File plain = new File(path);
        // A missing plaintext is skipped without error.
        if (!plain.exists()) return;
        code(context, Cipher.ENCRYPT_MODE, plain, new File(path + SUFFIX));
        // The plaintext is deleted only after code() returns without throwing.
        plain.delete();
    }

    public void doDecrypt(Context context, String path) throws Exception {
        File encrypted = new File(path + SUFFIX);
        // The .enc file is left in place, and an existing file at path is overwritten.
        if (encrypted.exists()) code(context, Cipher.DECRYPT_MODE, encrypted, new File(path));
    }

    private void code(Context context, int mode, File in, File out) throws Exception {
        // MD5 of the package name gives a 16-byte AES-128 key, so only an app with the same
        // package name derives the same key.
        byte[] key = MessageDigest.getInstance("MD5").digest(context.getPackageName().getBytes("UTF-8"));
        // CTR needs no padding, so the output is exactly as long as the input.
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        InputStream input = new FileInputStream(in);
        // Closing the CipherOutputStream in finally writes any last cipher output and closes the
        // underlying file stream.
        OutputStream output = new CipherOutputStream(new FileOutputStream(out), cipher);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) > 0) output.write(buffer, 0, len);
        } finally {
            input.close();
            output.close();
        }
    }
}
