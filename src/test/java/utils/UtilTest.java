/*
 * Checks that Util.replace fills each [key] from the properties once, so a value that holds
 * brackets is not expanded again. Text without '[' passes through unchanged, and an unknown key or
 * an unclosed bracket in the array form throws ReplaceError.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;

public class UtilTest {

	@Test
	public void replaceFillsKeysOnceAndRejectsUnknownOrUnmatched() throws Exception {
		Properties p = new Properties();
		p.setProperty("ucb", "0A80");
		p.setProperty("x", "[ucb]");
		assertEquals("//QLU0A80 JOB", Util.replace("//QLU[ucb] JOB", p));
		// [x] becomes the literal "[ucb]", while the later [ucb] becomes 0A80.
		assertEquals("a[ucb]b 0A80", Util.replace("a[x]b [ucb]", p));
		assertEquals("no keys ]", Util.replace("no keys ]", p));
		try {
			Util.replace("[nokey]", p);
			fail();
		} catch (ReplaceError e) {
		}
		try {
			Util.replace(new String[] {"[ucb]", "[ucb"}, p);
			fail();
		} catch (ReplaceError e) {
		}
	}
}
