package com.zalmebex.wolo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.StringUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Password login through the app's service against the stand-in server (account from its data/accounts.json). */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(8199);
    }

    @Test
    public void wrongPasswordIsRefusedAndRightOneGivesTokenWithUid() throws Exception {
        BaseResponse wrong = ApiClient.getService().passwordLogin("13800138000", "device", "test", "228",
                StringUtils.encryptPassword("654321")).execute().body();
        assertEquals(505, wrong.getCode());

        BaseResponse ok = ApiClient.getService().passwordLogin("13800138000", "device", "test", "228",
                StringUtils.encryptPassword("123456")).execute().body();
        assertEquals(200, ok.getCode());
        assertTrue(StringUtils.getUidFromToken(ok.getToken()).matches("\\d+"));
    }
}
