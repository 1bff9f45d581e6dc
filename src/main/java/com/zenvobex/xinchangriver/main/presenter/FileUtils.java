/*
 * Package-private stream copy helpers: loadDbFile copies a raw resource into a file, and moveFile
 * copies any InputStream to a file or stream in 1024-byte chunks, closing both ends. Errors are
 * logged or printed, never thrown, so callers cannot tell a partial copy from a full one.
 */
package com.zenvobex.xinchangriver.main.presenter;

import android.content.res.Resources;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileUtils {
	public static String TAG = "com.zenvobex.mobile.android.app.database.CheckAndTransportDBFile.FileUtils";

	/**
	 * 加载db文件
	 */
	public static void loadDbFile(int id, File file, Resources res, String pkgname) {
		// Try-with-resources closes both streams even when a read or write fails, and opening the
		// FileOutputStream creates the file or truncates an existing one.
		try (InputStream is = res.openRawResource(id);
				OutputStream os = new FileOutputStream(file)) {
			// Copies in 1024-byte chunks, so a 2500-byte resource takes three writes of 1024, 1024
			// and 452 bytes.
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) > 0) {
				os.write(buffer, 0, len);
			}

		} catch (FileNotFoundException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 将输入流移动到out文件下
	 *
	 * @param ins
	 * @param out
	 */
	public static void moveFile(InputStream ins, File out) {
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the file cannot be opened, nothing is copied and ins is left open for the caller.
			return;
		}
		moveFile(ins, fos);
	}

	/**
	 * 将输入流移动到outputStream
	 *
	 * @param ins
	 * @param out
	 */
	public static void moveFile(InputStream ins, OutputStream out) {

		try {
			byte[] buf = new byte[1024];
			int bytesRead = 0;
			while ((bytesRead = ins.read(buf)) > 0) {
				out.write(buf, 0, bytesRead);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			// Both streams are closed here, so callers must not reuse ins or out after this
			// returns.
			try {
				ins.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
