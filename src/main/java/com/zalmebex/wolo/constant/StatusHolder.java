package com.zalmebex.wolo.constant;

/**
 * Holds one mutable static field that any code in the process can read or write.
 */
public class StatusHolder {
    // App-wide status flag, -1 until it is set elsewhere
    public static int status = -1;
}
