/*
 * Generates 256-bit AES keys and encrypts or decrypts byte arrays through the JCE Cipher API. Each
 * method signals failure by returning null after logging the exception under one shared tag, so
 * callers must check for null instead of catching exceptions.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    private static final String TAG = "kd3";

    private CryptoUtils() {
    }

    /**
     * 创建AES加密密钥
     */
    public static byte[] generateKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // A 256-bit key encodes to a 32-byte array, which encrypt and decrypt take directly as
            // raw key bytes.
            generator.init(256);
            byte[] bytes = generator.generateKey().getEncoded();
            return bytes;
        } catch (Exception e) {
            ExceptionLogger.log(TAG, e, "initKey");
            return null;
        }
    }

    public static byte[] decrypt(final byte[] data, final byte[] key) {
        // A null data or key array returns null without logging, the same result a failed cipher
        // call gives.
        if (data == null) {
            return null;
        }
        if (key == null) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            // The bare "AES" name leaves mode and padding to the provider default, so encrypt and
            // decrypt must resolve to the same default for data to round-trip.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] result = cipher.doFinal(data);
            return result;
        } catch (Exception e) {
            ExceptionLogger.log(TAG, e, "decrypt");
            return null;
        }
    }

    public static byte[] encrypt(final byte[] data, final byte[] key) {
        if (data == null) {
            return null;
        }
        if (key == null) {
            return null;
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] result = cipher.doFinal(data);
            byte[] copy = result;
            return copy;
        } catch (Exception e) {
            ExceptionLogger.log(TAG, e, "encrypt");
            return null;
        }
    }
}
