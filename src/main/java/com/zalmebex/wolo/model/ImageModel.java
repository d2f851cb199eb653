/*
 * Lombok-generated data holder pairing an image path with its URL.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class ImageModel {
    private String path;
    private String url;
}
