/*
 * Static helpers for file names and content: getting an extension, hashing a string into a hex
 * name, adding up file sizes, taking a stream's MD5 as hex, and copying a stream to a fixed image
 * file on external storage. The methods are independent of each other; the ones that take an
 * InputStream close it before returning.
 */
package air.ane.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {
	/**
	 * 获取文件的后缀名，不含"."
	 */
	public static String getSuffix(File file) {
		String path = file.getName();
		// Only the last dot counts: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc", and "README"
		// gives "".
		int lastDot = path.lastIndexOf('.');
		if (lastDot >= 0) {
			return path.substring(lastDot + 1);
		} else {
			return "";
		}
	}

	public static String getSuffix(String pFileName) {
		if (null != pFileName && pFileName.length() > 0) {
			int dotPos = pFileName.lastIndexOf('.');
			// If there is no dot or the dot is the last character, the input comes back unchanged:
			// "a.txt" gives "txt", but "name." gives "name.". Null and "" are also returned as
			// given.
			if (dotPos > -1 && dotPos < (pFileName.length() - 1)) {
				return pFileName.substring(dotPos + 1);
			}
		}
		return pFileName;
	}

	public static String enFileName(String objName) {
		MessageDigest mDigest = null;

		try {
			mDigest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// Hashes the default-charset bytes of objName, so the same name always gives the same
		// output.
		mDigest.update(objName.getBytes());
		return StringHelper.bytesToHexString(mDigest.digest());
	}

	/**
	 * 获取文件总长度
	 */
	public static long getDirFileTotalSize(String[] paths) {
		long totalSize = 0;
		for (String filePath : paths) {
			File file = new File(filePath);
			// A missing path has length 0 and so adds nothing; an empty array gives 0.
			totalSize += file.length();
		}

		return totalSize;
	}

	/**
	 * 获取文件的MD5值
	 */
	public static String getFileMD5(InputStream is) {
		MessageDigest messageDigest = null;
		byte[] buffer = new byte[1024];
		int len;
		// The stream is closed on both paths. Any read or algorithm error makes the method return
		// null instead of a digest.
		try (is) {
			messageDigest = MessageDigest.getInstance("MD5");
			while ((len = is.read(buffer, 0, 1024)) != -1) {
				messageDigest.update(buffer, 0, len);
			}
		} catch (Exception e) {
			Log.e("ANE", "++--4--++" + e.toString());
			return null;
		}
		// 16进制数字
		String md5 = "";
		byte[] bytes = messageDigest.digest();
		for (int i = 0; i < bytes.length; i++) {
			// Adding 0x100 forces three hex digits, and substring(1) keeps the zero-padded last
			// two: 0x0a becomes 0x10a, then "10a", then "0a". The result is 32 lowercase
			// characters.
			md5 += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
		}
		return md5;
	}

	/**
	 * 将InputStream 转存为SDCard/mos_share.jpg文件
	 * 
	 * @return: SDCard/mos_share.jpg文件绝对路径
	 */
	public static String copyImageFile(InputStream is) throws IOException {
		// The path is fixed, so each call overwrites the previous copy.
		String imageUrl = Environment.getExternalStorageDirectory().getPath() + "/mos_share.jpg";
		File tempFile = new File(imageUrl);
		if (!tempFile.exists()) {
			tempFile.createNewFile();
		}
		int nread;
		byte[] buf = new byte[1024];

		// Both the input and the output stream are closed when the copy ends.
		try (is; FileOutputStream fos = new FileOutputStream(tempFile)) {
			// A zero-length read falls back to reading a single byte
			while ((nread = is.read(buf)) != -1) {
				if (nread != 0) {
					fos.write(buf, 0, nread);
				} else {
					int b = is.read();
					if (b < 0) {
						break;
					} else {
						fos.write(b);
					}
				}
			}
		}
		return imageUrl;
	}
}
