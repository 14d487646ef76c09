/*
 * Checks FileUtil's MD5 of a stream and its suffix extraction for both File and String arguments.
 * Expected digests are fixed hex strings, and unreadable streams give null.
 */
package air.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import air.ane.utils.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

	@Test
	public void fileMD5IsLowerCaseHexWithEveryByteTwoDigits() {
		// md5("mos44") starts with the byte 0x01; md5("") holds 0x00, 0x04 and 0x09.
		assertEquals("018f8ad74ed3d59ed63c94b3e080163c", FileUtil.getFileMD5(stream("mos44")));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", FileUtil.getFileMD5(stream("")));
		// 300 lines of six bytes each make 1800 bytes, so the digest has to combine at least two
		// buffer reads.
		StringBuilder big = new StringBuilder(); // more than one 1024-byte read
		for (int i = 0; i < 300; i++) {
			big.append("mos44\n");
		}
		assertEquals("c2c778d036e92b47cef4b993d8ad8af5", FileUtil.getFileMD5(stream(big.toString())));
		// A read that throws makes getFileMD5 return null instead of passing the exception on.
		assertNull(FileUtil.getFileMD5(new InputStream() {
			@Override
			public int read() throws java.io.IOException {
				throw new java.io.IOException("unreadable");
			}
		}));
	}

	@Test
	public void suffixesOfFilesAndNames() {
		// The suffix is the text after the last dot, so "pack.tar.gz" gives "gz". The File form
		// returns "" when there is no dot or only a trailing dot, unlike the String form below.
		assertEquals("swf", FileUtil.getSuffix(new File("/sdcard/MOSDATA/Main.swf")));
		assertEquals("gz", FileUtil.getSuffix(new File("/sdcard/MOSDATA/pack.tar.gz")));
		assertEquals("", FileUtil.getSuffix(new File("/sdcard/MOSDATA/README")));
		assertEquals("", FileUtil.getSuffix(new File("/sdcard/MOSDATA/name.")));

		assertEquals("zip", FileUtil.getSuffix("res.v2.zip"));
		// No dot, a trailing dot, empty or null: the name comes back as it is.
		assertEquals("README", FileUtil.getSuffix("README"));
		assertEquals("name.", FileUtil.getSuffix("name."));
		assertEquals("", FileUtil.getSuffix(""));
		assertNull(FileUtil.getSuffix((String) null));
	}

	/**
	 * Feeds the UTF-8 bytes of the text to getFileMD5 as a stream.
	 */
	private static InputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}
}
