/*
 * Static helpers grouped by concern: reading the uid from a JWT-style token held in a static
 * field, request nonces, SHA-256 and MD5 hex digests, decimal formatting with BigDecimal,
 * weight-unit conversion driven by per-user preferences, text spans and state colors, a cache of
 * typefaces, and hex encoding, checksums and CRC16 for jump-rope device commands. The unit helpers
 * depend on the "token" preference and the PrefsUtils store, and the color helpers compare against
 * localized strings read through AppUtils.
 */
package com.zalmebex.wolo.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.model.TargetModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 字符串工具：token中的uid、请求随机串、密码摘要、数字格式、字号和状态颜色、字体、
 * 跳绳指令的十六进制与校验。
 */
public class StringUtils {

    /**
     * Set only by parseToken and read only by getUserId; it is kept in memory and never persisted.
     */
    private static String token;
    /**
     * Typefaces keyed by family plus style, so each combination is created at most once until init
     * clears the map.
     */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    // ---------- token / 请求参数 ----------

    /**
     * token为"H.P.S"，P是base64url编码的JSON，取其中的"uid"；读不出时返回""。
     */
    public static String getUidFromToken(String token) {
        try {
            // Index 1 is the middle segment of the dot-split token; e.g. a payload of {"uid":"42"}
            // returns "42".
            String payload = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
            return new Gson().fromJson(payload, JsonObject.class).get("uid").getAsString();
        } catch (Exception e) {
            // Any failure, such as a null token, no dot, bad base64 or a missing uid, gives "".
            return "";
        }
    }

    /**
     * 记下token，之后getUserId()返回它的uid。
     */
    public static void parseToken(String token) {
        StringUtils.token = token;
    }

    public static String getUserId() {
        // Before parseToken has been called the field is null, which makes this return "".
        return getUidFromToken(token);
    }

    /**
     * 当前选中的账号（"*"为主账号），由调用方写在"ChildUidStr"中。
     */
    public static String getChildUid() {
        return PrefsUtils.getString(MutiApplication.getInstance(), "ChildUidStr");
    }

    /**
     * 每次请求的随机串：32位小写十六进制。
     */
    public static String generateNonce() {
        // A random UUID has 36 characters; removing the 4 hyphens leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 密码以UTF-8的SHA-256小写十六进制发送。
     */
    public static String encryptPassword(String password) {
        return digestHex("SHA-256", password);
    }

    public static String getSign(String token) {
        // The sign is the SHA-256 hex of the token, with nothing else mixed in.
        return digestHex("SHA-256", token);
    }

    /**
     * 上传文件名：输入的MD5。
     */
    public static String generateFileName(String text) {
        return digestHex("MD5", text);
    }

    private static String digestHex(String algorithm, String text) {
        try {
            // The text is encoded as UTF-8 before hashing, so the same text always gives the same
            // digest.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, giving 64 characters for SHA-256 and
                // 32 for MD5.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            // Both algorithms used here are required on every Java platform, so this only wraps a
            // checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 唯一标识：时间（毫秒数或日期文本）后接用户或设备标识。
     */
    public static String buildUniqueIdentification(Object time, String key) {
        // Plain string concatenation; e.g. time 123 and key "abc" give "123abc".
        return time + key;
    }

    public static String join(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }

    public static boolean isValidPhone(String phone) {
        // Eleven digits starting with 1, with no plus sign or spaces allowed.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static String readAssetFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1; the buffer is never empty, so a 0 count cannot occur.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            // A missing asset or read error is logged and yields "".
            Logger.error("StringUtils," + e.getMessage());
            return "";
        }
    }

    public static String wrapHtml(String content) {
        // The viewport tag makes a WebView lay the content out at device width instead of a
        // desktop width.
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body>" + content + "</body></html>";
    }

    /**
     * 把服务器目标的各字段复制到本地行（id除外，本地行保留自己的主键）。
     */
    public static void copyTargetModel(TargetModel from, TargetModel to) {
        // Only fields declared directly on TargetModel are copied; inherited fields are not
        // touched.
        for (Field field : TargetModel.class.getDeclaredFields()) {
            // Static fields are not per-row data, and id is skipped so the target row keeps its
            // own primary key.
            if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("id")) {
                continue;
            }
            try {
                // Needed so private fields can be read and written.
                field.setAccessible(true);
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---------- 数字 ----------

    /**
     * 最多保留一位小数（四舍五入），整数文本不加小数；"a~b"逐段处理。例："65.25"→"65.3"，"3.0"→"3.0"，"1380"→"1380"。
     */
    public static String formatDecimal(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Each part of a range is formatted on its own; e.g. "50.04~60.96" gives "50.0~61.0".
        String[] parts = text.split("~");
        for (int i = 0; i < parts.length; i++) {
            // A part that is not a number makes the BigDecimal constructor throw
            // NumberFormatException.
            BigDecimal value = new BigDecimal(parts[i].trim());
            // Values with zero or one decimal place keep their own scale, so "3.0" stays "3.0".
            if (value.scale() > 1) {
                value = value.setScale(1, BigDecimal.ROUND_HALF_UP);
            }
            parts[i] = value.toPlainString();
        }
        return TextUtils.join("~", parts);
    }

    public static String formatDecimal(double value) {
        // Double.toString always writes a decimal point, so 1380.0 comes out as "1380.0", and
        // 0.1+0.2 becomes "0.30000000000000004" and then "0.3".
        return formatDecimal(String.valueOf(value));
    }

    /**
     * 取整显示（四舍五入），如次数、基础代谢："120.0"→"120"。
     */
    public static String formatInteger(String text) {
        // HALF_UP rounds halves away from zero: "2.5" gives "3" and "-2.5" gives "-3".
        return new BigDecimal(text).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatInteger(double value) {
        return formatInteger(String.valueOf(value));
    }

    /**
     * 去掉小数末尾的0和多余的小数点："60.0"→"60"，"60.50"→"60.5"。
     */
    public static String trimDecimal(String text) {
        // The contains check keeps "100" from losing its zeros; "60.0" becomes "60." after the
        // first replace and "60" after the second.
        return text.contains(".") ? text.replaceAll("0+$", "").replaceAll("\\.$", "") : text;
    }

    public static double roundOneDecimal(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 2.25 rounds to 2.3 without binary
        // error.
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double subtract(double a, double b) {
        // Decimal subtraction avoids binary artifacts: 0.3 - 0.1 gives 0.2 instead of
        // 0.19999999999999998.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static long subtract(long a, long b) {
        return a - b;
    }

    /**
     * 每周变化量：(a - b) / days * 7。
     */
    public static double calculateWeeklyRate(double a, double b, int days) {
        // e.g. a=60, b=61.5 and days=14 give -1.5 / 14 * 7 = -0.75; days of 0 yields an infinite
        // or NaN result, not an exception.
        return subtract(a, b) / days * 7;
    }

    public static String getIntegerPart(String text) {
        int point = text.indexOf('.');
        // "72.5" gives "72"; text without a point is returned unchanged.
        return point < 0 ? text : text.substring(0, point);
    }

    public static String getDecimalPart(String text) {
        int point = text.indexOf('.');
        // Includes the point: "72.5" gives ".5"; text without a point gives "".
        return point < 0 ? "" : text.substring(point);
    }

    // ---------- 体重单位 ----------

    /**
     * 当前用户的体重单位：设置"weightUnitStr"+uid为2时是斤，否则kg。
     */
    public static String getWeightUnit() {
        Context context = MutiApplication.getInstance();
        // The unit setting is stored per user, keyed by the uid of the persisted token, and is
        // read as a float.
        String uid = getUidFromToken(PrefsUtils.getString(context, "token"));
        return PrefsUtils.getFloat(context, "weightUnitStr" + uid, 0f) == 2f ? "斤" : "kg";
    }

    /**
     * 公斤换算成当前单位，保留一位小数。
     */
    public static double convertWeight(double kg) {
        // One kg is two jin; e.g. 60.25 kg becomes 120.5.
        return roundOneDecimal(getWeightUnit().equals("斤") ? kg * 2 : kg);
    }

    // ---------- 文字样式 ----------

    public static SpannableString applySizeSpan(String text, int start, int end, int sizePx) {
        SpannableString span = new SpannableString(text);
        // Exclusive bounds keep text typed at either edge unstyled; start and end must lie within
        // the text.
        span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 按状态文字着色：偏低蓝、标准绿、偏高橙、肥胖/严重偏高红。
     */
    public static void applyStateColor(TextView view, String state) {
        // Any state not matched below stays middle gray.
        int color = R.color.text_color_middle_gray;
        // The states are compared with localized resource strings, so the match follows the
        // current language.
        if (state.equals(AppUtils.getString(R.string.low)) || state.equals(AppUtils.getString(R.string.thin))) {
            color = R.color.text_color_blue;
        } else if (state.equals(AppUtils.getString(R.string.standard)) || state.equals(AppUtils.getString(R.string.up_to_standard))
                || state.equals(AppUtils.getString(R.string.excellent))) {
            color = R.color.background_green;
        } else if (state.equals(AppUtils.getString(R.string.high_side)) || state.equals(AppUtils.getString(R.string.overweight))) {
            color = R.color.text_color_orange;
        } else if (state.equals(AppUtils.getString(R.string.obesity)) || state.equals(AppUtils.getString(R.string.super_high))) {
            color = R.color.text_color_red;
        }
        view.setTextColor(AppUtils.getColor(color));
    }

    /**
     * 测量数字用的字体
     */
    public static void applyNumberTypeface(Context context, TextView view) {
        view.setTypeface(typeface("sans-serif-condensed", Typeface.NORMAL));
    }

    /**
     * 单位文字用的字体
     */
    public static void applyUnitTypeface(Context context, TextView view) {
        view.setTypeface(typeface("sans-serif-light", Typeface.NORMAL));
    }

    /**
     * 变化值用的加粗数字字体
     */
    public static void applyBoldTypeface(Context context, TextView view) {
        view.setTypeface(typeface("sans-serif-condensed", Typeface.BOLD));
    }

    private static Typeface typeface(String family, int style) {
        // The key joins family and style, e.g. "sans-serif-condensed1" for bold.
        Typeface typeface = TYPEFACES.get(family + style);
        if (typeface == null) {
            typeface = Typeface.create(family, style);
            TYPEFACES.put(family + style, typeface);
        }
        return typeface;
    }

    /**
     * 清空已取得的字体，下次使用时重新创建。
     */
    public static void init() {
        TYPEFACES.clear();
    }

    // ---------- 十六进制（跳绳指令） ----------

    public static long parseHexToLong(String hex) {
        // Unsigned hex of up to 15 digits, e.g. "FFFF" gives 65535; longer or invalid input throws
        // NumberFormatException.
        return Long.parseLong(hex, 16);
    }

    /**
     * 2字节字段，4位大写十六进制。
     */
    public static String longToHex(long value) {
        // Only the low 16 bits are kept: 70000 (0x11170) gives "1170".
        return String.format("%04X", value & 0xFFFF);
    }

    /**
     * 4字节秒数，8位大写十六进制。
     */
    public static String toHexSeconds(long seconds) {
        // Only the low 32 bits are kept: 90 seconds gives "0000005A".
        return String.format("%08X", seconds & 0xFFFFFFFFL);
    }

    /**
     * 指令校验和：各字节相加取低8位，2位大写十六进制。
     */
    public static String checksum(String hex) {
        int sum = 0;
        for (byte b : com.zalmebex.wolo.ble.HexUtils.hexToBytes(hex)) {
            // e.g. "01FF02" sums to 1 + 255 + 2 = 258 = 0x102, so the checksum is "02".
            sum += b & 0xFF;
        }
        return String.format("%02X", sum & 0xFF);
    }

    /**
     * 固件与升级包的CRC16（MODBUS：初值0xFFFF，多项式0xA001），4位大写十六进制。
     */
    public static String crc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            // Each byte is XORed into the low end and then shifted out bit by bit; the ASCII bytes
            // of "123456789" give "4B37", and empty input gives "FFFF".
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        // The string puts the high byte first.
        return String.format("%04X", crc);
    }

    public static String crc16(List<Byte> bytes) {
        byte[] array = new byte[bytes.size()];
        for (int i = 0; i < array.length; i++) {
            // Each boxed Byte is unboxed into the array before the CRC runs over it.
            array[i] = bytes.get(i);
        }
        return crc16(array);
    }

    /**
     * 设备版本（8字节十六进制）转为以"-"连接的十进制字节，如"0102..."→"1-2-..."。
     */
    public static String formatVersion(String hex) {
        // Each pair of hex digits becomes one part; with an odd length the last digit is dropped,
        // and e.g. "0A0B" gives "10-11".
        String[] parts = new String[hex.length() / 2];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = String.valueOf(Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16));
        }
        return TextUtils.join("-", parts);
    }

    /**
     * formatVersion的逆运算："1-2-..."→"0102..."。
     */
    public static String decodeVersion(String version) {
        StringBuilder sb = new StringBuilder();
        for (String part : version.split("-")) {
            // Each part becomes at least two uppercase hex digits, so "10-11" gives "0A0B"; a part
            // above 255 produces more digits.
            sb.append(String.format("%02X", Integer.parseInt(part)));
        }
        return sb.toString();
    }
}
