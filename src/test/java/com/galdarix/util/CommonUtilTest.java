/*
 * Checks CommonUtil's Base64 helpers and page fetch. Encoded text must hold no newline and must
 * decode back, and empty or null input must give null. Pages come from LookupProxy, whose answer
 * is set before each fetch.
 */
package com.galdarix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galdarix.LookupProxy;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CommonUtilTest {

	@Test
	public void base64RoundTripsUtf8TextOnOneLine() {
		String text = "视频: 第1段 of a long enough address to pass seventy-six characters of Base64";
		String encoded = CommonUtil.encryptBASE64(text.getBytes(StandardCharsets.UTF_8));

		assertEquals(-1, encoded.indexOf('\n'));
		assertEquals(text, CommonUtil.decryptBASE64(encoded));
		assertNull(CommonUtil.decryptBASE64(""));
		assertNull(CommonUtil.decryptBASE64(null));
	}

	@Test
	public void fetchesAllLinesAsUtf8AndNothingOnErrorStatus() throws Exception {
		LookupProxy.start();
		URL page = new URL("http://www.flvxz.com/page");
		LookupProxy.answer(200, "<p>普清</p>\n<p>高清</p>\r\n");
		// LF and CRLF line ends are both dropped, so the lines are joined with no separator, and a
		// non-200 status yields an empty result.
		assertEquals("<p>普清</p><p>高清</p>", CommonUtil.getHtmlContent(page).toString());

		LookupProxy.answer(404, "<p>missing</p>");
		assertEquals("", CommonUtil.getHtmlContent(page).toString());
	}
}
