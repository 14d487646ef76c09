// Stand-in for the Facebook SDK's ShareDialog. The Facebook app (package com.facebook.katana) is not
// rebuilt: show() sends it the link or photo with Intent.ACTION_SEND for a result under REQUEST_CODE,
// and the CallbackManager maps that result to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
	public static final int REQUEST_CODE = 0xFB00;
	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	private final Activity activity;
	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
		((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK) {
					callback.onSuccess(new Sharer.Result());
				} else if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else {
					callback.onError(new FacebookException("Facebook share failed, result " + resultCode));
				}
			}
		});
	}

	public void show(ShareContent content) {
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage(FACEBOOK_PACKAGE);
		if (content instanceof ShareLinkContent) {
			ShareLinkContent link = (ShareLinkContent) content;
			intent.setType("text/plain")
					.putExtra(Intent.EXTRA_TEXT, String.valueOf(link.contentUrl))
					.putExtra(Intent.EXTRA_SUBJECT, link.contentTitle)
					.putExtra(Intent.EXTRA_TITLE, link.contentDescription);
		} else {
			// Only the first photo is handed on.
			SharePhoto photo = ((SharePhotoContent) content).photos.get(0);
			intent.setType("image/*")
					.putExtra(Intent.EXTRA_STREAM, photo.imageUrl)
					.putExtra(Intent.EXTRA_TEXT, photo.caption);
		}
		try {
			activity.startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			// A missing app means an error here; the Facebook SDK's automatic mode can fall back
			// to a web dialog for links.
			if (callback != null) {
				callback.onError(new FacebookException("Facebook app not found: " + e.getMessage()));
			}
		}
	}
}
