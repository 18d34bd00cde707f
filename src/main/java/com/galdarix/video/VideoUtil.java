/*
 * Resolves a video page address into stream links by querying a lookup service and scraping its
 * reply with jsoup. The address is URL-decoded and a mobile host is swapped for the desktop one.
 * It is then Base64-encoded, URL-escaped and appended to the lookup prefix, and CommonUtil fetches
 * the reply. Quality labels in span elements decide how links are read: either as one MP4 list, or
 * as m3u8 links split into equal per-quality groups and merged into one map per segment.
 */
package com.galdarix.video;

import com.galdarix.util.CommonUtil;
import com.galdarix.util.Define;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class VideoUtil {
	
	/**
	 * Expects an escaped address, because it decodes it first. Returns null when the reply has no
	 * styled spans, on an I/O error, or when an MP4 reply has no .mp4 link. Otherwise it returns a
	 * list, which may be empty.
	 */
	public List<Map<String, String>> parseVideoPath(String url) {
	
		List<Map<String, String>> videoList = new ArrayList<Map<String, String>>();
		String html = null;
		String urlString = Define.STR_WWW_FLVXZ_HREF;
		
		url = URLDecoder.decode(url);
		
		if (url.contains(Define.STR_M_PPTV_COM)) {
			url = url.replace(Define.STR_M_PPTV_COM, Define.STR_V_PPTV_COM);
		}
		
		// getBytes uses the platform default charset here, unlike the UTF-8 used elsewhere.
		url = CommonUtil.encryptBASE64(url.getBytes());
		// Base64 holds '+', '/' and '=', which a query string must carry escaped.
		urlString += URLEncoder.encode(url);

		try {
			html = CommonUtil.getHtmlContent(new URL(urlString)).toString();
			Document doc = Jsoup.parse(html);

			Elements videoTypeEls = doc.select("span[style]");
			if (videoTypeEls.size() > 0) {

				// Labels are stored in the order their spans appear on the page, and that order
				// decides which link group goes to which quality.
				List<String> videoIndexList = new ArrayList<String>();
				for (Element videoTypeEl : videoTypeEls) {

					if (videoTypeEl.text().contains(Define.STR_NORMAL_VIDEO)) {
						videoIndexList.add(Define.STR_NORMAL);
						continue;
					}

					if (videoTypeEl.text().contains(Define.STR_HIGH_VIDEO)) {
						videoIndexList.add(Define.STR_HIGH);
						continue;
					}
					
					if (videoTypeEl.text().contains(Define.STR_HIGH_D_VIDEO)) {
						videoIndexList.add(Define.STR_X_HIGH);
						continue;
					}
					
					// An MP4 label ends the scan at once, even if earlier labels matched. Each
					// .mp4 link becomes a map that holds only name and normal.
					if (videoTypeEl.text().toUpperCase().contains(Define.STR_MP4_VIDEO)) {
						Elements videoEls = doc.select("a[href]");
						for (Element videoEl : videoEls) {
							if (!videoEl.hasAttr("target")
									&& videoEl.attr(Define.STR_HREF).toLowerCase().contains(
											Define.STR_EXT_MP4)) {
								Map<String, String> video = new HashMap<String, String>();
								video.put(Define.STR_NAME, videoEl.text());
								video.put(Define.STR_NORMAL,
										videoEl.attr(Define.STR_HREF));
								videoList.add(video);
							}
						}
						
						return videoList.size() > 0 ? videoList : null;
					}
					
				}
				
				int videoIndexListNumber = videoIndexList.size();
				if (videoIndexListNumber > 0) {
					Elements videoEls = doc.select("a[href]");
					if (videoEls.size() > 0) {

						List<Element> selectedByVideoTypeEls = new ArrayList<Element>();
						for (Element videoEl : videoEls) {
							// Links with a target attribute are left out of the grouping.
							if (!videoEl.hasAttr("target")
									&& videoEl.attr(Define.STR_HREF).toLowerCase().contains(
											Define.STR_EXT_M3U8)) {
								selectedByVideoTypeEls.add(videoEl);
							}
						}
						
						int selectedByVideoTypeElsNumber = selectedByVideoTypeEls.size();
						if (selectedByVideoTypeElsNumber > 0) {

							// links are grouped by quality, each group holding the same number of entries
							int number = selectedByVideoTypeElsNumber
									/ videoIndexListNumber;

							// With labels normal then high and six links, number is 3. Entry 1
							// takes its name and normal from link 1 and high from link 4 (1*3+1).
							// A seventh link would be dropped by the integer division.
							for (int i = 0; i < number; i++) {
								Map<String, String> video = new HashMap<String, String>();
								video.put(Define.STR_NAME,
										selectedByVideoTypeEls.get(i).text());

								for (int videoIndex = 0; videoIndex < videoIndexListNumber; videoIndex++) {
									video.put(videoIndexList.get(videoIndex),
											selectedByVideoTypeEls.get(
													videoIndex * number + i)
													.attr(Define.STR_HREF));
								}

								videoList.add(video);
							}
						}
					}
				}
			} else {
				videoList = null;
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			videoList = null;
		}
		
		return videoList;
	}

	public static void main(String[] args) {
		
		String url = "http://m.pptv.com/show/WcexL5f9basOjPQ.html";
		// Escaped here because parseVideoPath decodes its argument first.
		url = URLEncoder.encode(url);
		List<Map<String, String>> videoList = new VideoUtil().parseVideoPath(url);
		if (videoList == null) {
			System.out.println("no video found");
			System.exit(1);
		}
		
		System.out.println(videoList.size());
		for (Map<String, String> map : videoList) {
			System.out.println("name:" + map.get(Define.STR_NAME));
			System.out.println(Define.STR_NORMAL + ":"
					+ map.get(Define.STR_NORMAL));
			System.out
					.println(Define.STR_HIGH + ":" + map.get(Define.STR_HIGH));
			System.out.println(
					Define.STR_X_HIGH + ":" + map.get(Define.STR_X_HIGH));
		}
	}
}
