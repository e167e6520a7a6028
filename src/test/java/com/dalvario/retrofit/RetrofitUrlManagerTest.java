package com.dalvario.retrofit;

import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.retrofit.urlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The interceptor that every backend call of the jobs goes through (its own JVM: it keeps the first SharedPrefs it sees). */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUrlManagerTest {

    @Test
    public void theInterceptorSendsARequestToItsDomainSignedWithThatDomainsLogin() {
        SharedPrefs.getInstance().putString("jjbuserid", "100005");
        SharedPrefs.getInstance().putString("jjblogintime", "1765843200");
        SharedPrefs.getInstance().putString("jjbcheckcode", "abc123");
        Request request = new Request.Builder()
                .url("http://placeholder.invalid/getJjbUser")
                .header("Domain-Name", "jijiaban")
                .build();

        Request sent = RetrofitUrlManager.getInstance().processRequest(request);

        HttpUrl jjb = HttpUrl.parse(Domain.URL_JJB);
        assertEquals(jjb.host(), sent.url().host());
        assertEquals(jjb.port(), sent.url().port());
        assertTrue(sent.url().encodedPath(), sent.url().encodedPath().endsWith("/getJjbUser"));
        assertNull(sent.header("Domain-Name"));
        assertEquals("100005", sent.header("Userid"));
        assertEquals("1765843200", sent.header("Logintime"));
        assertEquals("abc123", sent.header("Checkcode"));
        assertNotNull(sent.header("Signature"));
        assertNotNull(sent.url().queryParameter("channel"));
    }
}
