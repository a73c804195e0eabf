package com.pelrovio.mobile.dyh5sdk.mobile.service;

import java.text.DecimalFormat;

/**
 * Formats byte counts; each unit starts at 500 of the unit below, so values from 500 up show as
 * 0.49 and above in the next unit.
 */
public class TfzUpdateTextHelp {

	/**
	 * 判断文件大小，返回不同精度字符串
	 * 
	 * @param filesize
	 * @return
	 */
	public static String getDownloadPercent(long filesize) {
		DecimalFormat df = new DecimalFormat("0.00");
		String filesizeString = "0.00B";
		if (filesize < 512) {
			filesizeString = filesize + "B";
		} else if (filesize < 512000) {
			float temp = (float) filesize / 1024;
			filesizeString = df.format(temp)
					+ "KB";
		} else if (filesize < 524288000) {

			float temp = (float) filesize / (1024 * 1024);
			filesizeString = df.format(temp)
					+ "MB";
		} else {

			// Roughly 1024^3 as a float.
			float temp = (float) filesize / 1.073742E09F;
			filesizeString = df.format(temp)
					+ "GB";
		}

		return filesizeString;
	}
}
