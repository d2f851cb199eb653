/*
 * Lombok data holder for one question category: its id, logo, name, the questions under it and a
 * display flag.
 */
package com.zalmebex.wolo.model;

import java.util.List;

import lombok.Data;

@Data
public class ProblemAllModel {

    /**
     * id : 1
     * logo :
     * classyfyName : 使用相关问题
     * list : [{"id":2,"title":"Windows系统无法链接仪器","content":"无法找到Header Pack的可能原因有以下3点：1.重启过手机联网导致手机Wifi没有正常联网，需要重启机器，重新进入登录界面，出现连接Wifi界面后需点右下角的跳过按钮 ，直到弹出Header Pack界面；2.您的手机里储存的WiFi信息有误或不匹配需忘记该网络后重新连接即可。具体操作方法如下： 手机连接本地网络WiFi—设置—WLAN—查看对应 WiFi—忘记密码后重新连接WiFi即可；3.机器本身未能正常连接，需找人协助解决本问题；"},{"id":3,"title":"操作体验/会员权益相关","content":"会员的购买\r\n1、确定自己想参加的会员类别。\r\n2、点击自己想参加的会员进入信息填写界面填写好相关信息后点击提交，弹出支付信息界面。\r\n3、选择支付方式，支付宝或微信然后点击确定进入相关支付界面，验证密码支付成功后返回wolo界面，领取好评券。"}]
     */

    private long id;
    /**
     * The sample above shows an empty logo.
     */
    private String logo;
    private String classyfyName;
    /**
     * Each element maps one object from the sample's list array.
     */
    private List<ProblemModel> list;
    /**
     * Because the boolean field starts with "is", Lombok generates isShow() and setShow() for it.
     */
    private boolean isShow;
}
