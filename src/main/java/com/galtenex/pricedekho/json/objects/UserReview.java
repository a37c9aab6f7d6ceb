package com.galtenex.pricedekho.json.objects;

import java.util.List;

/**
 * Users' reviews of a product: average rating, count per star and the reviews themselves.
 */
public class UserReview {
	private double averageRating;
	private int reviewCount;
	private RatingWiseCount ratingWiseCount;
	private List<UserReviewDetail> reviewDetail;

	public double getAverageRating() {
		return averageRating;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public RatingWiseCount getRatingWiseCount() {
		return ratingWiseCount;
	}

	public List<UserReviewDetail> getReviewDetail() {
		return reviewDetail;
	}

	/**
	 * Number of reviews giving one to five stars.
	 */
	public static class RatingWiseCount {
		private int first;
		private int second;
		private int third;
		private int fourth;
		private int fifth;

		public int getFirst() {
			return first;
		}

		public int getSecond() {
			return second;
		}

		public int getThird() {
			return third;
		}

		public int getFourth() {
			return fourth;
		}

		public int getFifth() {
			return fifth;
		}
	}

	/**
	 * One review; the description is HTML.
	 */
	public static class UserReviewDetail {
		private String user;
		private String date;
		private double rating;
		private String description;

		public String getUser() {
			return user;
		}

		public String getDate() {
			return date;
		}

		public double getRating() {
			return rating;
		}

		public String getDescription() {
			return description;
		}
	}
}
