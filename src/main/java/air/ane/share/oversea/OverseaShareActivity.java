/*
 * Carries out one share to Twitter, Instagram or Facebook from intent extras, choosing by snsID
 * (22, 27, anything else). It first makes sure the storage permission is granted, then shares
 * either a local image or, when a link is given, a link. Results go back to AIR through
 * SDKExtension.callback as share_success or share_cancel. ShareHelperSEA.shareBoardCount is shared
 * with onResume, which finishes the activity once the count reaches 2.
 */
package air.ane.share.oversea;

import air.ane.sdkbase.R;
import air.ane.sdkbase.SDKExtension;
import air.ane.share.ShareHelperSEA;
import air.ane.utils.AppUtil;
import air.ane.utils.FileUtil;
import air.ane.utils.RUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class OverseaShareActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

	public static final int SHARE_TO_TWITTER_CODE = 8000;
	public static final int SHARE_TO_INSTAGRAM_CODE = 8001;
	private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
	private static final String INSTAGRAM_PACKAGE_NAME = "com.instagram.android";
	private static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
	private static final String MIME_TYPE_JPEG = "image/jpeg";
	private static final String MIME_TYPE_PLAIN_TEXT = "text/plain";
	private String app_url, title, shareContent, imageUrl, link, linkIconUrl;
	private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 666;
	private ShareDialog shareDialog;
	private int snsID;
	/**
	 * Static so it outlives this activity; it is created lazily on the first Facebook share and
	 * reused afterwards.
	 */
	public static CallbackManager callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read and the share started only on a fresh launch, not when the activity is
		// recreated with saved state.
		if (savedInstanceState == null) {
			Bundle b = getIntent().getExtras();
			app_url = b.getString("app_url");
			title = b.getString("title");
			shareContent = b.getString("shareContent");
			imageUrl = b.getString("imageUrl");
			snsID = b.getInt("snsID");
			link = b.getString("link");
			linkIconUrl = b.getString("linkIconUrl");
			// An empty link becomes null; from here on a null link means an image share and a
			// non-null one a link share.
			if (link != null && link.equals("")) {
				link = null;
			}
			if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
			} else {
				doShare();
			}
		}
	}

	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				doShare();
			} else {
				Toast.makeText(this, "permission denied!!!", Toast.LENGTH_LONG).show();
				cancelShare();
				finish();
			}
			return;
		}
	}

	private void doShare() {
		// For an image share the file at imageUrl is copied via FileUtil.copyImageFile and
		// imageUrl is replaced by the returned path; if that throws, a toast shows and the
		// original path is kept.
		if (link == null) {
			try {
				imageUrl = FileUtil.copyImageFile(new FileInputStream(new File(imageUrl)));
			} catch (Exception e) {
				Toast.makeText(this, "permission denied->" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		// Set before dispatching; the not-installed branches reset it to 0, and onResume finishes
		// the activity whenever it is at least 2.
		ShareHelperSEA.shareBoardCount = 2;
		if (snsID == 22) {
			shareToTwitter();
		} else if (snsID == 27) {
			shareToInstagram();
		} else {
			shareToFacebook();
		}
	}

	private void shareToInstagram() {
		if (!AppUtil.isAppInstalled(this, INSTAGRAM_PACKAGE_NAME)) {
			Toast.makeText(this, RUtil.getRString(R.string.share_helper_instagram_app_not_installed),
					Toast.LENGTH_LONG).show();
			ShareHelperSEA.shareBoardCount = 0;
			finish();
			return;
		}

		Intent share = new Intent(Intent.ACTION_SEND);

		share.setType("image/*");
		File media = new File(imageUrl);

		// The authority is the package name plus ".fileprovider", which must match a FileProvider
		// declared by the app, or getUriForFile throws IllegalArgumentException.
		Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", media);
		share.putExtra(Intent.EXTRA_STREAM, photoURI);
		share.putExtra(Intent.EXTRA_TEXT, title);
		// Restricts the send to Instagram, with the title as the accompanying text.
		share.setPackage(INSTAGRAM_PACKAGE_NAME);

		startActivityForResult(share, SHARE_TO_INSTAGRAM_CODE);

	}

	private void shareToTwitter() {
		Intent intent;
		if (!AppUtil.isAppInstalled(this, TWITTER_PACKAGE_NAME)) {
			Toast.makeText(this, RUtil.getRString(R.string.share_helper_twitter_app_not_installed),
					Toast.LENGTH_LONG).show();
			ShareHelperSEA.shareBoardCount = 0;
			finish();
			return;
		}
		intent = new Intent(Intent.ACTION_SEND);
		if (link == null) {
			File media = new File(imageUrl);
			Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", media);
			intent.putExtra(Intent.EXTRA_TEXT, shareContent);
			intent.setType(MIME_TYPE_PLAIN_TEXT);
			intent.putExtra(Intent.EXTRA_STREAM, photoURI);
			// The second setType replaces the first, so the intent goes out as image/jpeg carrying
			// both the text and the image.
			intent.setType(MIME_TYPE_JPEG);
			final PackageManager pm = getPackageManager();
			final List<ResolveInfo> matches = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			// The first matching activity whose package starts with the Twitter package name is
			// targeted explicitly; if none matches, the intent stays implicit and the system
			// resolves it.
			for (final ResolveInfo info : matches) {
				if (info.activityInfo.packageName.startsWith(TWITTER_PACKAGE_NAME)) {
					intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
					break;
				}
			}
			startActivityForResult(intent, SHARE_TO_TWITTER_CODE);

		} else {
			// A link share first downloads the link icon; onPostExecute continues the Twitter
			// share.
			new ImageDownloadTask().execute(linkIconUrl);

		}
	}

	private void shareToFacebook() {
		if (!AppUtil.isAppInstalled(this, FACEBOOK_PACKAGE_NAME)) {
			Toast.makeText(this, RUtil.getRString(R.string.share_helper_facebook_app_not_installed),
					Toast.LENGTH_LONG).show();
			ShareHelperSEA.shareBoardCount = 0;
			finish();
			return;

		}
		// The Facebook SDK is initialised only together with the first CallbackManager.
		if(callbackManager == null){
			FacebookSdk.sdkInitialize(this);
			callbackManager = CallbackManager.Factory.create();
		}
		if(shareDialog==null){
			shareDialog = new ShareDialog(this);
			// Success reports share_success and cancel reports share_cancel; an error is only
			// logged, so AIR receives no callback for it.
			shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
				@Override
				public void onSuccess(Sharer.Result result) {
					Log.e("MOS", "FacebookSdk success");
					SDKExtension.callback("share_success");
				}

				@Override
				public void onError(FacebookException error) {
					Log.e("MOS", "FacebookSdk error");
				}

				@Override
				public void onCancel() {
					Log.e("MOS", "FacebookSdk onCancel");
					cancelShare();
				}

			});
		}
			if (link != null) {
				ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(link))
						.setContentTitle(title).setContentDescription(shareContent)
						.build();
				shareDialog.show(content);
			} else {
				SharePhoto photo =  new SharePhoto.Builder().setCaption(title).setImageUrl(Uri.fromFile(new File(imageUrl))).build();
				SharePhotoContent content = new SharePhotoContent.Builder()
						.addPhoto(photo).build();
				shareDialog.show(content);
			}

	}

	private void cancelShare() {
		SDKExtension.callback("share_cancel");
		Toast.makeText(this, "cancel share",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Instagram and Twitter report share_success whatever the result code, then finish; every
		// result is also passed to the Facebook CallbackManager so its ShareDialog callback fires.
		if (requestCode == SHARE_TO_INSTAGRAM_CODE || requestCode == SHARE_TO_TWITTER_CODE) {
			SDKExtension.callback("share_success");
			finish();
		}

		if(callbackManager!=null){
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ShareHelperSEA.shareBoardCount >= 2) {
			finish();
		}
	}

	class ImageDownloadTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			InputStream fs;
			try {
				fs = getImageStream(params[0]);
				// imageUrl is set to a fixed file on external storage before the copy, and any
				// exception from the fetch or the copy sets it to null, which onPostExecute treats
				// as an HTTP error.
				imageUrl = Environment.getExternalStorageDirectory().getPath() + "/mos_share.jpg";
				FileUtil.copyImageFile(fs);
			} catch (Exception e) {
				imageUrl = null;
			}
			return imageUrl;
		}

		@Override
		protected void onPostExecute(final String imageUrl) {
			if (imageUrl != null) {
				// Only snsID 22 is handled; for other ids nothing further is done here.
				switch (snsID) {
					case 22:
						File media = new File(imageUrl);
						Uri photoURI = FileProvider.getUriForFile(OverseaShareActivity.this, getPackageName() + ".fileprovider", media);
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_STREAM, photoURI);
						intent.setType(MIME_TYPE_JPEG);
						intent.putExtra(Intent.EXTRA_TEXT, link);
						// setType is called twice, so the intent goes out as text/plain with the
						// link as text and the icon as a stream.
						intent.setType(MIME_TYPE_PLAIN_TEXT);
						final PackageManager pm = getPackageManager();
						final List<ResolveInfo> matches = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
						for (final ResolveInfo info : matches) {
							if (info.activityInfo.packageName.startsWith(TWITTER_PACKAGE_NAME)) {
								intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
								break;
							}
						}
						startActivityForResult(intent, SHARE_TO_TWITTER_CODE);
						break;
					default:
				}
			} else {
				Toast.makeText(OverseaShareActivity.this, "http error",Toast.LENGTH_LONG).show();
			}

		}

		/**
		 * Uses the system http.agent value as User-Agent and a 5000 ms connect timeout; any status
		 * other than 200 returns null instead of a stream.
		 */
		private InputStream getImageStream(String path) throws Exception {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", System.getProperty("http.agent"));
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return conn.getInputStream();
			}
			return null;
		}
	}
}
