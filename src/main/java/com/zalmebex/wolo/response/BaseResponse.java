/*
 * Generic server reply carrying a status code, message, payload, token and first-login flag, with
 * Lombok-generated accessors.
 */
package com.zalmebex.wolo.response;

import lombok.Data;

/**
 * 服务器返回的通用结构
 */
@Data
public class BaseResponse {

    private int code;

    private String msg;

    private Object data;

    private String token;

    private String isFirstLogin;

}
