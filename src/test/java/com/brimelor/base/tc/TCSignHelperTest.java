package com.brimelor.base.tc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Pair;

import org.junit.Test;

import unnamed.StringDecoder;

/**
 * The face-detect call's signature over a known request. The digest name, date pattern and key prefix are hidden
 * strings (empty here), so the signing key chain (HMAC-SHA256 over date, service, terminator) is what can run: it is
 * checked against javax.crypto; the full Authorization then stops at the hidden digest name.
 */
public class TCSignHelperTest {
    private static final long TIME = 1_700_000_000_000L;
    private static final String SECRET_KEY = "secret-key";
    private static final String SERVICE = "iai";

    private static SignRequestInfo knownRequest() {
        SignRequestInfo info = new SignRequestInfo();
        info.getSignedHeadersList().add(new Pair<>("Content-Type", "application/json"));
        info.getSignedHeadersList().add(new Pair<>("Host", "127.0.0.1"));
        info.setRequestBodyStr("{\"Image\":\"AAAA\",\"MaxFaceNum\":1,\"MinFaceSize\":34}");
        return info;
    }

    private static byte[] hmac(byte[] key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void signingKeyIsTheHmacChainOverDateServiceAndTerminator() throws Exception {
        String timestamp = String.valueOf(TIME / 1000L);
        Method derive = TCSignHelper.class.getDeclaredMethod("deriveSigningKey", String.class, String.class, String.class);
        derive.setAccessible(true);
        byte[] signingKey = (byte[]) derive.invoke(TCSignHelper.INSTANCE, timestamp, SECRET_KEY, SERVICE);

        // the same chain, worked out independently: the date as the helper formats it (hidden pattern, UTC zone name)
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(""));
        format.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("")));
        String date = format.format(new Date(Long.parseLong(timestamp + StringDecoder.decode(""))));
        byte[] dateKey = hmac((StringDecoder.decode("") + SECRET_KEY).getBytes(StandardCharsets.UTF_8), date);
        byte[] serviceKey = hmac(dateKey, SERVICE);
        byte[] expected = hmac(serviceKey, StringDecoder.decode(""));
        assertArrayEquals(expected, signingKey);
    }

    @Test
    public void authorizationStopsAtTheHiddenDigestName() {
        Exception e = assertThrows(Exception.class, () ->
                TCSignHelper.INSTANCE.buildAuthorization(TIME, "secret-id", SECRET_KEY, knownRequest(), SERVICE));
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        assertTrue(String.valueOf(cause), cause instanceof NoSuchAlgorithmException);
    }
}
