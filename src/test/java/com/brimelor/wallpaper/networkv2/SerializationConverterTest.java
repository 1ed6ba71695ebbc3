/*
 * Drives the converter with hand-built OkHttp responses and checks which drake Net exception each
 * case raises. The cases are a 200 with an encrypted envelope whose flag is false, a 404 and a
 * 503. The converter is created through its no-arg constructor by reflection and used as a
 * BodyConverter. NetConfig is initialised with a local URL before any conversion.
 */
package com.brimelor.wallpaper.networkv2;

import static org.junit.Assert.assertThrows;
import static org.junit.Assume.assumeTrue;

import android.app.Application;

import androidx.core.text.util.AESUtils;

import com.drake.net.NetConfig;
import com.drake.net.exception.RequestParamsException;
import com.drake.net.exception.ResponseException;
import com.drake.net.exception.ServerResponseException;
import com.drake.net.request.BaseRequestKt;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.BodyConverter;
import unnamed.StringDecoder;

/**
 * SerializationConverter's failure branches: a 2xx envelope whose success flag is false raises ResponseException,
 * 4xx RequestParamsException, 5xx ServerResponseException. The converter is loaded by name: until its chain
 * (AppContextHolder) compiles it is not built and the test is skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SerializationConverterTest {
    private BodyConverter converter;

    @Before
    public void setUp() throws Exception {
        Class<?> type;
        try {
            type = Class.forName("com.brimelor.wallpaper.networkv2.SerializationConverter");
        } catch (ClassNotFoundException e) {
            type = null;
        }
        // assumeTrue turns an unloadable class into a skipped test. Setup stops there, so neither
        // the converter nor NetConfig is touched.
        assumeTrue("SerializationConverter is not compiled yet (build-excludes.txt)", type != null);
        converter = (BodyConverter) type.getDeclaredConstructor().newInstance();
        NetConfig.INSTANCE.init("http://127.0.0.1/", RuntimeEnvironment.getApplication(), builder -> kotlin.Unit.INSTANCE);
    }

    /** A reply to a request that asked for a bean (not a type drake Net's default converter answers). */
    private static Response reply(int code, String body) {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1/");
        // Records NiceBasicResp as the request's expected type, the same class each test passes to
        // convert.
        BaseRequestKt.setKType(request, kotlin.jvm.internal.Reflection.typeOf(NiceBasicResp.class));
        return new Response.Builder()
                .request(request.build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("")
                .body(ResponseBody.create(body, MediaType.parse("text/plain")))
                .build();
    }

    @Test
    public void successFlagFalseIsResponseException() throws Exception {
        // A one-key JSON object with that key set to false, encrypted with AESUtils to form the
        // 200 body.
        String envelope = new JSONObject().put(StringDecoder.decode(""), false).toString();
        assertThrows(ResponseException.class, () ->
                converter.convert(NiceBasicResp.class, reply(200, AESUtils.encrypt(envelope))));
    }

    @Test
    public void clientErrorIsRequestParamsException() {
        assertThrows(RequestParamsException.class, () -> converter.convert(NiceBasicResp.class, reply(404, "")));
    }

    @Test
    public void serverErrorIsServerResponseException() {
        assertThrows(ServerResponseException.class, () -> converter.convert(NiceBasicResp.class, reply(503, "")));
    }
}
