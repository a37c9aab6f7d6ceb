package com.google.android.gms.ads.doubleclick;

/** Stand-in for the Google ads PublisherAdRequest: a request with no targeting. */
public final class PublisherAdRequest {
	private PublisherAdRequest() {
	}

	public static final class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
