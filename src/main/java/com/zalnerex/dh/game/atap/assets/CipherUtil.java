/*
 * Encrypts and decrypts strings, and decrypts whole streams, with one pair of AES/CBC ciphers held
 * by a lazily created singleton. init must run first, because it builds both ciphers from one
 * string. encrypt and decrypt handle the whole string in one doFinal. loadEncryptedJson pipes a
 * stream through the decrypt cipher and hands the resulting text to r. Every caller of getInstance
 * shares the same two ciphers, so one call must finish before another uses them.
 */
package com.zalnerex.dh.game.atap.assets;

import com.badlogic.gdx.utils.r;
import com.badlogic.gdx.utils.s;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: 对称加密类
 */
public class CipherUtil {
    private static CipherUtil instance;
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    /**
     * Creates the instance on the first call only; the object it returns has no usable ciphers
     * until init has been called.
     */
    public static CipherUtil getInstance() {
        if (instance == null) {
            instance = new CipherUtil();
        }
        return instance;
    }

    private SecretKeySpec initCiphers(String initVector) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // The same bytes serve as both key and IV, so initVector must encode to exactly 16 bytes
        // in the platform charset: CBC needs a 16-byte IV, and AES accepts only 16, 24 or 32 byte
        // keys.
        IvParameterSpec iv = new IvParameterSpec(initVector.getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(initVector.getBytes(), "AES");

        this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        // Mode 1 is Cipher.ENCRYPT_MODE, and mode 2 below is Cipher.DECRYPT_MODE.
        this.encryptCipher.init(1, skeySpec, iv);

        this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        this.decryptCipher.init(2, skeySpec, iv);

        return skeySpec;
    }

    /**
     * 加密
     */
    public String encrypt(String value) throws BadPaddingException, IllegalBlockSizeException {
        // Null or empty input yields an empty string. Otherwise doFinal also resets the cipher, so
        // the same object can be reused for the next call.
        return value != null && value.length() > 0 ? new String(com.badlogic.gdx.utils.c_2.a(this.encryptCipher.doFinal(value.getBytes()))) : "";
    }

    /**
     * 解密
     */
    public String decrypt(String encrypted) throws BadPaddingException, IllegalBlockSizeException {
        return encrypted != null && encrypted.length() > 0 ? new String(this.decryptCipher.doFinal(com.badlogic.gdx.utils.c_2.a(encrypted.toCharArray()))) : "";
    }

    /**
     * Any setup failure, such as a string of the wrong length, is only printed, so the failure
     * surfaces in later calls rather than here.
     */
    public void init(String initVector) {
        try {
            this.initCiphers(initVector);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public s loadEncryptedJson(InputStream encryptedStream) {
        BufferedReader reader = null;
        CipherInputStream cis = null;
        s json = null;

        try {
            cis = new CipherInputStream(encryptedStream, this.decryptCipher);
            reader = new BufferedReader(new InputStreamReader(cis));
            StringBuffer sb = new StringBuffer();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
                // Each line break is replaced by a carriage return, so the text that is parsed
                // keeps its line separation but not the original terminators.
                sb.append("\r");
            }

            json = (new r()).a(sb.toString());
        } catch (Exception e) {
            // Any failure while decrypting, reading or parsing is printed, and the method then
            // returns null.
            e.printStackTrace();
        } finally {
            try {
                if (encryptedStream != null) {
                    encryptedStream.close();
                }
            } catch (IOException e) {
            }

            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }

            try {
                if (cis != null) {
                    cis.close();
                }
            } catch (IOException e) {
            }

        }

        return json;
    }


}
