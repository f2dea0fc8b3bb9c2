/*
 * Stores values in the private preference file, each encrypted with AES in CBC mode under a random
 * 16-byte key kept in a second private preference file. Every typed put turns its value into bytes
 * (UTF-8 text, or Java serialization for objects) and hands them to put, which writes a random IV
 * and the ciphertext as two Base64 parts joined by a colon; every typed get goes back through get.
 * Both paths call key(), so the first read or write creates the key, and a stored value reads back
 * only while that same key is in its file.
 */
package com.valvito.xzcitycard.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.valvito.xzcitycard.CustomApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密的键值存储（私有文件）：每个值以 AES 加密后保存，密钥在首次使用时随机生成。
 * 对象以 Java 序列化后保存；存入 null 即删除该键；读不出的值按不存在处理。
 */
public class SecureSharedPreferences {
    /**
     * File holding the encrypted values, under the callers' keys as given.
     */
    private static final String PREFS_NAME = "secure_prefs";
    /**
     * Separate file holding only the Base64 AES key, under the entry "key".
     */
    private static final String KEY_NAME = "secure_prefs_key";
    /**
     * One generator shared by key creation and each value's IV.
     */
    private static final SecureRandom random = new SecureRandom();

    private static SharedPreferences prefs() {
        return CustomApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the key, or on the first call makes 16 random bytes (AES-128) and stores them
     * Base64-encoded with commit, so the key is written before any value is encrypted with it.
     */
    private static SecretKeySpec key() {
        SharedPreferences keyPrefs = CustomApp.getInstance().getSharedPreferences(KEY_NAME, Context.MODE_PRIVATE);
        String key = keyPrefs.getString("key", null);
        if (key == null) {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            keyPrefs.edit().putString("key", key).commit();
        }
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
    }

    /**
     * A null value removes the entry, so a later get returns null and the typed getters fall back
     * to their default. Each write draws a fresh 16-byte IV, so the same value stored twice gives
     * different text. Example: the 16 IV bytes become 24 Base64 characters, then ':', then the
     * ciphertext, padded to whole 16-byte blocks, so a 5-byte value gives 16 bytes and another 24
     * characters.
     */
    private static void put(String key, byte[] value) {
        if (value == null) {
            prefs().edit().remove(key).commit();
            return;
        }
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            String stored = Base64.encodeToString(iv, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(cipher.doFinal(value), Base64.NO_WRAP);
            prefs().edit().putString(key, stored).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing entry, or one without ':', reads as absent. Splitting at the first colon cannot
     * cut the IV short, because Base64 text has no ':'. A wrong key, bad padding or bad Base64 is
     * caught and also gives null.
     */
    private static byte[] get(String key) {
        String stored = prefs().getString(key, null);
        int i = stored == null ? -1 : stored.indexOf(':');
        if (i < 0) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(Base64.decode(stored.substring(0, i), Base64.NO_WRAP)));
            return cipher.doFinal(Base64.decode(stored.substring(i + 1), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getString(String key) {
        byte[] value = get(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public static String getString(String key, String defValue) {
        String value = getString(key);
        return value == null ? defValue : value;
    }

    public static void putString(String key, String value) {
        put(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Ints are kept as decimal text, so putInt stores 7 as "7" and it reads back as 7.
     */
    public static int getInt(String key, int defValue) {
        String value = getString(key);
        return value == null ? defValue : Integer.parseInt(value);
    }

    public static void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case; any other stored text
     * reads as false.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        String value = getString(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public static void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    /**
     * A null object removes the key, as the other setters do. An object that cannot be serialized
     * throws inside the try, so nothing is written and the old value stays.
     */
    public static void putSerObject(String key, Object object) {
        if (object == null) {
            put(key, null);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject((Serializable) object);
            out.close();
            put(key, bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An absent, undecryptable or unreadable value all give null, so callers cannot tell these
     * cases apart.
     */
    public static Object getSerObject(String key) {
        byte[] value = get(key);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(value));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
