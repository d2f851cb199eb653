/*
 * Converts between hex strings and byte arrays and checks that a string holds only hex digits;
 * CommandSender and BleDataDispatcher use it to build frames and to render incoming data.
 */
package com.zalmebex.wolo.ble;

import java.util.regex.Pattern;

public class HexUtils {

    /**
     * An odd-length input gets a leading "0", so "ABC" becomes "0ABC" and yields {0x0A, 0xBC}.
     * Each pair is parsed base 16 and narrowed to a signed byte, so "BC" is stored as -68.
     */
    public static byte[] hexToBytes(String hexData) {
        if (hexData.length() % 2 != 0) {
            hexData = "0" + hexData;
        }
        // 2.初始化变量，以及分组位数
        char[] array = hexData.toCharArray();
        int group = 2;
        int index = 0;
        int arrLength = hexData.length() / group;
        byte[] bytes = new byte[arrLength];
        // 3.循环读取分组填充数据
        for (int i = 0, j = array.length; i < j; i++) {
            // 3.1将每一位写入缓存
            String low = "" + array[i++] + array[i];
            // 3.2将缓存字符转换为16进制，然后与255进行"与运算"，确保数据落在0~255之间
            int jl = Integer.parseInt(low, 16) & 0xff;
            // 3.3将处理后的数据转换为二进制并写入数组
            bytes[index] = new Integer(jl).byteValue();
            index++;
        }
        return bytes;
    }

    public static boolean isHexString(String wifiName) {
        // The + quantifier makes an empty string fail the check.
        String regex = "^[A-Fa-f0-9]+$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(wifiName).matches();
    }

    public static StringBuilder bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte br : bytes) {
            // Trimming drops the space added by the format, so the bytes are joined without
            // separators.
            sb.append(String.format("%02X ", br).trim());
        }
        return sb;
    }
}
