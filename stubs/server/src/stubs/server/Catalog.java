// Stand-in for the web service's catalogue and configuration calls (categories, products, filters,
// search, details, compare, brand/model lists, online sale, app config and country config), computed
// from data/catalog.json and data/config.json.
package stubs.server;

import static stubs.server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

class Catalog {

	static JsonObject config;
	static final Map<Long, JsonObject> cats = new LinkedHashMap<>();
	static final Map<Long, JsonObject> brands = new LinkedHashMap<>();
	static final Map<Long, JsonObject> products = new LinkedHashMap<>();
	static JsonArray trending;
	/** Reviews written during the run, by product id. */
	static final Map<Long, List<JsonObject>> newReviews = new ConcurrentHashMap<>();
	/** App tokens issued by the app config call: device id -> token. */
	static final Map<String, String> devices = new ConcurrentHashMap<>();

	static void load(JsonObject catalog, JsonObject cfg) {
		config = cfg;
		objs(a(catalog, "categories")).forEach(c -> cats.put(l(c, "id"), c));
		objs(a(catalog, "brands")).forEach(b -> brands.put(l(b, "id"), b));
		objs(a(catalog, "products")).forEach(p -> products.put(l(p, "id"), p));
		trending = a(catalog, "trending");
	}

	static void register() {
		API.put("getcategorytabdetail", Catalog::home);
		API.put("getproductlist", Catalog::productList);
		API.put("getproductfilterlist", Catalog::filterList);
		API.put("getsearchproducts", Catalog::search);
		API.put("getproductdetails", Catalog::details);
		API.put("getrelatedproducts", Catalog::related);
		API.put("getcompareproductsdetail", Catalog::compare);
		API.put("getdropdownlist", Catalog::dropDown);
		API.put("getexclusiveproducts", Catalog::exclusive);
		API.put("getappconfig", Catalog::appConfig);
		API.put("getcountryconfig", Catalog::countryConfig);
	}

	// --- versions ---------------------------------------------------------------------------------

	static int num(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** A row exists at version v if it was added by then and not yet deleted. */
	static boolean at(JsonObject row, int v) {
		return l(row, "added") <= v && (!row.has("deleted") || l(row, "deleted") > v);
	}

	static boolean live(JsonObject row) {
		return at(row, num(s(config, "vcVersion")));
	}

	/** The change set that brings a client from version `from` to `to`. */
	static JsonObject changes(List<JsonObject> rows, int from, int to, Row json) {
		List<JsonElement> ins = new ArrayList<>(), upd = new ArrayList<>(), del = new ArrayList<>();
		for (JsonObject r : rows) {
			boolean was = at(r, from), is = at(r, to);
			if (!was && is)
				ins.add(json.apply(r));
			else if (was && !is)
				del.add(json.apply(r));
			else if (was && l(r, "changed") > from && l(r, "changed") <= to)
				upd.add(json.apply(r));
		}
		return o("insert", ins, "update", upd, "delete", del);
	}

	interface Row {
		JsonElement apply(JsonObject row);
	}

	// --- categories -------------------------------------------------------------------------------

	static int lang(Req r) {
		for (JsonObject l : objs(a(config, "languages")))
			if (s(l, "isoCode").equalsIgnoreCase(r.s("language")))
				return (int) l(l, "langId");
		return 1;
	}

	static String name(JsonObject row, int lang) {
		JsonObject names = row.getAsJsonObject("names");
		String n = s(names, String.valueOf(lang));
		return n.isEmpty() ? s(names, "1") : n;
	}

	static List<JsonElement> langNames(JsonObject row) {
		return row.getAsJsonObject("names").entrySet().stream()
				.map(e -> (JsonElement) o("id_lang", Integer.parseInt(e.getKey()), "name", e.getValue().getAsString()))
				.collect(Collectors.toList());
	}

	static JsonObject top(JsonObject c) {
		while (c != null && l(c, "parent") != 0)
			c = cats.get(l(c, "parent"));
		return c;
	}

	static boolean under(JsonObject c, long ancestor) {
		for (; c != null; c = cats.get(l(c, "parent")))
			if (l(c, "id") == ancestor)
				return true;
		return false;
	}

	static List<JsonObject> children(long id) {
		return cats.values().stream().filter(c -> l(c, "parent") == id && live(c)).collect(Collectors.toList());
	}

	static JsonObject catByLr(String lr) {
		return cats.values().stream().filter(c -> live(c) && s(c, "lr").equalsIgnoreCase(lr)).findFirst().orElse(null);
	}

	static JsonObject category(JsonObject c, int lang, boolean withChildren) {
		String lr = s(c, "lr");
		long count = products.values().stream().filter(p -> under(cat(p), l(c, "id"))).count();
		return o("id", l(c, "id"), "name", name(c, lang), "linkRewrite", lr, "filterLinkRewrite", "",
				"imageUrl", IMG + "category/" + lr + ".png", "parentId", l(c, "parent"), "itemCount", count,
				"type", s(c, "type"), "version", c.has("version") ? s(c, "version") : "1", "bgColor", s(c, "bg"),
				"names", langNames(c), "childCategories", withChildren
						? children(l(c, "id")).stream().map(x -> category(x, lang, false)).collect(Collectors.toList())
						: null);
	}

	// --- products ---------------------------------------------------------------------------------

	static JsonObject cat(JsonObject p) {
		return cats.get(l(p, "cat"));
	}

	static JsonObject brand(JsonObject p) {
		return brands.get(l(p, "brand"));
	}

	static boolean upcoming(JsonObject p) {
		return p.has("upcoming");
	}

	/** The launch (or expected launch, some months from now) date, yyyy-MM-dd. */
	static String date(JsonObject p) {
		return upcoming(p) ? LocalDate.now().withDayOfMonth(1).plusMonths(l(p, "upcoming")).toString() : s(p, "date");
	}

	static String expected(JsonObject p) {
		return upcoming(p) ? LocalDate.parse(date(p)).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)) : null;
	}

	static List<JsonObject> sellers(JsonObject p) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : a(p, "sellers")) {
			JsonArray x = e.getAsJsonArray();
			l.add(o("store", x.get(0).getAsString(), "price", x.get(1).getAsLong(), "stock", x.get(2).getAsInt() == 1));
		}
		l.sort(Comparator.comparingLong(x -> l(x, "price")));
		return l;
	}

	/** The lowest price in stock (any seller's if none has stock, else the lowest city price); 0 when none. */
	static long price(JsonObject p) {
		List<JsonObject> s = sellers(p);
		return s.stream().filter(x -> b(x, "stock")).mapToLong(x -> l(x, "price")).min()
				.orElse(s.stream().mapToLong(x -> l(x, "price")).min().orElse(StreamSupport.stream(a(p, "city").spliterator(), false)
						.mapToLong(c -> c.getAsJsonArray().get(1).getAsLong()).min().orElse(0)));
	}

	static String spec(JsonObject p, String name) {
		for (JsonElement g : a(p, "specs"))
			for (JsonElement f : g.getAsJsonArray())
				if (f.isJsonArray() && f.getAsJsonArray().get(0).getAsString().equals(name))
					return f.getAsJsonArray().get(1).getAsString();
		return null;
	}

	static List<JsonObject> reviews(JsonObject p) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : a(p, "reviews")) {
			JsonArray x = e.getAsJsonArray();
			l.add(o("user", x.get(0).getAsString(), "date", x.get(1).getAsString(), "rating", x.get(2).getAsDouble(),
					"title", x.get(3).getAsString(), "description", x.get(4).getAsString()));
		}
		l.addAll(newReviews.getOrDefault(l(p, "id"), List.of()));
		return l;
	}

	static double avgRating(List<JsonObject> reviews) {
		return Math.round(reviews.stream().mapToDouble(x -> d(x, "rating")).average().orElse(0) * 10) / 10.0;
	}

	static List<JsonObject> group(JsonObject p) {
		return products.values().stream().filter(x -> l(x, "model") == l(p, "model")).collect(Collectors.toList());
	}

	static String link(JsonObject p) {
		return SITE + s(top(cat(p)), "lr") + "/" + s(p, "lr") + "-price-p" + s(p, "eid") + ".html";
	}

	static JsonObject product(JsonObject p, int lang) {
		long price = price(p), mrp = l(p, "mrp");
		JsonObject top = top(cat(p));
		List<JsonObject> reviews = reviews(p);
		List<JsonElement> key = new ArrayList<>();
		int i = 0;
		for (JsonElement k : a(top, "key")) {
			String v = spec(p, k.getAsString());
			if (v != null)
				key.add(o("name", k.getAsString(), "value", v, "priority", ++i));
		}
		boolean multi = p.has("multi") ? b(p, "multi") : b(top, "multiStore");
		String lr = s(p, "lr");
		return o("id", l(p, "id"), "name", s(p, "name"), "brand", s(brand(p), "name"), "category", s(top, "lr"),
				"categoryName", name(top, lang), "imageUrl", IMG + "product/" + lr + ".png",
				"bigImage", IMG + "product/large/" + lr + ".png", "price", price, "formattedPrice", money(price),
				"highestPrice", mrp, "highestFormattedPrice", money(mrp),
				"saveUpTo", price > 0 && mrp > price ? (double) Math.round((mrp - price) * 100.0 / mrp) : 0.0,
				"avgRate", avgRating(reviews), "totalRate", reviews.size(), "keyFeatures", key,
				"supplierCount", a(p, "sellers").size(), "totalVariantCount", group(p).size(),
				"isMultiStore", multi, "multiStore", multi, "expectedLaunch", expected(p),
				"priceUrl", b(top, "auto") ? "http://www.shopsite.example/" + s(top, "lr") + "/" + lr + "/on-road-price.html" : null,
				"productScore", o("score", l(p, "score")), "linkRewrite", lr, "link", link(p));
	}

	static JsonObject supplier(JsonObject p, JsonObject seller) {
		JsonObject st = Offers.stores.get(s(seller, "store"));
		String url = OUT + s(st, "lr") + "&id_product=" + l(p, "id");
		return o("id", l(st, "id"), "name", s(st, "name"), "logoUrl", IMG + "store/" + s(st, "lr") + ".png",
				"shippingCharge", b(st, "shipping"), "url", url, "directURL", url + "&id_cart=__PD_ID_CART__",
				"cod", b(st, "cod"), "emi", b(st, "emi"), "stock", b(seller, "stock"), "price", l(seller, "price"),
				"formattedPrice", money(l(seller, "price")), "cashbackDesc", s(st, "cashback"), "rating", d(st, "rating"),
				"linkRewrite", s(st, "lr"), "maximumValue", l(p, "mrp"));
	}

	static List<JsonElement> suppliers(JsonObject p) {
		return sellers(p).stream().map(x -> (JsonElement) supplier(p, x)).collect(Collectors.toList());
	}

	static List<JsonElement> specs(JsonObject p) {
		List<JsonElement> groups = new ArrayList<>();
		int gi = 0;
		for (JsonElement g : a(p, "specs")) {
			JsonArray ga = g.getAsJsonArray();
			List<JsonElement> fs = new ArrayList<>();
			for (int i = 1; i < ga.size(); i++)
				fs.add(o("name", ga.get(i).getAsJsonArray().get(0).getAsString(), "value",
						ga.get(i).getAsJsonArray().get(1).getAsString(), "priority", i));
			groups.add(o("name", ga.get(0).getAsString(), "priority", ++gi, "features", fs));
		}
		return groups;
	}

	// --- filters ----------------------------------------------------------------------------------

	/** The filter tokens a product answers to: token -> {group, label}, in group order. */
	static Map<String, String[]> facets(JsonObject p, int lang) {
		Map<String, String[]> f = new LinkedHashMap<>();
		JsonObject top = top(cat(p));
		if (cat(p) != top)
			f.put(s(cat(p), "lr"), new String[] {"Category", name(cat(p), lang)});
		for (JsonElement e : a(top, "facets")) {
			String g = e.getAsJsonArray().get(0).getAsString(), prefix = e.getAsJsonArray().get(1).getAsString();
			String v = g.equals("Brand") ? s(brand(p), "name") : spec(p, g);
			if (v != null)
				f.put(g.equals("Brand") ? s(brand(p), "lr") : prefix + "-" + slug(v), new String[] {g, v});
		}
		return f;
	}

	/** A request's product filters: tokens by group, and the price range. */
	static final class Filter {
		final Map<String, Set<String>> groups = new LinkedHashMap<>();
		final Map<String, String> labels = new LinkedHashMap<>();
		long min = -1, max = -1;
		/** Set when the listing names a link rewrite that is neither a category nor a filter: nothing matches. */
		boolean none;

		Filter(Req r, List<JsonObject> base, List<String> extra, int lang) {
			Map<String, String[]> known = new LinkedHashMap<>();
			base.forEach(p -> known.putAll(facets(p, lang)));
			List<String> tokens = r.tokens("filters");
			tokens.addAll(extra);
			min = r.l("min_price", -1);
			max = r.l("max_price", -1);
			for (String t : tokens) {
				if (t.matches("(above|under)-\\d+")) {
					long v = Long.parseLong(t.substring(6));
					if (t.startsWith("above"))
						min = v;
					else
						max = v;
					continue;
				}
				List<String> found = new ArrayList<>();
				if (known.containsKey(t))
					found.add(t);
				else // the app may glue the category's filter link rewrite onto the last token
					for (String k : known.keySet())
						if (t.endsWith(k) && known.containsKey(t.substring(0, t.length() - k.length())))
							found.addAll(List.of(t.substring(0, t.length() - k.length()), k));
				none |= found.isEmpty() && extra.contains(t);
				for (String k : found) {
					groups.computeIfAbsent(known.get(k)[0], x -> new LinkedHashSet<>()).add(k);
					labels.put(k, known.get(k)[1]);
				}
			}
		}

		boolean matches(JsonObject p, String skipGroup, int lang) {
			Map<String, String[]> f = facets(p, lang);
			if (none)
				return false;
			for (Map.Entry<String, Set<String>> g : groups.entrySet())
				if (!g.getKey().equals(skipGroup) && g.getValue().stream().noneMatch(f::containsKey))
					return false;
			if (skipGroup == null && (min >= 0 || max >= 0)) {
				long price = price(p);
				return price > 0 && (min < 0 || price >= min) && (max < 0 || price <= max);
			}
			return true;
		}

		List<JsonElement> selected() {
			return labels.entrySet().stream().map(e -> (JsonElement) o("name", e.getValue(), "priority", 1,
					"features", List.of(o("name", e.getValue(), "linkRewrite", e.getKey()))))
					.collect(Collectors.toList());
		}
	}

	/** The products a listing request covers before its filters: category (or link rewrite) and search words. */
	static List<JsonObject> base(Req r, List<String> extra) {
		JsonObject c = r.l("id_category", 0) > 0 ? cats.get(r.l("id_category", 0)) : catByLr(r.s("link_rewrite"));
		if (c == null && !r.s("link_rewrite").isEmpty())
			extra.add(r.s("link_rewrite").toLowerCase(Locale.ROOT));
		List<String> words = List.of(r.s("search_key").toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"));
		return products.values().stream().filter(p -> c == null || under(cat(p), l(c, "id")))
				.filter(p -> words.stream().allMatch(w -> text(p).contains(w))).collect(Collectors.toList());
	}

	static String text(JsonObject p) {
		return (s(p, "name") + " " + s(brand(p), "name") + " " + name(cat(p), 1) + " " + name(top(cat(p)), 1))
				.toLowerCase(Locale.ROOT);
	}

	static Comparator<JsonObject> sort(String sortBy) {
		String k = sortBy.toLowerCase(Locale.ROOT);
		Comparator<JsonObject> pop = Comparator.comparingLong((JsonObject p) -> -l(p, "pop"));
		if (k.contains("expensive") || k.contains("high"))
			return Comparator.comparingLong((JsonObject p) -> -price(p)).thenComparing(pop);
		if (k.contains("cheap") || k.contains("low"))
			return Comparator.comparingLong((JsonObject p) -> price(p) == 0 ? Long.MAX_VALUE : price(p)).thenComparing(pop);
		if (k.contains("top"))
			return Comparator.comparingLong((JsonObject p) -> -l(p, "score")).thenComparing(pop);
		if (k.contains("latest") || k.contains("new"))
			return Comparator.comparing((JsonObject p) -> date(p)).reversed().thenComparing(pop);
		if (k.contains("upcoming") || k.contains("coming"))
			return Comparator.comparing((JsonObject p) -> date(p));
		if (k.equals("a-z"))
			return Comparator.comparing((JsonObject p) -> s(p, "name"));
		if (k.equals("z-a"))
			return Comparator.comparing((JsonObject p) -> s(p, "name")).reversed();
		return pop;
	}

	static JsonElement productList(Req r) {
		int lang = lang(r);
		List<String> extra = new ArrayList<>();
		List<JsonObject> base = base(r, extra);
		Filter f = new Filter(r, base, extra, lang);
		String sortBy = r.s("sort_by").toLowerCase(Locale.ROOT);
		boolean onlyUpcoming = sortBy.contains("upcoming") || sortBy.contains("coming");
		List<JsonObject> hits = base.stream().filter(p -> f.matches(p, null, lang))
				.filter(p -> !onlyUpcoming || upcoming(p)).sorted(sort(sortBy)).collect(Collectors.toList());
		JsonObject c = r.l("id_category", 0) > 0 ? cats.get(r.l("id_category", 0)) : catByLr(r.s("link_rewrite"));
		JsonObject top = c == null ? null : top(c);
		boolean isModel = top != null && b(top, "model") && !r.p.containsKey("id_model");
		List<JsonObject> rows;
		if (r.p.containsKey("id_model")) { // the variants of one model
			JsonObject m = products.get(r.l("id_model", 0));
			rows = m == null ? List.of() : hits.stream().filter(p -> l(p, "model") == l(m, "model")).collect(Collectors.toList());
		} else if (isModel) { // one row per model: its best-placed variant
			Set<Long> seen = new LinkedHashSet<>();
			rows = hits.stream().filter(p -> seen.add(l(p, "model"))).collect(Collectors.toList());
		} else {
			rows = hits;
		}
		if (sortBy.contains("top"))
			rows = rows.subList(0, Math.min(10, rows.size()));
		List<JsonObject> shown = r.p.containsKey("id_model") ? rows : page(rows, r.page(10));
		return o("totalCount", rows.size(), "products", shown.stream().map(p -> product(p, lang)).collect(Collectors.toList()),
				"subCategories", c == null ? List.of()
						: children(l(c, "id")).stream().map(x -> category(x, lang, false)).collect(Collectors.toList()),
				"isModel", isModel, "isAutoMobiles", top != null && b(top, "auto"),
				"isMultiStoreCategory", top != null && b(top, "multiStore"), "selectedFilters", f.selected());
	}

	static JsonElement filterList(Req r) {
		int lang = lang(r);
		List<String> extra = new ArrayList<>();
		List<JsonObject> base = base(r, extra);
		Filter f = new Filter(r, base, extra, lang);
		Map<String, Map<String, String>> groups = new LinkedHashMap<>();
		base.forEach(p -> facets(p, lang).forEach((k, v) -> groups.computeIfAbsent(v[0], x -> new LinkedHashMap<>()).put(k, v[1])));
		List<JsonElement> out = new ArrayList<>();
		int gi = 0;
		for (Map.Entry<String, Map<String, String>> g : groups.entrySet()) {
			List<JsonElement> fs = new ArrayList<>();
			int fi = 0;
			for (Map.Entry<String, String> e : g.getValue().entrySet()) {
				long n = base.stream().filter(p -> f.matches(p, g.getKey(), lang) && facets(p, lang).containsKey(e.getKey())).count();
				fs.add(o("name", e.getValue(), "value", e.getValue(), "linkRewrite", e.getKey(), "priority", ++fi, "itemCount", n));
			}
			out.add(o("name", g.getKey(), "priority", ++gi, "features", fs));
		}
		long[] prices = base.stream().mapToLong(Catalog::price).filter(x -> x > 0).sorted().toArray();
		long lo = prices.length == 0 ? 0 : prices[0], hi = prices.length == 0 ? 0 : prices[prices.length - 1];
		long step = 100;
		for (long st : new long[] {100, 500, 1000, 5000, 10000, 50000, 100000})
			if ((step = st) * 50 >= hi - lo)
				break;
		long min = lo / step * step, cut = (hi + step - 1) / step * step;
		return o("groups", out, "selectedFilter", f.selected(), "minPrice", min, "maxPrice", hi, "cutOff", cut,
				"step", step, "selectedMinPrice", f.min >= 0 ? f.min : min, "selectedMaxPrice", f.max >= 0 ? f.max : cut);
	}

	static JsonElement search(Req r) {
		int lang = lang(r);
		List<JsonObject> hits = base(r, new ArrayList<>()).stream().sorted(sort(r.s("sort_by"))).collect(Collectors.toList());
		if (r.s("search_key").isEmpty())
			hits = List.of();
		Map<JsonObject, List<JsonObject>> byCat = new LinkedHashMap<>();
		hits.forEach(p -> byCat.computeIfAbsent(top(cat(p)), x -> new ArrayList<>()).add(p));
		List<JsonElement> out = new ArrayList<>();
		byCat.forEach((c, ps) -> {
			JsonObject sc = category(c, lang, false);
			sc.addProperty("itemCount", ps.size());
			sc.add("topProducts", j(page(ps, r.page(10)).stream().map(p -> product(p, lang)).collect(Collectors.toList())));
			out.add(sc);
		});
		return o("totalCnt", hits.size(), "categories", out);
	}

	static JsonObject find(Req r) {
		for (String k : new String[] {"id_product", "id_model"})
			if (r.l(k, 0) > 0 && products.containsKey(r.l(k, 0)))
				return products.get(r.l(k, 0));
		for (JsonObject p : products.values())
			if (s(p, "lr").equalsIgnoreCase(r.s("link_rewrite")) || s(p, "eid").equalsIgnoreCase(r.s("encrypted_id")))
				return p;
		return null;
	}

	static JsonElement details(Req r) {
		JsonObject p = find(r);
		if (p == null)
			return new JsonObject();
		int lang = lang(r);
		JsonObject top = top(cat(p));
		List<JsonObject> reviews = reviews(p);
		int[] stars = new int[5];
		reviews.forEach(x -> stars[(int) Math.max(1, Math.min(5, Math.round(d(x, "rating")))) - 1]++);
		List<JsonElement> images = new ArrayList<>(), history = new ArrayList<>(), city = new ArrayList<>();
		for (int i = 1; i <= Math.max(1, l(p, "photos")); i++)
			images.add(o("imageUrl", IMG + "product/" + s(p, "lr") + "-" + i + ".png", "bigImage",
					IMG + "product/large/" + s(p, "lr") + "-" + i + ".png"));
		a(p, "hist").forEach(h -> history.add(o("dateUpdate", h.getAsJsonArray().get(0).getAsString(), "price",
				h.getAsJsonArray().get(1).getAsString())));
		for (JsonElement c : a(p, "city")) {
			String name = c.getAsJsonArray().get(0).getAsString();
			long v = c.getAsJsonArray().get(1).getAsLong();
			city.add(o("id", city.size() + 1, "name", name, "price", v, "formattedPrice", money(v), "linkUrl",
					"http://www.shopsite.example/" + s(top, "lr") + "/" + s(p, "lr") + "/on-road-price-in-" + slug(name) + ".html"));
		}
		JsonObject ex = p.getAsJsonObject("expert");
		List<JsonElement> exDesc = new ArrayList<>(), exRev = new ArrayList<>();
		a(ex, "summary").forEach(x -> exDesc.add(j("<b>" + esc(x.getAsJsonArray().get(0).getAsString()) + ":</b> "
				+ esc(x.getAsJsonArray().get(1).getAsString()))));
		a(ex, "reviews").forEach(x -> {
			JsonArray y = x.getAsJsonArray();
			exRev.add(o("title", y.get(0).getAsString() + ": " + y.get(2).getAsString() + " (" + y.get(1).getAsDouble() + "/5)",
					"description", esc(y.get(3).getAsString()), "source", y.get(0).getAsString(), "rating", y.get(1).getAsDouble()));
		});
		List<JsonObject> group = group(p);
		List<JsonElement> sup = suppliers(p);
		return o("product", "false".equals(r.s("details")) ? null : product(p, lang), "suppliers", sup,
				"lowestSupplier", sup.isEmpty() ? null : sup.get(0), "features", specs(p), "images", images,
				"priceHistory", history,
				"userReview", o("averageRating", avgRating(reviews), "reviewCount", reviews.size(), "ratingWiseCount",
						o("first", stars[0], "second", stars[1], "third", stars[2], "fourth", stars[3], "fifth", stars[4]),
						"reviewDetail", reviews),
				"expertReview", o("expertReviewDescription", exDesc, "expertReviews", exRev),
				"variantDetail", group.size() > 1 ? variants(p, group) : null,
				"variants", r.l("id_model", 0) == 0 || group.size() < 2 ? null : o("totalCount", group.size() - 1, "products", group.stream()
						.filter(x -> x != p).map(x -> product(x, lang)).collect(Collectors.toList())),
				"cityWisePrices", city, "isAutoMobiles", b(top, "auto"),
				"expectedLaunch", expected(p));
	}

	/** Per variant feature: this product's value and, for each other value, the closest variant having it. */
	static List<JsonElement> variants(JsonObject p, List<JsonObject> group) {
		List<JsonElement> out = new ArrayList<>();
		JsonArray mine = a(p, "variant");
		for (int i = 0; i < mine.size(); i++) {
			JsonArray f = mine.get(i).getAsJsonArray();
			Map<String, JsonElement> others = new LinkedHashMap<>();
			for (JsonObject q : group) {
				JsonArray g = a(q, "variant").get(i).getAsJsonArray();
				String v = g.get(1).getAsString();
				if (v.equals(f.get(1).getAsString()) || others.containsKey(v) && !sameElsewhere(p, q, i))
					continue;
				others.put(v, o("idProduct", String.valueOf(l(q, "id")), "featureValue", v, "colorCode",
						g.size() > 2 ? g.get(2).getAsString() : null));
			}
			out.add(o("selectedFeature", f.get(0).getAsString(), "selectedFeatureValue", f.get(1).getAsString(),
					"colorCode", f.size() > 2 ? f.get(2).getAsString() : null, "otherVariants", new ArrayList<>(others.values())));
		}
		return out;
	}

	static boolean sameElsewhere(JsonObject p, JsonObject q, int skip) {
		JsonArray a = a(p, "variant"), b = a(q, "variant");
		for (int i = 0; i < a.size(); i++)
			if (i != skip && !a.get(i).getAsJsonArray().get(1).equals(b.get(i).getAsJsonArray().get(1)))
				return false;
		return true;
	}

	static JsonElement related(Req r) {
		JsonObject p = find(r);
		if (p == null)
			return o("totalCount", 0, "products", List.of());
		long price = price(p);
		List<JsonObject> rel = products.values().stream()
				.filter(x -> top(cat(x)) == top(cat(p)) && l(x, "model") != l(p, "model") && !upcoming(x))
				.sorted(Comparator.comparingLong(x -> Math.abs(price(x) - price))).collect(Collectors.toList());
		int lang = lang(r);
		return o("totalCount", rel.size(), "products", page(rel, r.page(10)).stream().map(x -> product(x, lang)).collect(Collectors.toList()));
	}

	static JsonElement compare(Req r) {
		String ids = r.s("id_product").isEmpty() ? r.s("encrypted_id") : r.s("id_product");
		List<JsonObject> ps = new ArrayList<>();
		for (String id : ids.split("[+\\s]+")) {
			Req one = new Req("GET", r.host, r.path);
			one.p.put(r.s("id_product").isEmpty() ? "encrypted_id" : "id_product", id);
			JsonObject p = find(one);
			if (p != null)
				ps.add(p);
		}
		int lang = lang(r);
		JsonObject out = new JsonObject();
		for (int i = 0; i < Math.min(2, ps.size()); i++) {
			out.add("product" + (i + 1), product(ps.get(i), lang));
			out.add("suppliers" + (i + 1), j(suppliers(ps.get(i))));
			out.add("features" + (i + 1), j(specs(ps.get(i))));
		}
		return out;
	}

	static JsonElement dropDown(Req r) {
		JsonObject c = catByLr(r.s("link_rewrite"));
		List<JsonObject> in = products.values().stream().filter(p -> c != null && under(cat(p), l(c, "id")))
				.collect(Collectors.toList());
		List<JsonElement> bs = in.stream().map(Catalog::brand).distinct().sorted(Comparator.comparing(x -> s(x, "name")))
				.map(x -> (JsonElement) o("id", String.valueOf(l(x, "id")), "strId", String.valueOf(l(x, "id")), "name",
						s(x, "name"), "imageUrl", IMG + "brand/" + s(x, "lr") + ".png"))
				.collect(Collectors.toList());
		JsonObject out = o("brands", bs);
		if (!r.s("id_brand").isEmpty())
			out.add("products", j(in.stream().filter(p -> String.valueOf(l(p, "brand")).equals(r.s("id_brand")))
					.sorted(Comparator.comparing(p -> s(p, "name")))
					.map(p -> o("id", String.valueOf(l(p, "id")), "strId", String.valueOf(l(p, "id")), "name", s(p, "name"),
							"imageUrl", IMG + "product/" + s(p, "lr") + ".png"))
					.collect(Collectors.toList())));
		return out;
	}

	static JsonElement exclusive(Req r) {
		int lang = lang(r);
		double min = r.d("min_discount", 0);
		Map<JsonObject, List<JsonElement>> byCat = new LinkedHashMap<>();
		products.values().stream().map(p -> new Object[] {p, product(p, lang)})
				.filter(x -> d((JsonObject) x[1], "price") > 0 && d((JsonObject) x[1], "saveUpTo") >= min && d((JsonObject) x[1], "saveUpTo") > 0)
				.sorted(Comparator.comparingDouble(x -> -d((JsonObject) x[1], "saveUpTo")))
				.forEach(x -> byCat.computeIfAbsent(top(cat((JsonObject) x[0])), k -> new ArrayList<>())
						.add(o("product", x[1], "storeImage", IMG + "store/" + s(sellers((JsonObject) x[0]).get(0), "store") + ".png")));
		List<JsonElement> out = new ArrayList<>();
		cats.values().stream().filter(byCat::containsKey)
				.forEach(c -> out.add(o("category", category(c, lang, false), "products", byCat.get(c))));
		return j(out);
	}

	static JsonElement home(Req r) {
		int lang = lang(r);
		JsonObject c = cats.getOrDefault(r.l("id_category", 1), cats.get(1L));
		List<JsonObject> in = products.values().stream().filter(p -> under(cat(p), l(c, "id"))).collect(Collectors.toList());
		Set<Long> models = new LinkedHashSet<>();
		List<JsonElement> popular = in.stream().filter(p -> !upcoming(p)).sorted(sort("popular"))
				.filter(p -> models.add(l(p, "model"))).limit(4).map(p -> product(p, lang)).collect(Collectors.toList());
		List<JsonElement> coming = in.stream().filter(Catalog::upcoming).sorted(sort("upcoming")).map(p -> product(p, lang))
				.collect(Collectors.toList());
		List<JsonElement> trend = new ArrayList<>();
		for (JsonObject t : objs(trending)) {
			List<JsonElement> items = new ArrayList<>();
			for (JsonElement id : a(t, "products")) {
				JsonObject p = products.get(id.getAsLong());
				items.add(o("displayName", s(p, "name"), "imageLink", IMG + "product/" + s(p, "lr") + ".png", "link", link(p)));
			}
			trend.add(o("name", s(t, "name"), "trendingProducts", items));
		}
		return o("offerBanners", Offers.banners(r),
				"categories", cats.values().stream().filter(x -> l(x, "parent") == 0 && live(x)).map(x -> category(x, lang, true))
						.collect(Collectors.toList()),
				"popularProduct", List.of(o("idCategory", l(c, "id"), "categoryName", name(c, lang), "categoryLinkRewrite", s(c, "lr"),
						"products", popular)),
				"trendingProduct", trend,
				"upcomingProduct", coming.isEmpty() ? List.of() : List.of(o("idCategory", l(c, "id"), "categoryName", name(c, lang),
						"categoryLinkRewrite", s(c, "lr"), "products", coming)),
				"latestProduct", in.stream().filter(p -> !upcoming(p)).sorted(sort("latest")).limit(5).map(p -> product(p, lang))
						.collect(Collectors.toList()));
	}

	// --- configuration ----------------------------------------------------------------------------

	static JsonElement appConfig(Req r) {
		String device = r.s("id_device").isEmpty() ? r.s("token") : r.s("id_device");
		boolean known = devices.containsKey(device);
		String token = devices.computeIfAbsent(device, d -> "tk" + UUID.randomUUID().toString().replace("-", ""));
		int vc = num(s(config, "vcVersion")), lg = num(s(config, "langVersion")), fc = num(s(config, "fcVersion"));
		int cvc = num(r.s("vc_version")), clg = num(r.s("lang_version")), cfc = num(r.s("fc_version"));
		JsonObject ct = country(r);
		List<JsonObject> allCats = cats.values().stream().filter(c -> ct != null && has(ct, "categories", l(c, "id")))
				.collect(Collectors.toList());
		return o("appVersion", s(config, "appVersion"), "dbVersion", s(config, "dbVersion"), "vcVersion", String.valueOf(vc),
				"langVersion", String.valueOf(lg), "fcVersion", String.valueOf(fc), "themeVersion", s(config, "themeVersion"),
				"topBannerVersion", s(config, "topBannerVersion"), "detailPageRegex", s(config, "detailPageRegex"),
				"updated", known && cvc == vc && clg == lg && cfc == fc, "token", token,
				"isOpenShoppingBrowser", b(config, "openShoppingBrowser"),
				"vcChanges", changes(allCats, cvc, vc, c -> category(c, 1, false)),
				"langChanges", changes(objs(a(config, "languages")).stream().filter(x -> ct != null && has(ct, "languages", l(x, "langId")))
						.collect(Collectors.toList()), clg, lg, Catalog::strip),
				"fcChanges", changes(objs(a(config, "filterTags")).stream().filter(x -> ct != null && has(ct, "categories", l(x, "idCategory")))
						.collect(Collectors.toList()), cfc, fc, t -> {
					JsonObject x = strip(t);
					x.addProperty("name", name(t, 1));
					x.add("names", j(langNames(t)));
					return x;
				}));
	}

	/** The country the request names by country_code, or null. */
	static JsonObject country(Req r) {
		return objs(a(config, "countries")).stream().filter(c -> s(c, "isoCode").equalsIgnoreCase(r.s("country_code")))
				.findFirst().orElse(null);
	}

	/** Whether a country has the row with this id: every row unless the country lists its own. */
	static boolean has(JsonObject country, String list, long id) {
		return !country.has(list) || a(country, list).contains(new JsonPrimitive(id));
	}

	static JsonObject strip(JsonObject row) {
		JsonObject x = row.deepCopy();
		for (String k : new String[] {"added", "changed", "deleted"})
			x.remove(k);
		return x;
	}

	static JsonElement countryConfig(Req r) {
		int cv = num(s(config, "countryVersion"));
		String client = r.s("countryVersion").isEmpty() ? r.s("country_version") : r.s("countryVersion");
		JsonObject ch = changes(objs(a(config, "countries")), num(client), cv, Catalog::strip);
		JsonArray ids = new JsonArray();
		ch.getAsJsonArray("delete").forEach(x -> ids.add(s(x.getAsJsonObject(), "id")));
		ch.add("delete", ids);
		return o("countryVersion", String.valueOf(cv), "countryChanges", ch);
	}
}
