// Replacement for the hot update's bsdiff patcher, on jbsdiff's Patch: applies a BSDIFF40 patch to
// the old file and writes the new file, throwing (and leaving no new file) when the patch fails.
package com.galasports.bsdiff;

import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class PatchUtil {
	public static void doPatch(String oldPath, String newPath, String patchPath) throws Exception {
		byte[] oldBytes = readAll(oldPath);
		byte[] patchBytes = readAll(patchPath);
		OutputStream out = new FileOutputStream(newPath);
		boolean done = false;
		try {
			Patch.patch(oldBytes, patchBytes, out);
			done = true;
		} finally {
			out.close();
			if (!done) {
				new File(newPath).delete();
			}
		}
	}

	private static byte[] readAll(String path) throws IOException {
		RandomAccessFile file = new RandomAccessFile(path, "r");
		try {
			byte[] bytes = new byte[(int) file.length()];
			file.readFully(bytes);
			return bytes;
		} finally {
			file.close();
		}
	}
}
