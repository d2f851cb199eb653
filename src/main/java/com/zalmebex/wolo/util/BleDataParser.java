/*
 * Holds the manufacturer-data hex that AdvertisementParser extracts from one scan record, which is
 * "" when the record carries none.
 */
package com.zalmebex.wolo.util;

/**
 * 体脂秤广播：厂商数据的十六进制（见AdvertisementParser），调用方从末尾读状态、体重和阻抗。
 */
public class BleDataParser {

    private final String weightData;

    private BleDataParser(String weightData) {
        this.weightData = weightData;
    }

    public static BleDataParser parse(byte[] scanRecord) {
        return new BleDataParser(AdvertisementParser.parse(scanRecord).data);
    }

    public String getWeightData() {
        return weightData;
    }
}
