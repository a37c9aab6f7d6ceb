// Stand-in for the site's web pages that the app opens in web views and browsers (about, contact,
// terms, privacy, FAQ, store terms, on-road prices, product pages, store clickouts, e-mail
// verification), built from the same data as the web service.
package stubs.server;

import static stubs.server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Pages {

	static Object[] answer(Req r) {
		String path = r.path.replaceAll("^/+|/+$", "");
		JsonObject pages = Catalog.config.getAsJsonObject("pages");
		if (pages.has(path)) {
			JsonArray p = pages.getAsJsonArray(path);
			return page(200, p.get(0).getAsString(), "<p>" + esc(p.get(1).getAsString()) + "</p>");
		}
		if (path.matches("(offer-)?faq\\.html")) {
			StringBuilder b = new StringBuilder();
			for (JsonObject f : objs(a(Catalog.config, "faqs")))
				b.append("<h3>").append(esc(s(f, "question"))).append("</h3><p>").append(esc(s(f, "answer"))).append("</p>");
			return page(200, "Frequently asked questions", b.toString());
		}
		if (path.equals("offer/offerTermsCondition") && Offers.stores.containsKey(r.s("store_link_rewrite"))) {
			JsonObject st = Offers.stores.get(r.s("store_link_rewrite"));
			StringBuilder b = new StringBuilder("<p>" + esc(s(st, "terms")) + "</p><table>");
			for (JsonElement x : a(st, "rates"))
				b.append("<tr><td>").append(esc(x.getAsJsonArray().get(0).getAsString())).append("</td><td>")
						.append(esc(x.getAsJsonArray().get(1).getAsString())).append("</td></tr>");
			return page(200, s(st, "name") + " offer terms", b + "</table>");
		}
		if (r.host.startsWith("redirect.") && path.equals("out") && Offers.stores.containsKey(r.s("store"))) {
			JsonObject st = Offers.stores.get(r.s("store")), p = Catalog.products.get(r.l("id_product", -1));
			String what = "";
			if (p != null)
				for (JsonObject x : Catalog.sellers(p))
					if (s(x, "store").equals(s(st, "lr")))
						what = "<p>" + esc(s(p, "name")) + ": Rs " + money(l(x, "price")) + (b(x, "stock") ? "" : " (out of stock)") + "</p>";
			for (JsonObject o : Offers.offers)
				if (l(o, "id") == r.l("id_offer", -1))
					what = "<p>" + esc(s(o, "title")) + (o.has("code") ? " - use code " + esc(s(o, "code")) : "") + "</p>";
			return page(200, s(st, "name"), what + "<p>Cart " + esc(r.s("id_cart")) + "</p>");
		}
		if (path.equals("site/verify") && Accounts.codes.containsKey(r.s("code"))) {
			synchronized (Accounts.class) {
				JsonObject u = Accounts.codes.remove(r.s("code"));
				u.addProperty("verified", true);
				return page(200, "E-mail verified", "<p>Thank you, " + esc(s(u, "email")) + " is verified.</p>");
			}
		}
		Matcher m = Pattern.compile(".*-price-p(\\w+)\\.html").matcher(path);
		if (m.matches())
			for (JsonObject p : Catalog.products.values())
				if (s(p, "eid").equals(m.group(1))) {
					StringBuilder b = new StringBuilder("<ul>");
					for (JsonObject x : Catalog.sellers(p))
						b.append("<li>").append(esc(s(Offers.stores.get(s(x, "store")), "name"))).append(": Rs ").append(money(l(x, "price"))).append("</li>");
					return page(200, s(p, "name"), b + "</ul>");
				}
		m = Pattern.compile(".*/([a-z0-9-]+)/on-road-price(-in-([a-z0-9-]+))?\\.html").matcher(path);
		if (m.matches())
			for (JsonObject p : Catalog.products.values())
				if (s(p, "lr").equals(m.group(1)) && p.has("city")) {
					StringBuilder b = new StringBuilder("<table>");
					for (JsonElement c : a(p, "city"))
						if (m.group(3) == null || slug(c.getAsJsonArray().get(0).getAsString()).equals(m.group(3)))
							b.append("<tr><td>").append(esc(c.getAsJsonArray().get(0).getAsString())).append("</td><td>Rs ")
									.append(money(c.getAsJsonArray().get(1).getAsLong())).append("</td></tr>");
					return page(200, s(p, "name") + " on-road price", b + "</table>");
				}
		return page(404, "Page not found", "<p>" + esc(r.path) + "</p>");
	}
}
