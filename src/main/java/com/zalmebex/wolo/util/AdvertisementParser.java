/*
 * Walks a raw BLE scan record as a series of length-type-data structures and fills one ParsedAd.
 * Service UUIDs accumulate across structures, while flags, local name and manufacturer fields keep
 * the last value seen. All multi-byte numbers are read little-endian.
 */
package com.zalmebex.wolo.util;

import com.zalmebex.wolo.ble.HexUtils;
import com.zalmebex.wolo.model.ParsedAd;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * 解析蓝牙广播包的AD结构（长度、类型、数据）：标志、服务UUID、本地名称、厂商数据。
 * data为厂商数据（厂商id之后的部分）的大写十六进制，没有厂商数据时为""。
 */
public class AdvertisementParser {

    public static ParsedAd parse(byte[] scanRecord) {
        ParsedAd ad = new ParsedAd();
        ad.data = "";
        int i = 0;
        // A zero length byte ends the meaningful part of the record, so trailing zero padding is
        // never parsed; the length counts the type byte plus the data.
        while (i < scanRecord.length && scanRecord[i] != 0) {
            int length = scanRecord[i] & 0xFF;
            int type = scanRecord[i + 1] & 0xFF;
            // The data runs from i+2 up to i+1+length and is clipped at the record end; e.g.
            // length 3 at i=0 copies bytes 2 and 3.
            byte[] field = Arrays.copyOfRange(scanRecord, i + 2, Math.min(i + 1 + length, scanRecord.length));
            ByteBuffer buffer = ByteBuffer.wrap(field).order(ByteOrder.LITTLE_ENDIAN);
            switch (type) {
                case 0x01:
                    ad.flags = field[0];
                    break;
                case 0x02:
                case 0x03:
                    while (buffer.remaining() >= 2) {
                        // Each 16-bit id is placed in the Bluetooth base UUID, so 0x180D becomes
                        // 0000180d-0000-1000-8000-00805f9b34fb.
                        ad.uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort() & 0xFFFF)));
                    }
                    break;
                case 0x06:
                case 0x07:
                    while (buffer.remaining() >= 16) {
                        // A 128-bit id arrives least significant half first, so the first
                        // little-endian long is the low half and the second is the high half.
                        long lsb = buffer.getLong();
                        ad.uuids.add(new UUID(buffer.getLong(), lsb));
                    }
                    break;
                case 0x08:
                case 0x09:
                    ad.localName = new String(field, StandardCharsets.UTF_8);
                    break;
                case 0xFF:
                    // The first two data bytes are the company id; everything after them is kept
                    // both raw and as hex for BleDataParser.
                    ad.manufacturer = buffer.getShort();
                    ad.manufacturerData = Arrays.copyOfRange(field, 2, field.length);
                    ad.data = HexUtils.bytesToHex(ad.manufacturerData).toString();
                    break;
                default:
                    break;
            }
            // Skips the length byte plus the length bytes of type and data to reach the next
            // structure.
            i += length + 1;
        }
        return ad;
    }
}
