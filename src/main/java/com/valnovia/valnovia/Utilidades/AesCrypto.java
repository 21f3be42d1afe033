/*
 * Encrypts bytes and decrypts Base64 text with AES under one key fixed at construction. That key
 * is the 32-byte SHA-256 of the UTF-8 key text, which makes it an AES-256 key. encrypt and decrypt
 * undo each other for the same key text, and both report any failure as null instead of throwing.
 */
package com.valnovia.valnovia.Utilidades;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key derived from the given text (its SHA-256). Ciphertext travels as Base64 text.
 * decrypt gives null when the text can't be decrypted with this key.
 */
public class AesCrypto {

    private final SecretKeySpec key;

    public AesCrypto(String clave) {
        SecretKeySpec spec = null;
        try {
            // Key text of any length hashes to exactly 32 bytes, so it always fits an AES key
            // size.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(clave.getBytes(StandardCharsets.UTF_8));
            spec = new SecretKeySpec(hash, "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        key = spec;
    }

    public String decrypt(String textoEncriptado) {
        try {
            // A new Cipher is made on every call, since a Cipher object keeps state between init
            // and doFinal.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // trim drops surrounding whitespace or newlines from the received text. Bad Base64, a
            // wrong key and bad padding all end in null.
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(textoEncriptado.trim()));
            // The bytes are read as UTF-8, the reverse of a caller that encodes its text as UTF-8
            // before encrypt.
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public String encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(data));
        } catch (Exception e) {
            return null;
        }
    }
}
