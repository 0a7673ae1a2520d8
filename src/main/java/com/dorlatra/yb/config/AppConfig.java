/*
 * Holds constants used across the app: album and upload limits, image-picker layout sizes, and the
 * server base URL. BASE_URL is the only mutable field, and it is read from a system property when
 * the class loads.
 */
package com.dorlatra.yb.config;

public class AppConfig {

    // 相册最多的图片数
    public static final int MAX_PHOTO_COUNT = 8;
    // Photos larger than this on either side are compressed before they are uploaded.
    public static final int MAX_IMAGE_DIMENSION = 1920;

    // 图片选择器: columns, spacing between cells, cell image size and preview size (px)
    public static final int PICKER_COLUMN_COUNT = 4;
    public static final int PICKER_SPACING = 4;
    public static final int PICKER_IMAGE_SIZE = 256;
    public static final int PICKER_PREVIEW_SIZE = 1080;

    /**
     * The app server. The system property yb.server sets it; runs and tests point it at the
     * stand-in server on this machine.
     */
    public static String BASE_URL = System.getProperty("yb.server", "http://localhost:8089");
}
