/*
 * Holds app-wide storage paths, the server base URLs, a map style file name and the water-quality
 * grade labels as static fields, so other code can read them without creating an instance.
 */
package com.zenvobex.xinchangriver.common.constants;

import android.os.Environment;

/**
 * 常量维护
 * 基本上程序中的各种常量都要在这里维护
 */

public class Constants {


    /**
     * Built once when the class loads from the external storage root plus a subfolder, and the
     * trailing slash lets callers append file names directly.
     */
    public static final String BITMAP_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Fpi/";

    //视频缓存地址
    public static final String VIDEO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Fpi/video";

    //临时文件地址
    public static String FILE_DIR = Environment.getExternalStorageDirectory().getPath() + "/FpiXinchang/";

    // 百度地图皮肤
    public static final String BAIDU_MAP_NAME = "custom_config_roadcolor.txt";

    /**
     * Unlike BASE_URL this field is not final, so other code can reassign it at runtime.
     */
    public static String WEB_URL = "http://203.0.113.20:10018/";

    /**
     * Ends with a slash so that relative endpoint names such as userLogin.do can be appended to
     * it.
     */
    public static final String BASE_URL = "http://203.0.113.10:8076/mobile/mobile/service/";




    //水质级别
    public static final String LEVEL_1 = "Ⅰ";
    public static final String LEVEL_2 = "Ⅱ";
    public static final String LEVEL_3 = "Ⅲ";
    public static final String LEVEL_4 = "Ⅳ";
    public static final String LEVEL_5 = "Ⅴ";
    /**
     * The sixth grade is the label for water worse than grade Ⅴ.
     */
    public static final String LEVEL_6 = "劣Ⅴ";

}
