/*
 * Holds the string and number constants shared by the fetching and parsing code: the lookup
 * prefix, host fragments, jsoup selectors, quality keys with their page labels, file extensions,
 * charset names and the network timeout.
 */
package com.galdarix.util;

public class Define {

	/**
	 * The Base64-encoded page address is URL-escaped and appended after this prefix to form the
	 * lookup request.
	 */
	public static final String STR_WWW_FLVXZ_HREF = "http://www.flvxz.com/getFlv.php?url=";
	public static final String STR_VIDEO_SINA_COM_CN = "video.sina.com.cn";
	
	public static final String STR_HTTP = "http://";
	public static final String STR_HTTPS = "https://";
	
	public static final String STR_DOCUMENT_TITLE = "document.title=";
	public static final String STR_DOUBLE_QUOTES_PLUS = "\"+\"";
	public static final String STR_VIDEO = "视频: ";
	
	public static final String STR_NO = "第";
	public static final String STR_SECTION = "段";
	public static final String STR_HALF_SPACE = " ";
	
	
	/**
	 * These are selectors in jsoup syntax: an input whose name is filename, and any link that
	 * carries an onclick attribute.
	 */
	public static final String STR_INPUT_FILENAME = "input[name=filename]";
	public static final String STR_LINK_ONCLICK = "a[onclick]";
	
	public static final String STR_DOWN_VIDEO_SINA_CN = "down.video.sina.cn";
	public static final String STR_M_TUDOU_HREF = "http://m.tudou.com";
	
	public static final String STR_YOUKU_HREF = "href=\"http://f.youku.com";
	public static final String STR_M_YOUKU_COM = "m.youku.com";
	
	/**
	 * parseVideoPath replaces this mobile host with the desktop host before it encodes the
	 * address.
	 */
	public static final String STR_M_PPTV_COM = "m.pptv.com";
	public static final String STR_V_PPTV_COM = "v.pptv.com";
	
	/**
	 * These are keys in each result map, alongside name. STR_NORMAL also holds the only link of an
	 * MP4 result.
	 */
	public static final String STR_NORMAL = "normal";
	public static final String STR_HIGH = "high";
	public static final String STR_X_HIGH = "xhigh";
	
	/**
	 * These labels are searched for in span text. The first three map in order to normal, high and
	 * xhigh, and MP4 is compared against upper-cased text.
	 */
	public static final String STR_NORMAL_VIDEO = "普清";
	public static final String STR_HIGH_VIDEO = "高清";
	public static final String STR_HIGH_D_VIDEO = "超清";
	public static final String STR_MP4_VIDEO = "MP4";
	
	
	
	
	public static final String STR_EMTPY = "";
	public static final String STR_H2_START = "<h2>";
	public static final String STR_H2_END = "</h2>";
	public static final String STR_TITLE_START = "<title>";
	public static final String STR_TITLE_END = "</title>";
	
	/**
	 * Kept in lower case because links are lower-cased before these extensions are searched for.
	 */
	public static final String STR_EXT_M3U8 = ".m3u8";
	public static final String STR_EXT_APK = ".apk";
	public static final String STR_EXT_3GP = ".3gp";
	public static final String STR_EXT_MP4 = ".mp4";
	
	
	public static final String STR_CHARSET_GB2312 = "gb2312";		
	public static final String STR_CHARSET_UTF8 = "utf-8";
	
	public static final String STR_HREF = "href";
	public static final String STR_NAME = "name";
	public static final String STR_VALUE = "value";
	
	
	/**
	 * Milliseconds, used for both the connect and read timeouts, so 30 000 ms each.
	 */
	public static final int CONNECT_TIME_OUT = 30 * 1000;
	
}
