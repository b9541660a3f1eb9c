/*
 * Formats a byte count as a short readable size string, picking the largest 1024-based unit the
 * value reaches and rounding to at most two decimals; zero and negative sizes all give "0 B".
 */
package com.ad.csj.utils;

import java.text.DecimalFormat;

public class StringUtils {
	private static final long KILOBYTE = 1024L;
	private static final long MEGABYTE = KILOBYTE * 1024L; // 1048576 byte
	private static final long GIGABYTE = MEGABYTE * 1024L; // 1073741824 byte
	private static final long TERABYTE = GIGABYTE * 1024L; // 1099511627776 byte
	
	/**
	 * 转为人类可读的文件大小
	 */
	public static String bytesToHuman(long size) {
		long[] dividers = { TERABYTE, GIGABYTE, MEGABYTE, KILOBYTE, 1 };
		String[] units = { "TB", "GB", "MB", "KB", "B" };
		if (size < 1)
			return "0 " + units[units.length - 1]; // 返回0字节
		String result = null;
		// Dividers run largest first, so the first one not above size wins; 1536 skips TB, GB and
		// MB, matches KB and gives 1.5 KB.
		for (int i = 0; i < dividers.length; i++) {
			long divider = dividers[i];
			if (size >= divider) {
				result = format(size, divider, units[i]);
				break;
			}
		}
		return result;
	}

	private static String format(long value, long divider, String unit) {
		double result = divider > 1 ? (double) value / (double) divider : (double) value;
		return new DecimalFormat("#.##").format(result) + " " + unit;
	}
}
