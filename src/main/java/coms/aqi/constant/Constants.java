/*
 * Global settings: service base URLs, external storage folders and level label strings. The
 * storage paths are built once, when the class is first loaded.
 */
package coms.aqi.constant;

import android.os.Environment;

public class Constants {
	 public  static final String BASE_URL = "http://203.0.113.10:8076/mobile/mobile/service/";
	/**
	 * BITMAP_DIR ends with a slash so file names can be appended directly, but VIDEO_DIR does not.
	 * FILE_DIR and WEB_URL are not final and can be reassigned at runtime.
	 */
	public static final String BITMAP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AqiApp/";
	public static final String VIDEO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AqiApp/video";
	public static final String LEVEL_1 = "Ⅰ";
	public static final String LEVEL_2 = "Ⅱ";
	public static final String LEVEL_3 = "Ⅲ";
	public static final String LEVEL_4 = "Ⅳ";
	public static final String LEVEL_5 = "Ⅴ";
	public static final String LEVEL_6 = "劣Ⅴ";
	public static final String BAIDU_MAP_NAME="custom_config_roadcolor.txt";
	public static String FILE_DIR = Environment.getExternalStorageDirectory().getPath()+"/AqiAppCity/";
	public static String WEB_URL = "http://203.0.113.20:10018/";
}
