// Replacement for the support library's FileProvider.getUriForFile: a content:// uri under the given
// authority whose path is the file's absolute path (no path-root mapping).
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {

	public static Uri getUriForFile(Context context, String authority, File file) {
		return new Uri.Builder().scheme("content").authority(authority)
				.path(file.getAbsolutePath()).build();
	}
}
