/*
 * Runs JSON answers through the Gson response converter with a Result target. A zero error code
 * returns the parsed Result, with the results object kept as a JSON string and the token stored on
 * BaseApp. Any non-zero code throws ResultException with that code. Only 1401 also posts a
 * ResultCode event on the default EventBus, as counted by a registered subscriber.
 */
package com.dalvario.retrofit;

import com.dalvario.base.BaseApp;
import com.dalvario.model.ResultCode;
import com.dalvario.retrofit.converter.ResponseGsonResponseBodyConverter;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The envelope converter that every backend answer of the jobs goes through. */
@RunWith(RobolectricTestRunner.class)
public class ResponseConverterTest {

    private static ResponseBody body(String json) {
        // Wraps a JSON string as an OkHttp body with the JSON media type, as a network answer
        // would arrive.
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    public static class TokenErrors {
        final List<ResultCode> codes = new ArrayList<>();

        @Subscribe
        public void on(ResultCode code) {
            codes.add(code);
        }
    }

    @Test
    public void theConverterKeepsTheTokenAndTurnsErrorCodesIntoExceptions() throws Exception {
        ResponseGsonResponseBodyConverter<Result> converter = new ResponseGsonResponseBodyConverter<>(new Gson(), Result.class);
        Result ok = converter.convert(body("{\"errorCode\":0,\"token\":\"tk-1\",\"results\":{\"a\":1}}"));
        assertEquals(0, ok.getErrorCode());
        // The results object is kept as raw JSON text, so its field appears as "a":1 inside the
        // string.
        assertTrue(ok.getJson().contains("\"a\":1"));
        assertEquals("tk-1", BaseApp.getInstance().getToken());

        TokenErrors subscriber = new TokenErrors();
        // Registration comes after the success case, so only events posted by the error cases
        // below are counted.
        EventBus.getDefault().register(subscriber);
        try {
            converter.convert(body("{\"errorCode\":1401,\"errorStr\":\"token invalid\"}"));
            fail("1401 must throw");
        } catch (ResultException e) {
            assertEquals(1401, e.getErrCode());
        }
        // Exactly one event is posted for the 1401 answer, and it carries that code.
        assertEquals(1, subscriber.codes.size());
        assertEquals(1401, subscriber.codes.get(0).errorCode);

        try {
            // Any other non-zero code also throws and keeps its code, but the event count must
            // stay at 1.
            converter.convert(body("{\"errorCode\":7,\"errorStr\":\"no\"}"));
            fail("an error code must throw");
        } catch (ResultException e) {
            assertEquals(7, e.getErrCode());
        }
        assertEquals("other codes post no token event", 1, subscriber.codes.size());
        EventBus.getDefault().unregister(subscriber);
    }
}
