/*
 * Describes the latest app release by type, text, new-version flag, url and version.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

/**
 * 最新APP更新
 */
@Data
public class AppVersionModel {
    private String applicationType;
    private String context;
    /**
     * isNew is a boxed Integer, so it stays null when unset instead of zero.
     */
    private Integer isNew;
    private String url;
    private String version;
}
