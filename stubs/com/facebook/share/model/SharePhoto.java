// Stand-in for the Facebook SDK's SharePhoto: a photo uri with its caption.
package com.facebook.share.model;

import android.net.Uri;

public final class SharePhoto {
	public final Uri imageUrl;
	public final String caption;

	private SharePhoto(Builder b) {
		imageUrl = b.imageUrl;
		caption = b.caption;
	}

	public static class Builder {
		private Uri imageUrl;
		private String caption;

		public Builder setImageUrl(Uri url) {
			imageUrl = url;
			return this;
		}

		public Builder setCaption(String text) {
			caption = text;
			return this;
		}

		public SharePhoto build() {
			return new SharePhoto(this);
		}
	}
}
