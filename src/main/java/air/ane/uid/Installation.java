package air.ane.uid;

import air.ane.sdkbase.SDKData;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A random id made on the first call and kept in a file under external storage's MOSDATA folder,
 * so it stays the same on every later call; null when the file cannot be written or read.
 */
public class Installation {
	private static final String INSTALLATION = "INSTALLATION";

	/**
	 * synchronized so that two first calls in this process cannot both write a UUID and answer
	 * different ids.
	 */
	public synchronized static String id(Context context) {
		File installation = new File(Environment.getExternalStorageDirectory(),
				SDKData.MOS_FOLDER + File.separator + INSTALLATION);
		try {
			if (!installation.exists()) {
				installation.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(installation);
				out.write(UUID.randomUUID().toString().getBytes());
				out.close();
			}
			RandomAccessFile f = new RandomAccessFile(installation, "r");
			// The whole file is read, so whatever text an existing file holds is taken as the id,
			// at any length.
			byte[] bytes = new byte[(int) f.length()];
			f.readFully(bytes);
			f.close();
			return new String(bytes);
		} catch (IOException e) {
			Log.e("ANE", "Installation->" + e.toString());
			return null;
		}
	}
}
