/*
 * Encrypts a string with DES under a fixed key and returns Base64 text; the key and cipher are
 * built anew on each call.
 */
package com.callerix.cloudclassroom.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 提交给服务器的密码用 DES 加密（DES/ECB/PKCS5Padding，密钥为 "CloudStudy" 的前 8 个字节），
 * 结果为 Base64 文本。
 */
public class DesUtil {

    private static final String KEY = "CloudStudy";

    public static String encrypt(String data) throws Exception {
        SecretKey key = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS5 padding fills to the 8-byte block, e.g. 5 input bytes become 8 and 8 bytes become
        // 16.
        byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP leaves out line breaks, so the result is one unbroken string.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
