/*
 * Builds fixed-format hex command frames, each a header, a payload and a checksum, logs them and
 * writes them through BleManager's shared write characteristic. Every builder checks that its
 * frame is hex before handing it to sendCommand. sendCommand splits the frame into writes of at
 * most 20 bytes and then pauses the calling thread. The instance is normally obtained through
 * getInstance, which binds it to the connection passed on the first call.
 */
package com.zalmebex.wolo.ble;

import android.text.TextUtils;
import android.util.Log;

import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.StringUtils;

/**
 * Builds hex command frames and writes them through the shared BleManager.writeCharacteristic.
 */
public class CommandSender {

    private static volatile CommandSender instance;
    private BleManager connection;
    private String tag = CommandSender.class.getSimpleName();

    public CommandSender(BleManager connection) {
        this.connection = connection;
    }

    /**
     * Double-checked locking creates the instance once; the connection argument is used only on
     * that first call and ignored on later calls.
     */
    public static CommandSender getInstance(BleManager connection) {
        if (instance == null) {
            synchronized (CommandSender.class) {
                if (instance == null) {
                    instance = new CommandSender(connection);
                }
            }
        }
        return instance;
    }

    public void setSystemTime(long sysdate) {
        String command = "";
        // The time is sent in seconds, so 90,500 ms becomes 90 s before hex encoding.
        command = command + "5A08F1"
                + StringUtils.toHexSeconds(sysdate / 1000);
        // The checksum is computed over the frame padded with zero hex digits, but only the
        // unpadded frame plus its checksum is sent; the padding itself is never transmitted.
        command = command + StringUtils.checksum(command + "000000000000000000000000");
        Logger.error(tag + ",写入系统时间:" + command);
        // For built frames the emptiness check cannot fail; the hex check drops the frame if a
        // helper returned non-hex text.
        if (!TextUtils.isEmpty(command) && HexUtils.isHexString(command)) {
            sendCommand(command);
        }
    }

    public void queryBattery() {
        String command = "";
        command = command + "5A05F8" + "F8";
        command = command + StringUtils.checksum(command + "000000000000000000000000000000");
        Logger.error(tag + ",获取设备电量:" + command);
        if (!TextUtils.isEmpty(command) && HexUtils.isHexString(command)) {
            sendCommand(command);
        }
    }

    public void queryJumpHistory() {
        String command = "";
        command = command + "5A0504" + "04";
        command = command + StringUtils.checksum(command + "000000000000000000000000000000");
        Logger.error(tag + ",询问跳绳历史数据:" + command);
        if (!TextUtils.isEmpty(command) && HexUtils.isHexString(command)) {
            sendCommand(command);
        }
    }

    public void setFreeTask() {
        String command = "";
        command = command + "5A0801" + "01010101";
        command = command + StringUtils.checksum(command + "000000000000000000000000");
        Logger.error(tag + "设置自由任务:" + command);
        if (!TextUtils.isEmpty(command) && HexUtils.isHexString(command)) {
            sendCommand(command);
        }
    }

    // Writes the command in chunks of at most 40 hex characters (20 bytes)
    private void sendCommand(String command) {
        if (command.length() > 0) {
            boolean[] state = new boolean[1];
            if (command.length() <= 40) {
                byte[] sendByte = HexUtils.hexToBytes(command);
                // The characteristic is a static field shared by all callers, so its value is set
                // just before each write and would be overwritten by the next setValue.
                BleManager.writeCharacteristic.setValue(sendByte);
                state[0] = connection.write(BleManager.writeCharacteristic);
            } else {
                // A 50-character frame is written as characters 0–39 and then 40–49, a 20-byte
                // write followed by a 5-byte write; an odd-length last chunk would get a leading
                // zero in hexToBytes.
                for (int k = 0; k < command.length(); k = k + 40) {
                    String[] splitString = {""};
                    if ((command.length() - k) >= 40) {
                        splitString[0] = command.substring(k, k + 40);
                    } else {
                        splitString[0] = command.substring(k, command.length());
                    }
                    Log.e("--->", "shortOrder[0]2：" + splitString[0]);
                    byte[] sendByte = HexUtils.hexToBytes(splitString[0]);
                    BleManager.writeCharacteristic.setValue(sendByte);
                    state[0] = connection.write(BleManager.writeCharacteristic);
                }
            }
            try {
                // The pause grows with frame length: 50 characters give 15 × (50/40 + 1) = 30 ms,
                // and it blocks the calling thread; an interrupt only prints the stack trace.
                Thread.sleep(15 * (command.length() / 40 + 1));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendUpdateProtocol(String sysNo) {
        String command = "";
        // sysNo is appended as given; its hex validity is checked only after the checksum has been
        // added.
        command = command + "5A11F2" + sysNo;
        command = command + StringUtils.checksum(command + "000000");
        Logger.error(tag + ",更新指令协议:" + command);
        if (!TextUtils.isEmpty(command) && HexUtils.isHexString(command)) {
            sendCommand(command);
        }
    }

    public void notifyUpgradeComplete(String sysNo) {
        String command = "";
        command = command + "5A06F9" + sysNo;
        command = command + StringUtils.checksum(command + "0000000000000000000000000000");
        Logger.error(tag + ",升级完成:" + command);
        if (!TextUtils.isEmpty(command) && HexUtils.isHexString(command)) {
            sendCommand(command);
        }
    }

    public void queryVersion() {
        String command = "";
        command = command + "5A05F3"
                + "F3";
        command = command + StringUtils.checksum(command + "000000000000000000000000000000");
        Logger.error(tag + ",获取版本信息:" + command);
        if (!TextUtils.isEmpty(command) && HexUtils.isHexString(command)) {
            sendCommand(command);
        }
    }

    public void setCountTask(long totalNumber) {
        String command = "";
        // setFreeTask, setCountTask and setTimedTask share this header; the count task puts "0000"
        // before the encoded value and the timed task puts it after, so the two frames differ only
        // in where the value sits.
        command = command + "5A0801" + "0000"
                + StringUtils.longToHex(totalNumber);
        command = command + StringUtils.checksum(command + "000000000000000000000000");
        Logger.error(tag + "设置计数任务:" + command);
        if (!TextUtils.isEmpty(command) && HexUtils.isHexString(command)) {
            sendCommand(command);
        }
    }

    public void setTimedTask(long sysdate) {
        String command = "";
        command = command + "5A0801"
                + StringUtils.longToHex(sysdate) + "0000";
        command = command + StringUtils.checksum(command + "000000000000000000000000");
        Logger.error(tag + "设置计时任务:" + command);
        if (!TextUtils.isEmpty(command) && HexUtils.isHexString(command)) {
            sendCommand(command);
        }
    }

    public void sendUpgradePacket(String sb) {
        Logger.error(tag + ",升级数据包:" + sb);
        // The packet is sent exactly as given, with no header or checksum added, and is dropped if
        // it is empty or not pure hex.
        if (!TextUtils.isEmpty(sb) && HexUtils.isHexString(sb)) {
            sendCommand(sb);
        }
    }

    public void endTask() {
        String command = "";
        command = command + "5A0502" + "02";
        command = command + StringUtils.checksum(command + "000000000000000000000000000000");
        Logger.error(tag + "结束任务:" + command);
        if (!TextUtils.isEmpty(command) && HexUtils.isHexString(command)) {
            sendCommand(command);
        }
    }

}
