/*
 * Shares an image, or a link with an icon, to Sina Weibo, WeChat or Tencent depending on snsID.
 * Callers fill the static fields and context, then call startShare, which first copies the local
 * image through FileUtil. For Weibo and WeChat links it downloads the link icon on a background
 * task and shares from onPostExecute; all other cases share at once. The task reads snsID and the
 * other statics only when it finishes, so they must not change while a download is pending.
 */
package air.ane.umeng.share;

import air.ane.sdkbase.SDKData;
import air.ane.share.sina.WBShareActivity;
import air.ane.share.tencent.TencentActivity;
import air.ane.share.tencent.WeixinShare;
import air.ane.utils.FileUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.adobe.fre.FREContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShareHelper {
	public static String app_url;
	public static String title;
	public static String shareContent;
	public static String link;
	public static String imageUrl;
	public static String linkIconUrl;
	public static int snsID;
	public static FREContext context = null;
	/**
	 * Instance field set only when a link is present; Tencent receives it even when it is null.
	 */
	private String iconImageUrl;

	public void startShare() {
		app_url = SDKData.APP_URL;
		// An empty link counts as no link, which selects the plain image share below.
		if (link != null && link.equals("")) {
			link = null;
		}
		if (link != null) {
			iconImageUrl = linkIconUrl;
		}

		File jpgFile = new File(imageUrl);
		// If the file cannot be opened or copied, imageUrl keeps the original path.
		try {
			FileInputStream in = new FileInputStream(jpgFile);
			imageUrl = FileUtil.copyImageFile(in);
		} catch (Exception e) {
		}

		// 11 goes to Sina, 15 to WeChat and 20 to Tencent; any other value shares nothing.
		switch (snsID) {
		case 11:
			if (link == null) {
				shareToSina(null);
			} else {
				// The share waits for the icon download; if the download fails, a toast is shown
				// and nothing is shared.
				new ImageDownloadTask().execute(iconImageUrl);
			}
			break;
		case 15:
			if (link == null) {
				shareToWechat(null);
			} else {
				new ImageDownloadTask().execute(iconImageUrl);
			}
			break;
		case 20:
			shareToTencent();
			break;
		default:
			break;
		}
	}

	private void shareToWechat(Bitmap bitmap) {
		if (link != null) {
			new WeixinShare(context.getActivity(), imageUrl, link, title,
					shareContent).shareLink(bitmap);
		} else {
			new WeixinShare(context.getActivity(), imageUrl).share();
		}
	}

	private void shareToSina(Bitmap bitmap) {
		Intent intent = new Intent(context.getActivity(), WBShareActivity.class);
		intent.putExtra("app_url", app_url);
		intent.putExtra("title", title);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("imageUrl", imageUrl);
		// Only link shares carry the link and the downloaded icon bitmap.
		if (link != null) {
			intent.putExtra("link", link);
			intent.putExtra("bitmap", bitmap);
		}
		context.getActivity().startActivity(intent);
	}

	private void shareToTencent() {
		Intent intent = new Intent(context.getActivity(), TencentActivity.class);
		intent.putExtra("app_url", app_url);
		intent.putExtra("title", title);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("link", link);
		intent.putExtra("iconImageUrl", iconImageUrl);

		context.getActivity().startActivity(intent);
	}

	class ImageDownloadTask extends AsyncTask<String, Integer, Bitmap> {
		private InputStream getImageStream(String path) throws Exception {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			// Any other status returns null, so no bitmap is decoded and onPostExecute shows the
			// failure toast.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return conn.getInputStream();
			}
			return null;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bmp = null;
			InputStream inputStream = null;
			try {
				inputStream = getImageStream(params[0]);
				bmp = BitmapFactory.decodeStream(inputStream);

			} catch (Exception e) {

			} finally {
				// The stream is closed here whether decoding succeeded or threw.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (Exception e) {
				}
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Runs on the UI thread; a null bitmap covers both network and decode failures.
			if (bitmap != null) {
				switch (snsID) {
				case 11:
					shareToSina(bitmap);
					break;
				case 15:
					shareToWechat(bitmap);
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(context.getActivity(), "图片加载失败,请检查网络连接",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
