package com.galtenex.pricedekho.json.wrappers;

/**
 * The class LoginSignUpWrapper deserializes the login, sign-up and forgot-password json
 * responses: the outcome and message, and on success the user's session details.
 */
public class LoginSignUpWrapper {

	private boolean status;
	private String message;
	private boolean toast;
	private String userToken;
	private String userName;
	private String userEmail;
	private String secondaryEmail;
	private boolean isNewsletterEmail;
	private boolean isReferralEmail;
	private boolean isVerified;
	private int availableBalance;
	/**
	 * 1 when the login created the account.
	 */
	private int isSignup;

	public boolean isStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public boolean isToast() {
		return toast;
	}

	public String getUserToken() {
		return userToken;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public String getSecondaryEmail() {
		return secondaryEmail;
	}

	public boolean isNewsletterEmail() {
		return isNewsletterEmail;
	}

	public boolean isReferralEmail() {
		return isReferralEmail;
	}

	public boolean isVerified() {
		return isVerified;
	}

	public int getAvailableBalance() {
		return availableBalance;
	}

	public int getIsSignup() {
		return isSignup;
	}
}
