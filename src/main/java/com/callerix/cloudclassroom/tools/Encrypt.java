/*
 * Stores the logged-in user's info encrypted in the config preferences and reads it back:
 * saveUserInfo encrypts it and writes it under "info", getUserInfo returns the stored text still
 * encrypted, and callers pass that to decrypt. The private encrypt and the public decrypt mirror
 * each other, both hashing the key string with SHA-256 for the AES key, so a value decrypts only
 * with the key string it was saved under.
 */
package com.callerix.cloudclassroom.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录用户信息的加密保存。信息以 AES 加密（密钥取自密钥串的 SHA-256），随机 IV 放在密文前面，
 * Base64 后存在 config 的 "info" 中。
 */
public class Encrypt {

    private static final String KEY = "CloudStudy";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 加密保存用户信息
     */
    public static void saveUserInfo(Context context, String info) throws Exception {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value is stored when this returns.
        sp.edit().putString("info", encrypt(KEY, info)).commit();
    }

    /**
     * 取出保存的（仍是加密的）用户信息，没有时返回 null
     */
    public static String getUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString("info", null);
    }

    public static String decrypt(String key, String data) throws Exception {
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 bytes are the IV that encrypt put in front; input that decodes to fewer
        // than 16 bytes throws here.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(bytes, 0, 16));
        // The rest is the ciphertext, e.g. 48 decoded bytes leave 32 bytes to decrypt.
        return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
    }

    private static String encrypt(String key, String data) throws Exception {
        byte[] iv = new byte[16];
        // A fresh random IV on each call makes two saves of the same info give different text.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // The layout is IV then ciphertext, e.g. 20 bytes of info pad to 32, giving 48 bytes
        // before Base64.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // SHA-256 always gives 32 bytes, so the AES key is 256 bits whatever the key string's
        // length.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
