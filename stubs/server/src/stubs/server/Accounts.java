// Stand-in for the web service's account calls (sign-in, sign-up, password, verification, profile,
// cashback account, claims, redeem, support, promo codes, campaigns) and for the alerts, reviews and
// clickout records. Accounts start from data/users.json; everything written is kept for the run.
package stubs.server;

import static stubs.server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;

class Accounts {

	static final List<JsonObject> users = new ArrayList<>();
	/** Session tokens (user_token) and e-mail verification codes -> user. */
	static final Map<String, JsonObject> sessions = new ConcurrentHashMap<>(), codes = new ConcurrentHashMap<>();
	static final List<JsonObject> alerts = new ArrayList<>(), tickets = new ArrayList<>(), clicks = new ArrayList<>();
	static final Map<String, JsonObject> campaigns = new ConcurrentHashMap<>();
	static final AtomicLong ids = new AtomicLong(9100);

	static void load(JsonObject data) {
		users.addAll(objs(a(data, "users")));
	}

	static void register() {
		Map<String, Function<Req, JsonElement>> m = Map.ofEntries(Map.entry("userlogin", Accounts::login),
				Map.entry("registeruser", Accounts::signUp), Map.entry("forgotpassword", Accounts::forgot),
				Map.entry("resendverificationemail", Accounts::resend), Map.entry("getuserverifiedstatus", Accounts::verified),
				Map.entry("getmyaccountdetails", Accounts::account), Map.entry("getvisitstoredetails", Accounts::visits),
				Map.entry("getmissingticketformdetail", Accounts::claimForm), Map.entry("claimmissingcashback", Accounts::claim),
				Map.entry("redeemcashback", Accounts::redeem), Map.entry("writeus", Accounts::writeUs),
				Map.entry("updateuserpersonaldetail", Accounts::profile), Map.entry("updateuserpassword", Accounts::password),
				Map.entry("applypromocode", Accounts::promo), Map.entry("updatecampaign", Accounts::campaign),
				Map.entry("alert", Accounts::alert), Map.entry("savereview", Accounts::review),
				Map.entry("insertcartdetail", Accounts::click));
		m.forEach((k, f) -> API.put(k, r -> {
			synchronized (Accounts.class) {
				return f.apply(r);
			}
		}));
	}

	static JsonObject byEmail(String email) {
		return users.stream().filter(u -> !email.isEmpty() && s(u, "email").equalsIgnoreCase(email)).findFirst().orElse(null);
	}

	static JsonObject user(Req r) {
		return sessions.get(r.s("user_token"));
	}

	static boolean email(String s) {
		return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	/**
	 * Nothing is mailed here: the message, including any verification code or temporary password,
	 * is only printed to standard output, although the replies built from it tell the user a mail
	 * has been sent.
	 */
	static void mail(JsonObject u, String subject, String body) {
		System.out.println("MAIL to " + s(u, "email") + ": " + subject + " - " + body);
	}

	static void sendVerification(JsonObject u) {
		String code = UUID.randomUUID().toString().replace("-", "");
		codes.put(code, u);
		mail(u, "Verify your e-mail address", "http://www.shopsite.example/site/verify?code=" + code);
	}

	// --- cashback account ----------------------------------------------------------------------------

	static double sum(JsonObject u, String list, String field, int... codes) {
		double t = 0;
		for (JsonObject x : objs(a(u, list)))
			for (int c : codes)
				if (l(x, "statusCode") == c)
					t += d(x, field);
		return t;
	}

	/** lifetime, pending, confirmed-and-unpaid (available), paid-or-processing, missing. */
	static JsonObject earnings(JsonObject u) {
		double pending = sum(u, "transactions", "cashbackAmount", 0), confirmed = sum(u, "transactions", "cashbackAmount", 1);
		double paid = sum(u, "payments", "amount", 0, 1);
		return o("lifetimeCashback", pending + confirmed, "pendingCashback", pending, "paidCashback", paid,
				"availableBalance", confirmed - paid, "missingCashback", sum(u, "claims", "amount", 0));
	}

	static double balance(JsonObject u) {
		return d(earnings(u), "availableBalance");
	}

	/** Credits a promo code's bonus once per account; answers the code's message or why it failed. */
	static String[] applyPromo(JsonObject u, String code) {
		JsonObject promo = objs(a(Catalog.config, "promoCodes")).stream().filter(p -> s(p, "code").equalsIgnoreCase(code))
				.findFirst().orElse(null);
		if (promo == null)
			return new String[] {null, "The promo code " + code + " is not valid"};
		String id = "PROMO-" + s(promo, "code");
		if (objs(a(u, "transactions")).stream().anyMatch(t -> s(t, "idOrder").equals(id)))
			return new String[] {null, "You have already used the promo code " + s(promo, "code")};
		a(u, "transactions").add(o("idOrder", id, "store", "Bonus", "date", now().substring(0, 10), "totalAmount", 0,
				"cashbackAmount", l(promo, "amount"), "status", "Confirmed", "statusCode", 1, "type", "Promo",
				"product", s(promo, "message"), "platform", "Android"));
		u.addProperty("signUpReward", s(promo, "message"));
		return new String[] {s(promo, "message"), null};
	}

	// --- sign-in ----------------------------------------------------------------------------------

	static JsonObject session(JsonObject u, String message, boolean signup, boolean toast) {
		String token = "ut" + UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, u);
		u.addProperty("previousLogin", s(u, "lastLogin"));
		u.addProperty("lastLogin", now());
		boolean news = b(u, "newsletter"), ref = b(u, "referral"), ver = b(u, "verified");
		JsonObject out = result(true, message);
		for (Object[] kv : new Object[][] {{"toast", toast}, {"userToken", token}, {"userName", s(u, "name")},
				{"userEmail", s(u, "email")}, {"secondaryEmail", s(u, "secondaryEmail")}, {"isNewsletterEmail", news},
				{"newsletterEmail", news}, {"isReferralEmail", ref}, {"referralEmail", ref}, {"isVerified", ver},
				{"verified", ver}, {"availableBalance", (int) balance(u)}, {"isSignup", signup ? 1 : 0}})
			out.add((String) kv[0], j(kv[1]));
		return out;
	}

	static JsonObject newUser(String email, String name, boolean verified) {
		JsonObject u = o("email", email, "password", "", "name", name, "verified", verified, "mobile", "", "address", "",
				"state", "", "pincode", "", "secondaryEmail", "", "newsletter", true, "referral", false, "lastLogin", "",
				"social", new JsonObject(), "transactions", new JsonArray(), "payments", new JsonArray(), "claims", new JsonArray(),
				"visits", new JsonArray());
		users.add(u);
		return u;
	}

	static JsonElement login(Req r) {
		String email = r.s("email"), source = r.s("source").toLowerCase(Locale.ROOT), uid = r.s("u_id");
		JsonObject u;
		boolean created = false;
		if (!source.isEmpty()) {
			if (uid.isEmpty())
				return result(false, "We could not read your " + source + " account");
			u = users.stream().filter(x -> s(x.getAsJsonObject("social"), source).equals(uid)).findFirst().orElse(byEmail(email));
			if (u == null) {
				if (!email(email))
					return result(false, "Your " + source + " account does not share an e-mail address");
				String local = email.substring(0, email.indexOf('@'));
				u = newUser(email, Character.toUpperCase(local.charAt(0)) + local.substring(1), true);
				created = true;
			}
			u.getAsJsonObject("social").addProperty(source, uid);
		} else {
			if (email.isEmpty() || r.s("password").isEmpty())
				return result(false, "Please enter your e-mail address and password");
			u = byEmail(email);
			if (u == null || !s(u, "password").equals(r.p.get("password")))
				return result(false, "Invalid e-mail address or password");
		}
		String msg = created ? "Welcome, " + s(u, "name") + "! Your account has been created." : "Welcome back, " + s(u, "name") + "!";
		if (!r.s("promocode").isEmpty()) {
			String[] p = applyPromo(u, r.s("promocode"));
			msg += " " + (p[0] != null ? p[0] + "." : p[1] + ".");
		}
		return session(u, msg, created, true);
	}

	static JsonElement signUp(Req r) {
		String email = r.s("email"), pw = r.p.getOrDefault("password", ""), promo = r.s("promocode");
		if (!email(email))
			return result(false, "Please enter a valid e-mail address");
		if (pw.length() < 6)
			return result(false, "Your password must have at least 6 characters");
		if (byEmail(email) != null)
			return result(false, "An account with " + email + " already exists. Please sign in.");
		boolean valid = promo.isEmpty() || objs(a(Catalog.config, "promoCodes")).stream().anyMatch(p -> s(p, "code").equalsIgnoreCase(promo));
		if (!valid)
			return result(false, "The promo code " + promo + " is not valid");
		String local = email.substring(0, email.indexOf('@'));
		JsonObject u = newUser(email, Character.toUpperCase(local.charAt(0)) + local.substring(1), false);
		u.addProperty("password", pw);
		String reward = promo.isEmpty() ? null : applyPromo(u, promo)[0];
		sendVerification(u);
		String msg = "Welcome! We have sent a verification mail to " + email + "." + (reward != null ? " " + reward + "." : "");
		return session(u, msg, true, reward != null);
	}

	static JsonElement forgot(Req r) {
		JsonObject u = byEmail(r.s("email"));
		if (!email(r.s("email")))
			return result(false, "Please enter a valid e-mail address");
		if (u == null)
			return result(false, "No account is registered with " + r.s("email"));
		u.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
		mail(u, "Your new password", "Sign in with the temporary password " + s(u, "password") + " and change it in My Account");
		return result(true, "We have mailed a new password to " + s(u, "email"));
	}

	static JsonElement resend(Req r) {
		JsonObject u = user(r);
		if (u == null)
			return result(false, "Please sign in again");
		if (b(u, "verified"))
			return result(true, "Your e-mail address " + s(u, "email") + " is already verified");
		sendVerification(u);
		return result(true, "We have sent a verification mail to " + s(u, "email"));
	}

	static JsonElement verified(Req r) {
		JsonObject u = user(r);
		JsonObject out = result(u != null, u == null ? "Please sign in again" : s(u, "email"));
		out.addProperty("isVerified", u != null && b(u, "verified"));
		out.addProperty("verified", u != null && b(u, "verified"));
		return out;
	}

	// --- my account -------------------------------------------------------------------------------

	/** A user's list, newest first (by the given date field). */
	static List<JsonElement> newest(JsonObject u, String list, String date) {
		List<JsonObject> v = objs(a(u, list));
		v.sort((x, y) -> s(y, date).compareTo(s(x, date)));
		return v.stream().map(x -> (JsonElement) x).collect(Collectors.toList());
	}

	static List<JsonElement> visitList(JsonObject u, int from) {
		return page(newest(u, "visits", "date"), new int[] {from, 10});
	}

	static JsonElement account(Req r) {
		JsonObject u = user(r);
		JsonObject e = u == null ? o("lifetimeCashback", 0, "pendingCashback", 0, "paidCashback", 0, "availableBalance", 0,
				"missingCashback", 0) : earnings(u);
		return o("userDetail", u == null ? new JsonObject() : o("name", s(u, "name"), "email", s(u, "email"),
				"secondaryEmail", s(u, "secondaryEmail"), "address", s(u, "address"), "state", s(u, "state"),
				"pincode", s(u, "pincode"), "mobileNumber", s(u, "mobile"), "isNewsletterEmail", b(u, "newsletter"),
				"lastLogin", s(u, "previousLogin").isEmpty() ? s(u, "lastLogin") : s(u, "previousLogin"),
				"availableBalance", d(e, "availableBalance"), "signUpRewardMessage", s(u, "signUpReward")),
				"earning", e,
				"activityLog", o("transactionHistory", u == null ? List.of() : newest(u, "transactions", "date"),
						"visitToStore", u == null ? List.of() : visitList(u, 0)),
				"redeem", o("paymentHistory", u == null ? List.of() : newest(u, "payments", "date")),
				"support", o("missingCashbackClaim", u == null ? List.of() : newest(u, "claims", "transactionDate")));
	}

	static JsonElement visits(Req r) {
		JsonObject u = user(r);
		return o("visitToStore", u == null ? List.of() : visitList(u, (int) r.l("offset", 0)));
	}

	static JsonElement claimForm(Req r) {
		JsonObject u = user(r);
		List<JsonElement> out = new ArrayList<>();
		if (u != null)
			objs(a(u, "visits")).stream().map(v -> s(v, "store")).distinct()
					.map(n -> Offers.stores.values().stream().filter(st -> s(st, "name").equals(n)).findFirst().orElse(null))
					.filter(st -> st != null).forEach(st -> out.add(o("id", String.valueOf(l(st, "id")),
							"strId", String.valueOf(l(st, "id")), "name", s(st, "name"), "imageUrl", IMG + "store/" + s(st, "lr") + ".png")));
		return o("retailers", out);
	}

	static JsonElement claim(Req r) {
		JsonObject u = user(r);
		if (u == null)
			return result(false, "Please sign in again");
		JsonObject st = Offers.stores.values().stream().filter(x -> String.valueOf(l(x, "id")).equals(r.s("id_supplier")))
				.findFirst().orElse(null);
		if (st == null)
			return result(false, "Please choose the store you shopped at");
		if (r.s("transaction_date").isEmpty())
			return result(false, "Please enter the date of your transaction");
		List<String> detail = new ArrayList<>();
		for (String k : new String[] {"product_name", "quantity", "total_amount_paid", "transaction_detail"})
			if (!r.s(k).isEmpty())
				detail.add(r.s(k));
		long id = ids.incrementAndGet();
		a(u, "claims").add(o("ticketId", id, "store", s(st, "name"), "transactionDate", r.s("transaction_date"),
				"transactionDetail", String.join(", ", detail), "amount", r.d("transaction_detail", 0),
				"receipt", !r.s("image_string").isEmpty(), "status", "Open", "statusCode", 0));
		return result(true, "Your claim has been registered. Ticket id " + id);
	}

	static JsonElement redeem(Req r) {
		JsonObject u = user(r);
		if (u == null)
			return result(false, "Please sign in again");
		double amount = r.d("amount", -1), min = d(Catalog.config, "minRedeem");
		if (r.s("name").isEmpty())
			return result(false, "Please enter your name");
		if (!email(r.s("email")))
			return result(false, "Please enter a valid e-mail address");
		if (!r.s("mobile_number").matches("\\d{10}"))
			return result(false, "Please enter a 10 digit mobile number");
		if (amount < min)
			return result(false, "You can redeem Rs " + (long) min + " or more");
		if (amount > balance(u))
			return result(false, "Your available balance is Rs " + (long) balance(u));
		long id = ids.incrementAndGet();
		a(u, "payments").add(o("idPayment", id, "amount", amount, "date", now().substring(0, 10), "mobileNumber", r.s("mobile_number"),
				"email", r.s("email"), "name", r.s("name"), "status", "Processing", "statusCode", 0));
		return result(true, "Your request to redeem Rs " + (long) amount + " has been received. Payment id " + id);
	}

	static JsonElement writeUs(Req r) {
		JsonObject u = user(r);
		if (u == null)
			return result(false, "Please sign in again");
		if (r.s("mobile_number").isEmpty() || r.s("comment").isEmpty())
			return result(false, "Please fill in both fields");
		long id = ids.incrementAndGet();
		tickets.add(o("id", id, "email", s(u, "email"), "code", r.s("mobile_number"), "comment", r.s("comment"), "date", now()));
		return result(true, "Thank you, " + r.s("comment") + ". Your request " + r.s("mobile_number") + " is registered as ticket " + id);
	}

	static JsonElement profile(Req r) {
		JsonObject u = user(r);
		if (u == null)
			return result(false, "Please sign in again");
		if (r.s("user_name").isEmpty())
			return result(false, "Please enter your name");
		if (!r.s("mobile_number").isEmpty() && !r.s("mobile_number").matches("\\d{10}"))
			return result(false, "Please enter a 10 digit mobile number");
		if (!r.s("pincode").isEmpty() && !r.s("pincode").matches("\\d{6}"))
			return result(false, "Please enter a 6 digit pincode");
		if (!r.s("secondary_email").isEmpty() && !email(r.s("secondary_email")))
			return result(false, "Please enter a valid secondary e-mail address");
		for (String[] kv : new String[][] {{"name", "user_name"}, {"secondaryEmail", "secondary_email"}, {"mobile", "mobile_number"},
				{"address", "address"}, {"state", "state"}, {"pincode", "pincode"}})
			u.addProperty(kv[0], r.s(kv[1]));
		u.addProperty("newsletter", r.s("is_newsletter_email").equals("1") || r.s("is_newsletter_email").equalsIgnoreCase("true"));
		return result(true, "Your details have been updated");
	}

	static JsonElement password(Req r) {
		JsonObject u = user(r);
		String cur = r.p.getOrDefault("password", ""), pw = r.p.getOrDefault("new_password", "");
		if (u == null)
			return result(false, "Please sign in again");
		if (!s(u, "password").equals(cur))
			return result(false, "Your current password is not correct");
		if (pw.length() < 6)
			return result(false, "Your new password must have at least 6 characters");
		if (!pw.equals(r.p.getOrDefault("confirm_password", "")))
			return result(false, "The new passwords do not match");
		u.addProperty("password", pw);
		return result(true, "Your password has been changed");
	}

	static JsonElement promo(Req r) {
		JsonObject u = user(r) != null ? user(r) : byEmail(r.s("email"));
		String code = r.s("promocode");
		if (code.isEmpty())
			return result(false, "Please enter a promo code");
		if (u == null)
			return result(false, "Please sign in to use a promo code");
		String[] p = applyPromo(u, code);
		return result(p[0] != null, p[0] != null ? p[0] : p[1]);
	}

	static JsonElement campaign(Req r) {
		String code = r.s("promocode");
		campaigns.put(r.s("id_device"), o("referrer", r.s("referrer"), "promocode", code, "date", now()));
		JsonObject promo = objs(a(Catalog.config, "promoCodes")).stream().filter(p -> s(p, "code").equalsIgnoreCase(code))
				.findFirst().orElse(null);
		String msg = promo != null ? "Sign up with code " + s(promo, "code") + ": " + s(promo, "message") + " on joining"
				: code.isEmpty() ? "Sign up to earn cashback on every purchase" : "The promo code " + code + " is not valid";
		return result(promo != null, msg);
	}

	// --- alerts, reviews, clickouts ---------------------------------------------------------------

	static JsonElement alert(Req r) {
		JsonObject p = Catalog.products.get(r.l("id_product", -1));
		String email = r.s("email"), type = r.s("type").toLowerCase(Locale.ROOT);
		if (p == null)
			return result(false, "This product is no longer listed");
		if (!email(email))
			return result(false, "Please enter a valid e-mail address");
		long lowest = Catalog.price(p), target = r.l("price", -1);
		if (type.equals("price") && (target <= 0 || lowest > 0 && target >= lowest))
			return result(false, "Please enter a price below the current lowest price of Rs " + money(lowest));
		if (type.equals("launch") && !Catalog.upcoming(p))
			return result(false, s(p, "name") + " has already been launched");
		if (!type.equals("price") && !type.equals("launch"))
			return result(false, "Unknown alert type");
		if (alerts.stream().anyMatch(x -> s(x, "email").equalsIgnoreCase(email) && l(x, "product") == l(p, "id") && s(x, "type").equals(type)
				&& l(x, "price") == (type.equals("price") ? target : 0)))
			return result(false, "You have already set this alert for " + s(p, "name"));
		alerts.add(o("email", email, "product", l(p, "id"), "type", type, "price", type.equals("price") ? target : 0, "date", now()));
		return result(true, type.equals("price") ? "We will mail " + email + " when " + s(p, "name") + " drops below Rs " + money(target)
				: "We will mail " + email + " when " + s(p, "name") + " is launched");
	}

	static JsonElement review(Req r) {
		JsonObject p = Catalog.products.get(r.l("id_product", -1));
		double rating = r.d("rating", 0);
		if (p == null)
			return result(false, "This product is no longer listed");
		if (r.s("name").isEmpty() || !email(r.s("email")))
			return result(false, "Please enter your name and a valid e-mail address");
		if (rating < 0.5 || rating > 5)
			return result(false, "Please rate the product");
		if (r.s("title").isEmpty() || r.s("description").length() < 20)
			return result(false, "Please write a title and a review of at least 20 characters");
		Catalog.newReviews.computeIfAbsent(l(p, "id"), k -> new CopyOnWriteArrayList<>()).add(o("user", r.s("name"), "date", now().substring(0, 10),
				"rating", rating, "title", r.s("title"), "description", esc(r.s("description")), "email", r.s("email"),
				"recommended", r.s("recommendation").equals("1")));
		return result(true, "Thank you, " + r.s("name") + ". Your review of " + s(p, "name") + " has been published");
	}

	static JsonElement click(Req r) {
		JsonObject st = Offers.stores.get(r.s("store_link_rewrite"));
		if (st == null)
			return result(false, "Unknown store");
		JsonObject visit = o("clickId", r.s("id_transaction"), "store", s(st, "name"), "date", now(),
				"type", r.s("type").equals("2") ? "Offer" : "Product", "product", r.s("title"), "platform", r.s("source"),
				"price", r.l("price", 0), "url", r.s("url"), "utmSource", r.s("utm_source"));
		clicks.add(visit);
		JsonObject u = user(r);
		if (u != null)
			a(u, "visits").add(visit);
		return result(true, "Visit to " + s(st, "name") + " recorded");
	}
}
