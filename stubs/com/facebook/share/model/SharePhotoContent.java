// Stand-in for the Facebook SDK's SharePhotoContent: the photos of one share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
	/**
	 * Public field here; the Facebook SDK offers getPhotos() instead.
	 */
	public final List<SharePhoto> photos;

	private SharePhotoContent(Builder b) {
		photos = Collections.unmodifiableList(new ArrayList<SharePhoto>(b.photos));
	}

	public static class Builder {
		private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

		public Builder addPhoto(SharePhoto photo) {
			photos.add(photo);
			return this;
		}

		public SharePhotoContent build() {
			return new SharePhotoContent(this);
		}
	}
}
