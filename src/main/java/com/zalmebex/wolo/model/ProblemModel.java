package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class ProblemModel {

    /**
     * id : 2
     * title : Windows系统无法链接仪器
     * content : 无法找到Header Pack的可能原因有以下3点：1.重启过手机联网导致手机Wifi没有正常联网，需要重启机器，重新进入登录界面，出现连接Wifi界面后需点右下角的跳过按钮 ，直到弹出Header Pack界面；2.您的手机里储存的WiFi信息有误或不匹配需忘记该网络后重新连接即可。具体操作方法如下： 手机连接本地网络WiFi—设置—WLAN—查看对应 WiFi—忘记密码后重新连接WiFi即可；3.机器本身未能正常连接，需找人协助解决本问题；
     */

    private long id;
    private String title;
    /**
     * May hold long answer text with embedded \r\n line breaks.
     */
    private String content;

}
