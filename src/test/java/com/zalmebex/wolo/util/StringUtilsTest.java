package com.zalmebex.wolo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StringUtilsTest {

    private static String part(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void uidIsReadFromTheTokenPayload() {
        String token = part("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + part("{\"uid\":\"10001\",\"iat\":1700000000}") + ".c2ln";
        assertEquals("10001", StringUtils.getUidFromToken(token));
        assertEquals("", StringUtils.getUidFromToken("not-a-token"));
        assertEquals("", StringUtils.getUidFromToken(null));
    }

    @Test
    public void nonceIsFreshHexAndPasswordIsSha256Hex() {
        String nonce = StringUtils.generateNonce();
        assertTrue(nonce.matches("[0-9a-f]{32}"));
        assertNotEquals(nonce, StringUtils.generateNonce());
        assertEquals("8d969eef6ecad3c29a3a629280e686cf0c3f5d5a86aff3ca12020c923adc6c92", StringUtils.encryptPassword("123456"));
    }

    @Test
    public void ropeFramesCarryByteSumAndFirmwareCrc16() {
        // 5A+05+F8+F8 = 0x24F, low byte 4F; the zero padding adds nothing
        assertEquals("4F", StringUtils.checksum("5A05F8F8" + "000000000000000000000000000000"));
        assertEquals("4B37", StringUtils.crc16("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertEquals("0064", StringUtils.longToHex(100));
        assertEquals(100, StringUtils.parseHexToLong("64"));
    }

    @Test
    public void weightsKeepOneDecimalAndCountsAreWhole() {
        assertEquals("65.3", StringUtils.formatDecimal("65.25"));
        assertEquals("3.0", StringUtils.formatDecimal("3.0"));
        assertEquals("1380", StringUtils.formatDecimal("1380"));
        assertEquals("53.5~69.4", StringUtils.formatDecimal("53.465~69.36"));
        assertEquals(61.5, StringUtils.roundOneDecimal(61.45), 0);
        assertEquals("60", StringUtils.trimDecimal("60.0"));
        assertEquals("120", StringUtils.formatInteger("120.0"));
        assertEquals("13", StringUtils.formatInteger(12.5f));
    }
}
