/*
 * Holds shared constants: a service URL, an avatar image path built from the external storage
 * root, and ten integer codes from 0 to 9.
 */
package com.sollevik.dianxiangypt.content;

import android.os.Environment;

public class Content{
	public static final String URL = "http://news-host.example/ServiceApp.svc/NewsList/name/pwd/癫痫病因";
	public static final String avater_img_name = "avater.jpg";
	/**
	 * Read once when the class loads, so the avatar folder and file paths below keep the storage
	 * root found at that moment.
	 */
	public static final String root_name = Environment
			.getExternalStorageDirectory().getPath();// 路径
	public static final String avater_img_folder = root_name
			+ "/dianxiangypt/avater/";// 头像图片存放目录
			
	public static final String avater_img = avater_img_folder + avater_img_name;// 头像图片
	public static final int WHAT_0 = 0x00, WHAT_1 = 0x01, WHAT_2 = 0x02,
			WHAT_3 = 0x03, WHAT_4 = 0x04, WHAT_5 = 0x05, WHAT_6 = 0x06,
			WHAT_7 = 0x07, WHAT_8 = 0x08, WHAT_9 = 0x09;
}
