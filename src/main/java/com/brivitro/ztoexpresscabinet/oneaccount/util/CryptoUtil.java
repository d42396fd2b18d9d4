package com.brivitro.ztoexpresscabinet.oneaccount.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The encodings of the one-account password login: the credentials are encrypted with the RSA
 * public key (the Base64 text of an X.509 key) and the result is sent Base64-encoded.
 */
public class CryptoUtil {

    public static byte[] encrypt(byte[] data, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
        return cipher.doFinal(data);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * The bytes of a stored key text, as stored. Stored constants are not decoded here: a key is
     * kept in the form encrypt() takes.
     */
    public static byte[] decode(String stored) {
        return stored.getBytes(StandardCharsets.UTF_8);
    }
}
