/*
 * Groups five independent account sections (user details, earnings, activity log, redeem and
 * support) as plain fields with pass-through accessors; none depends on another and no call order
 * applies.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.ActivityLog;
import com.galtenex.pricedekho.json.objects.Earnings;
import com.galtenex.pricedekho.json.objects.RedeemTab;
import com.galtenex.pricedekho.json.objects.SupportTab;
import com.galtenex.pricedekho.json.objects.UserDetails;

/**
 * The class MyAccountWrapper deserializes the MyAccount json response
 */

public class MyAccountWrapper {

	/**
	 * Each section stays null until its setter runs; unlike the list wrappers, this class does not
	 * implement BaseWrapper and has no getEntities view.
	 */
	private UserDetails userDetail;
	private Earnings earning;
	private ActivityLog activityLog;
	private RedeemTab redeem;
	private SupportTab support;
	

	public UserDetails getUserDetail() {
		return userDetail;
	}

	public void setUserDetail(UserDetails userDetail) {
		this.userDetail = userDetail;
	}

	public Earnings getEarning() {
		return earning;
	}

	public void setEarning(Earnings earning) {
		this.earning = earning;
	}

	public ActivityLog getActivityLog() {
		return activityLog;
	}

	public void setActivityLog(ActivityLog activityLog) {
		this.activityLog = activityLog;
	}

	public RedeemTab getRedeem() {
		return redeem;
	}

	public void setRedeem(RedeemTab redeem) {
		this.redeem = redeem;
	}

	public SupportTab getSupport() {
		return support;
	}

	public void setSupport(SupportTab support) {
		this.support = support;
	}
}
