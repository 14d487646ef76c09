package air.ane.sdkbase.functions;

import java.io.File;

/**
 * Progress of the apk download that UpdateApkService reports to UpdateFunction.
 */
public interface OnProgressListener {
	void onProgress(int percent);

	void onDownloadSuccess(File file);

	/**
	 * Carries no cause for the failure.
	 */
	void onDownloadError();
}
