// Stand-in for the Facebook SDK's ShareLinkContent: a link with its title and description.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
	/**
	 * These are public fields here; the Facebook SDK exposes them through getters such as
	 * getContentUrl.
	 */
	public final Uri contentUrl;
	public final String contentTitle;
	public final String contentDescription;

	private ShareLinkContent(Builder b) {
		contentUrl = b.contentUrl;
		contentTitle = b.contentTitle;
		contentDescription = b.contentDescription;
	}

	public static class Builder {
		private Uri contentUrl;
		private String contentTitle;
		private String contentDescription;

		public Builder setContentUrl(Uri url) {
			contentUrl = url;
			return this;
		}

		public Builder setContentTitle(String title) {
			contentTitle = title;
			return this;
		}

		public Builder setContentDescription(String description) {
			contentDescription = description;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(this);
		}
	}
}
