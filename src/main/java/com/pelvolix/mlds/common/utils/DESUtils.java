/*
 * Encrypts text with DES in ECB mode with PKCS5 padding and returns Base64 with no line breaks.
 */
package com.pelvolix.mlds.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密（DES/ECB/PKCS5Padding，密钥取前 8 字节，结果为不换行的 Base64）
 */
public class DESUtils {

    public static String encryptStr(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
