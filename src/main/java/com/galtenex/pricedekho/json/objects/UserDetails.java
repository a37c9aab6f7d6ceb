/*
 * Holder of the user's profile and balance; name, mobile number, address, state and pincode have
 * setters, while balance, last login and sign-up reward message are read-only here.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * The signed-in user's profile and balance from the account page.
 */
public class UserDetails {
	private String name;
	private String mobileNumber;
	private String address;
	private String state;
	/**
	 * Kept as text, so leading zeros and any format survive unchanged.
	 */
	private String pincode;
	/**
	 * Has no setter, so only whatever filled the object sets the balance.
	 */
	private double availableBalance;
	private String lastLogin;
	private String signUpRewardMessage;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	public String getSignUpRewardMessage() {
		return signUpRewardMessage;
	}
}
