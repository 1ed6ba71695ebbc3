// Stand-in for the in-house SDK's request codec (com.yao.guang.convert.Convert), not served. The SDK's wire encryption
// is not rebuilt: encode/decode hand the text on unchanged (the backend stand-in reads and writes plain JSON), and the
// signatures are SHA-256 hex digests of what is signed.
package com.yao.guang.convert;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import org.json.JSONObject;

public final class Convert {
    private Convert() {}

    public static String encode(String text) {
        return text;
    }

    public static String encode(JSONObject json) {
        return json == null ? null : json.toString();
    }

    public static String encodeVm(JSONObject json) {
        return encode(json);
    }

    public static String decode(String text) {
        return text;
    }

    /** request-body encoder used by the SDK's Volley requests (obfuscated name) */
    public static String 渆渆渆渆渆(String text) {
        return encode(text);
    }

    /** response decoder used by the SDK's Volley requests (obfuscated name) */
    public static String 曓嚫曓嚫曓(String text) {
        return decode(text);
    }

    public static String encrypt(String text) {
        return text;
    }

    public static String sign(String text) {
        return sha256(text);
    }

    public static String sign(JSONObject json) {
        return sha256(json == null ? "" : json.toString());
    }

    public static String signParams(JSONObject params) {
        return sign(params);
    }

    public static String signRequestBody(String body) {
        return sha256(body);
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
