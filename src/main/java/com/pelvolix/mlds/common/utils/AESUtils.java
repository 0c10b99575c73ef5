/*
 * Encrypts text with AES in ECB mode with PKCS5 padding and returns the ciphertext as lowercase
 * hex. It also hashes text with MD5. Every public method goes through the private encrypt, md5 and
 * toHex helpers. Checked crypto and encoding errors are rethrown as IllegalStateException.
 */
package com.pelvolix.mlds.common.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES（AES/ECB/PKCS5Padding，结果为小写十六进制）与 MD5
 */
public class AESUtils {

    /** 换取登录 token 时密码加密的密钥（16 字节，按服务端配置替换） */
    private static final String LOGIN_TOKEN_KEY = "CHANGEME_AESKEY1";

    /** 以时间戳的 MD5（16 字节）为密钥加密，服务端用同一时间戳解密 */
    public static String encryptAES(String content, String timestamp) {
        // The MD5 digest is always 16 bytes, which gives an AES-128 key derived from the timestamp
        // text.
        return encrypt(content, md5(timestamp));
    }

    /** 换取 token 时的密码加密 */
    public static String encryptAESLoginToken(String password) {
        // getBytes here uses the platform default charset. The key must come to 16, 24 or 32
        // bytes, or cipher init throws.
        return encrypt(password, LOGIN_TOKEN_KEY.getBytes());
    }

    public static String md5Encode(String content) {
        return toHex(md5(content));
    }

    private static String encrypt(String content, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return toHex(cipher.doFinal(content.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(String content) {
        try {
            return MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // %02x keeps leading zeros, so each byte becomes exactly two characters. For example, 0x0a
        // gives "0a", and the negative byte -1 prints as "ff".
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
