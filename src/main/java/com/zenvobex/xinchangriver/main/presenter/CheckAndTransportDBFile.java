/*
 * Runnable that makes sure Constants.FILE_DIR exists, then hands the raw map style resource and a
 * target file inside it to FileUtils.loadDbFile.
 */
package com.zenvobex.xinchangriver.main.presenter;

import android.content.Context;

import com.zenvobex.xinchangriver.R;
import com.zenvobex.xinchangriver.common.constants.Constants;

import java.io.File;

/**
 * 把地图样式文件（raw）复制到 Constants.FILE_DIR
 */
public class CheckAndTransportDBFile implements Runnable {
	private Context context;

	public CheckAndTransportDBFile(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// The directory is created first because the target file lives inside it; mkdirs also
		// creates missing parents.
		File dir = new File(Constants.FILE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileUtils.loadDbFile(R.raw.custom_config_roadcolor, new File(dir, Constants.BAIDU_MAP_NAME),
				context.getResources(), context.getPackageName());
	}
}
