/*
 * Formats a byte count as text with two decimals in B, KB, MB or GB.
 */
package com.pelrovio.mobile.dyh5sdk.mobile.service;

import java.text.DecimalFormat;

public class TfzUpdateTextHelp {

	/**
	 * 判断文件大小，返回不同精度字符串
	 * 
	 * @param filesize
	 * @return
	 */
	public static String getFileSizeText(long filesize) {
		DecimalFormat df = new DecimalFormat("0.00");
		String filesizeString = "0.00B";
		// Units switch near 500 of the current unit: 512 bytes gives "0.50KB", and 600000 bytes
		// gives "0.57MB".
		if (filesize < 512) {
			filesizeString = filesize + "B";
		} else if (filesize < 512000) {
			filesizeString = df.format((float) filesize / 1024)
					+ "KB";
		} else if (filesize < 524288000) {

			filesizeString = df.format((float) filesize / (1024 * 1024))
					+ "MB";
		} else {

			filesizeString = df.format((float) filesize / 1.073742E09F)
					+ "GB";
		}

		return filesizeString;
	}
}
