/*
 * Downloads a firmware image, stores it in the app's external files folder on a worker thread,
 * loads it into memory and then runs a Bluetooth upgrade exchange driven by the device's replies.
 * The device's command byte (E0, F2, F5, F6, F9) decides whether to resend the start request,
 * begin or continue sending 13-byte packets, resend a requested packet, finish, or close the
 * screen. The fields step, packetIndex, firmwareData, totalLength and crc hold the state that
 * these replies, the timeout handler and the download callbacks all share. startUpgrade must run
 * before any packet or completion is sent, because it computes crc over the loaded image.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.ble.CommandSender;
import com.zalmebex.wolo.ble.EventMsg;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.CircleProgressView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the activity itself can be passed as the click handler of the
 * disconnect dialog built in onEvent.
 */
public class FirmwareUpdateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.circle_progress)
    CircleProgressView circle_progress;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private Dialog disconnectDialog;
    private BleManager bleManager;
    private CommandSender bleCommander;
    /**
     * Bytes of the frame being sent, rebuilt for every packet; the CRC is computed over this list,
     * not over the hex string.
     */
    private List<Byte> frameBytes;
    private String TAG = FirmwareUpdateActivity.class.getSimpleName();
    private String fileUrl, versionCode, transverseCode;
    private String localFileName = "YologoatRope.bin"; // 存在应用自己的文件夹，其他应用不能替换
    private byte[] firmwareData;
    /**
     * Zero-based number of the packet being sent; packet n carries firmwareData bytes n*13 to
     * n*13+12.
     */
    private int packetIndex;
    /**
     * A message with this code carries the sent packet's index in arg1, so a timeout for a packet
     * that has since been acknowledged is ignored.
     */
    private int MSG_ACK = 0x64;  //APP超时多久没收到设备发来的消息
    private int MSG_RETRY = 0x65;
    /**
     * Decides what an E0 reply from the device does (see onEvent).
     */
    private int step = 0;  //0-开始升级，1-数据传输，2-升级完成
    /**
     * Taken from the response body's content length during download; it sizes firmwareData and is
     * sent to the device as the image size.
     */
    private long totalLength;
    /**
     * Computed once over the whole image in startUpgrade and sent again in sendUpgradeComplete.
     */
    private String crc;

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_firmware_update, null);
        setContentView(view);
        initViews();
        return view;
    }

    private void initViews() {
        tv_title.setText(AppUtils.getString(R.string.firmware_update));
        bleManager = BleManager.getInstance(this);
        bleCommander = CommandSender.getInstance(bleManager);
        Intent intent = getIntent();
        fileUrl = intent.getStringExtra("fileAddress");
        transverseCode = intent.getStringExtra("versionTransverseCode");
        if (!TextUtils.isEmpty(transverseCode)) {
            // versionCode stays null when no transverse code is passed; it is the prefix of the
            // start request built in startUpgrade.
            versionCode = StringUtils.decodeVersion(transverseCode);
        }
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_progress);
        circle_progress.setOnAnimProgressListener(new CircleProgressView.OnAnimProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                tv_progress.setText(String.valueOf(progress));
            }
        });
        // Without a file address nothing downloads, and so the upgrade never starts.
        if (!TextUtils.isEmpty(fileUrl)) {
            downloadFirmware();
        }
    }

    /**
     * Sends version + "01" + hex image size + CRC of the image. Does nothing when the device is
     * not connected, and step is reset to 0 so an E0 reply repeats this request.
     */
    private void startUpgrade() {
        if (bleManager.isConnected()) {
            step = 0;
            String protocolVersion = versionCode;
            String binSizeHex = StringUtils.longToHex(totalLength);
            crc = StringUtils.crc16(firmwareData);
            Logger.error(TAG + ",CRC：" + crc);
            String strCode = "01" + binSizeHex + crc;
            bleCommander.sendUpdateProtocol(protocolVersion + strCode);
        }
    }

    /**
     * 上传升级数据
     */
    private void sendFirmwarePacket() {
        // Builds the frame as a hex string and, in parallel, as a byte list: header 5A, command
        // 14F5, packet index, 13 data bytes, then a CRC of the byte list appended to the string.
        if (bleManager.isConnected()) {
            step = 1;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("5A");
            stringBuilder.append("14F5");
            stringBuilder.append(StringUtils.longToHex(packetIndex));
            frameBytes = new ArrayList<>();
            byte[] headerBytes = com.zalmebex.wolo.ble.HexUtils.hexToBytes("5A");
            for (int j = 0; j < headerBytes.length; j++) {
                frameBytes.add(headerBytes[j]);
            }
            byte[] commandBytes = com.zalmebex.wolo.ble.HexUtils.hexToBytes("14F5");
            for (int j = 0; j < commandBytes.length; j++) {
                frameBytes.add(commandBytes[j]);
            }
            String strThisID = StringUtils.longToHex(packetIndex);
            byte[] indexBytes = com.zalmebex.wolo.ble.HexUtils.hexToBytes(strThisID);
            for (int j = 0; j < indexBytes.length; j++) {
                frameBytes.add(indexBytes[j]);
            }
            // The last packet is zero-padded: with a 30-byte image and packetIndex 2, indices 26
            // to 29 are real data and the other 9 of the 13 slots are 0.
            for (int i = 0; i < 13; i++) {
                int index = packetIndex * 13 + i;
                if (index < firmwareData.length) {
                    frameBytes.add(firmwareData[index]);
                    // Masking with 0xFF keeps negative bytes from sign-extending, and a single
                    // digit gets a leading 0 so each byte is exactly two hex characters.
                    String hexValue = Integer.toHexString(firmwareData[index] & 0xFF);
                    if (hexValue.length() < 2) {
                        stringBuilder.append(0);
                    }
                    stringBuilder.append(hexValue);
                } else {
                    frameBytes.add((byte) 0);
                    stringBuilder.append(0);
                    stringBuilder.append(0);
                }
            }
            stringBuilder.append(StringUtils.crc16(frameBytes));
            bleCommander.sendUpgradePacket(stringBuilder.toString());
            // If no F5 moves packetIndex within 5 seconds, the handler schedules a resend of this
            // same packet.
            Message msg = new Message();
            msg.what = MSG_ACK;
            msg.arg1 = packetIndex;
            handler.sendMessageDelayed(msg, 5000);
        }
    }

    /**
     * Setting step to 2 makes a later E0 reply send the completion notice again.
     */
    private void sendUpgradeComplete() {
        if (bleManager.isConnected()) {
            step = 2;
            bleCommander.notifyUpgradeComplete(crc);
        }
    }

    /**
     * Queues the download. A successful response is written to disk on a new thread; when that
     * finishes, readFileToBuffer loads the file and calls startUpgrade. HTTP and write failures
     * are only logged.
     */
    public void downloadFirmware() {
        Call<ResponseBody> call = ApiClient.getService().downloadFile(fileUrl);
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Logger.debug(TAG + "server contacted and has file");
                    // The body stream is read on its own thread so the blocking copy does not run
                    // on the callback's thread; all DownloadCallback methods below also run there.
                    Thread downloadThread = new Thread(new DownloadTask(response, new DownloadCallback() {
                        @Override
                        public void onStart() {
                            Logger.error(TAG + "开始下载");
                        }

                        @Override
                        public void onFailure(String message) {
                            Logger.error(TAG + "下载异常：" + message);
                        }

                        @Override
                        public void onProgress(long progress, long fileLength) {
                            // Called once per chunk; only the reported content length is kept, not
                            // the running byte count.
                            totalLength = fileLength;
                        }

                        @Override
                        public void onComplete(String path) {
                            Logger.debug(TAG + "file download: " + path);
                            Logger.error(TAG + "apk长度：" + totalLength);
                            readFileToBuffer(path);
                        }
                    }));
                    downloadThread.start();
                } else {
                    Logger.error(TAG + "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.debug(TAG + "error");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The close button of the disconnect dialog ends the screen.
        if (v.getId() == R.id.tv_connection_broken_close) {
            if (disconnectDialog != null && disconnectDialog.isShowing()) {
                disconnectDialog.dismiss();
            }
            finish();
        }
    }

    /**
     * 接收设备端发过来的数据
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        switch (event.getCode()) {
            case "ble_disconnect":  //设备断开连接
                bleManager.disconnect();
                disconnectDialog = DialogUtils.createConnectionBrokenDialog(this, this, AppUtils.getString(R.string.rope_skipping_out));
                break;
            case "ble_data":  //设备发过来的数据
                String data = event.getMsg();
                Logger.error(TAG + ",接收的数据：" + data);
                if (!TextUtils.isEmpty(data)) {
                    // The command is the fourth byte of the hex message (characters 6 to 8), so
                    // data must have at least 8 characters.
                    String cmd = data.substring(6, 8);
                    if (cmd.equals("E0")) {
                        // With step 0 the start request is resent, with step 1 the current packet
                        // is resent after 3 seconds, and with step 2 the completion notice is
                        // resent.
                        if (step == 0) {
                            startUpgrade();
                        } else if (step == 1) {
                            handler.sendEmptyMessageDelayed(MSG_RETRY, 3 * 1000);
                        } else if (step == 2) {  //升级完成
                            sendUpgradeComplete();
                        }
                    } else if (cmd.equals("F2")) {
                        // F2 starts the transfer from the first packet.
                        packetIndex = 0;
                        sendFirmwarePacket();
                    } else if (cmd.equals("F5")) {//推送传输（收一包发一包）
                        // Percent sent = packetIndex*13*100/length, rounded half-up to one
                        // decimal; e.g. packetIndex 10 with a 260-byte image gives 1300/26 = 50.0.
                        double totalWidth = new BigDecimal(packetIndex * 13).multiply(new BigDecimal(100)).divide(new BigDecimal(firmwareData.length), 1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        tv_progress.setText(String.valueOf(totalWidth));
                        int tem = (int) totalWidth;
                        if (tem >= 100) {
                            tem = 100;
                        }
                        circle_progress.setCurrent(tem);
                        packetIndex++;
                        // Stops when the next packet would start at or past the end: with a
                        // 26-byte image, after packet 1 is acknowledged packetIndex becomes 2, 26
                        // < 26 fails, and completion is sent.
                        if (packetIndex * 13 < firmwareData.length) {
                            sendFirmwarePacket();
                        } else {
                            sendUpgradeComplete();
                        }
                    } else if (cmd.equals("F6")) { //数据传输错误(失败，重新发送)
                        // Characters 8 to 12 hold the packet number the device wants again, as
                        // four hex digits.
                        String tempId = data.substring(8, 12);
                        packetIndex = (int) StringUtils.parseHexToLong(tempId);
                        sendFirmwarePacket();
                    } else if (cmd.equals("F9")) { //升级完成
                        AppUtils.showToast(this, AppUtils.getString(R.string.update_complete));
                        finish();
                    }
                }
                break;
        }
    }

    @OnClick({R.id.ll_back})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Runs the acknowledgement timeouts and resends that sendFirmwarePacket and onEvent schedule.
     */
    private MessageHandler handler = new MessageHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_ACK) {  //发送消息超时
                int upId = msg.arg1;
                Logger.error(TAG + ",upId=" + upId + ",updateId=" + packetIndex);
                // A matching index means no F5 arrived for that packet, so a resend is queued 3
                // seconds later.
                if (upId == packetIndex) {
                    handler.sendEmptyMessageDelayed(MSG_RETRY, 3 * 1000);
                }
            } else if (msg.what == MSG_RETRY) {  //重发直到发送成功为止
                // Each resend schedules a new 5-second timeout, so an unanswered packet is retried
                // about every 8 seconds.
                sendFirmwarePacket();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending timeouts and resends so no packet is sent after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the download thread. It reads the file into a buffer of totalLength bytes and then
     * starts the upgrade; any exception is printed and the upgrade is not started.
     */
    private void readFileToBuffer(String path) {
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(path);
            firmwareData = new byte[(int) totalLength];
            int read;
            while ((read = fin.read(firmwareData)) != -1) {
                new String(firmwareData, 0, read);
            }
            startUpgrade();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            try {
                fin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes any earlier copy, then streams the body into the file in 2184-byte chunks, reporting
     * progress after each one. It returns true after onComplete, or false on an IOException, which
     * is also passed to onFailure.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, DownloadCallback callback) {
        //1.开始下载
        if (callback != null) {
            callback.onStart();
        }

        //2.下载置文件里
        try {
            File file = new File(getExternalFilesDir(null), localFileName);
            Logger.debug(TAG + "writeResponseBodyToDisk() file=" + file.getPath());
            if (file.exists()) {//如果存在就干掉,再生成新的
                file.delete();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[2184];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    if (callback != null) {
                        callback.onProgress(fileSizeDownloaded, fileSize);
                    }
                    Logger.debug(TAG + "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                if (callback != null) {
                    callback.onComplete(file.getPath());
                }
                outputStream.flush();
                return true;


            } catch (IOException e) {
                if (callback != null) {
                    callback.onFailure("" + e.getMessage());
                }
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }

        } catch (IOException e) {
            // Reached when closing a stream throws; no callback is told in this case.
            return false;
        }
    }


    /**
     * Runnable that writes a successful response's body to disk, reporting through the given
     * callback.
     */
    public class DownloadTask implements Runnable {
        Response<ResponseBody> response;
        DownloadCallback callback;

        public DownloadTask(Response<ResponseBody> response, DownloadCallback callback) {
            this.response = response;
            this.callback = callback;
        }

        @Override
        public void run() {
            writeResponseBodyToDisk(response.body(), callback);
        }
    }

    /**
     * Events of one download, all delivered on the worker thread that writes the file.
     */
    public interface DownloadCallback {

        //开始下载
        void onStart();

        //处理异常
        void onFailure(String reason);

        //处理进度
        void onProgress(long progress, long max);

        //处理完成
        void onComplete(String path);

    }
}
