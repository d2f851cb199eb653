package com.zalmebex.wolo.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ParsedAd {
    /**
     * Public mutable fields with no accessors.
     */
    public byte flags;
    /**
     * Starts as an empty list, so callers can add UUIDs without a null check.
     */
    public List<UUID> uuids = new ArrayList<>();
    public String localName;
    public short manufacturer;
    /**
     * The manufacturer identifier is kept apart in the short field.
     */
    public byte[] manufacturerData;
    public String data;

    @Override
    public String toString() {
        // Arrays.toString prints the byte contents, or "null" when unset, rather than the array
        // identity.
        return "ParsedAd{" +
                "flags=" + flags +
                ", uuids=" + uuids +
                ", localName='" + localName + '\'' +
                ", manufacturer=" + manufacturer +
                ", manufacturerData=" + Arrays.toString(manufacturerData) +
                ", data='" + data + '\'' +
                '}';
    }
}
