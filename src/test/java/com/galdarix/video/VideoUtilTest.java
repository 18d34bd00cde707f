/*
 * Runs VideoUtil.parseVideoPath against pages served by LookupProxy and checks both the request it
 * sends and the list of name-and-quality maps it returns, or null. The proxy is started once for
 * the class, and its answer and lastRequest are static, so each test sets its own answer first.
 */
package com.galdarix.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galdarix.LookupProxy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class VideoUtilTest {

	/**
	 * Two styled labels, one link with a target attribute, then two links per quality; entries
	 * must pair the n links with the h links by position and leave out the target link.
	 */
	private static final String PPTV_ANSWER = "<span style='color:red'>普清</span>"
			+ "<span style='color:red'>高清</span>"
			+ "<a href='http://x/ad.m3u8' target='_blank'>ad</a>"
			+ "<a href='http://x/n1.m3u8'>第1段</a><a href='http://x/n2.m3u8'>第2段</a>"
			+ "<a href='http://x/h1.m3u8'>h1</a><a href='http://x/h2.m3u8'>h2</a>";

	@BeforeClass
	public static void startProxy() throws Exception {
		LookupProxy.start();
	}

	@Test
	public void resolvesPptvPageIntoOneLinkPerQuality() {
		LookupProxy.answer(200, PPTV_ANSWER);
		List<Map<String, String>> videos = new VideoUtil().parseVideoPath(
				URLEncoder.encode("http://m.pptv.com/show/~a.html", StandardCharsets.UTF_8));

		// The m.pptv.com address must reach /getFlv.php in its v.pptv.com form, Base64-encoded in
		// the url parameter.
		assertEquals("/getFlv.php", LookupProxy.lastRequest.getPath());
		// read as a server reads a query; this address's Base64 holds a '+'
		String sent = URLDecoder.decode(LookupProxy.lastRequest.getRawQuery().substring("url=".length()),
				StandardCharsets.UTF_8);
		assertEquals("http://v.pptv.com/show/~a.html",
				new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8));
		assertEquals(2, videos.size());
		assertEquals("第1段", videos.get(0).get("name"));
		assertEquals("http://x/n1.m3u8", videos.get(0).get("normal"));
		assertEquals("http://x/h1.m3u8", videos.get(0).get("high"));
		assertEquals("第2段", videos.get(1).get("name"));
		assertEquals("http://x/n2.m3u8", videos.get(1).get("normal"));
		assertEquals("http://x/h2.m3u8", videos.get(1).get("high"));
	}

	@Test
	public void mp4LabelPutsEveryMp4LinkUnderNormal() {
		LookupProxy.answer(200, "<span style='x'>超清</span><span style='x'>mp4</span>"
				+ "<a href='http://x/1.mp4'>one</a><a href='http://x/2.MP4'>two</a>"
				+ "<a href='http://x/3.m3u8'>three</a>");
		// With an mp4 label, only links ending in .mp4, in either case, become entries; each is
		// named by its link text, with the link under normal and no xhigh.
		List<Map<String, String>> videos = new VideoUtil().parseVideoPath("http%3A%2F%2Fv.youku.com%2Fa");

		assertEquals(2, videos.size());
		assertEquals("one", videos.get(0).get("name"));
		assertEquals("http://x/1.mp4", videos.get(0).get("normal"));
		assertEquals("http://x/2.MP4", videos.get(1).get("normal"));
		assertNull(videos.get(0).get("xhigh"));

		LookupProxy.answer(200, "<span style='x'>MP4</span><a href='http://x/1.m3u8'>one</a>");
		// An mp4 label with no .mp4 links gives null, not an empty list.
		assertNull(new VideoUtil().parseVideoPath("http%3A%2F%2Fv.youku.com%2Fa"));
	}

	@Test
	public void givesNullWithoutStyledSpanOrOnErrorStatus() {
		// A span with no style attribute does not count as a label, so the result is null.
		LookupProxy.answer(200, "<span>普清</span><a href='http://x/n1.m3u8'>n1</a>");
		assertNull(new VideoUtil().parseVideoPath("http%3A%2F%2Fv.pptv.com%2Fa"));

		LookupProxy.answer(500, PPTV_ANSWER);
		assertNull(new VideoUtil().parseVideoPath("http%3A%2F%2Fv.pptv.com%2Fa"));
	}

	@Test
	public void sampleRunPrintsCountThenEachEntry() {
		LookupProxy.answer(200, PPTV_ANSWER);
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			VideoUtil.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}

		// Line separators are folded to \n so the check holds on any platform.
		assertEquals("2\nname:第1段\nnormal:http://x/n1.m3u8\nhigh:http://x/h1.m3u8\nxhigh:null\n"
				+ "name:第2段\nnormal:http://x/n2.m3u8\nhigh:http://x/h2.m3u8\nxhigh:null\n",
				printed.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n"));
	}
}
