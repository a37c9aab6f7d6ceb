// Stand-in for the web service's offer and cashback calls (offers home, offer lists and filters, stores,
// offer categories, deals of the day, offer detail, FAQs, likes), computed from data/offers.json.
package stubs.server;

import static stubs.server.StubServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

class Offers {

	static final Map<String, JsonObject> stores = new LinkedHashMap<>();
	static final List<JsonObject> offers = new ArrayList<>();
	static final List<JsonObject> topCats = new ArrayList<>();
	/** Offer categories by link rewrite, and each one's parent link rewrite. */
	static final Map<String, JsonObject> catByLr = new LinkedHashMap<>();
	static final Map<String, String> parent = new LinkedHashMap<>();
	static List<String> dealTypes;
	/** Likes given during the run: offer id or store link rewrite -> the app tokens that liked it. */
	static final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
	static final AtomicLong anonymous = new AtomicLong();

	static void load(JsonObject data) {
		objs(a(data, "stores")).forEach(s -> stores.put(s(s, "lr"), s));
		offers.addAll(objs(a(data, "offers")));
		for (JsonObject c : objs(a(data, "categories"))) {
			topCats.add(c);
			catByLr.put(s(c, "lr"), c);
			objs(a(c, "children")).forEach(x -> {
				catByLr.put(s(x, "lr"), x);
				parent.put(s(x, "lr"), s(c, "lr"));
			});
		}
		dealTypes = a(data, "dealTypes").asList().stream().map(JsonElement::getAsString).collect(Collectors.toList());
	}

	static void register() {
		API.put("getoffertabdetail", r -> o("cashbackStores", cashbackStores(), "offerCategories", categories(Set.of())));
		API.put("getofferhomepagedetails", Offers::home);
		API.put("getofferlisting", Offers::listing);
		API.put("getofferlistingdetail", Offers::listing);
		API.put("getofferfilterlist", Offers::filterList);
		API.put("getallstoreofferlist", Offers::storeList);
		API.put("getallstorefilterlist", Offers::storeFilterList);
		API.put("getofferallcategorylist", r -> j(categories(new Filter(r).cats)));
		API.put("gethotoffers", Offers::hot);
		API.put("getofferdetail", r -> offers.stream().filter(x -> l(x, "id") == r.l("id_offer", -1)).findFirst()
				.map(x -> (JsonElement) offer(x, r)).orElse(new JsonObject()));
		API.put("getofferfaqs", r -> a(Catalog.config, "faqs"));
		API.put("updateofferlike", r -> like(r, "offer:" + r.l("id_offer", -1), offers.stream().anyMatch(x -> l(x, "id") == r.l("id_offer", -1))));
		API.put("updatestorelike", r -> like(r, "store:" + r.s("store_link_rewrite"), stores.containsKey(r.s("store_link_rewrite"))));
	}

	/** An offer runs until the end of its last day, counted from today. */
	static LocalDateTime expiry(JsonObject offer) {
		return LocalDate.now().plusDays(l(offer, "days")).atTime(23, 59, 59);
	}

	static boolean active(JsonObject offer) {
		return expiry(offer).isAfter(LocalDateTime.now());
	}

	static List<JsonObject> live() {
		return offers.stream().filter(Offers::active).collect(Collectors.toList());
	}

	static int likeCount(String key, long base) {
		return (int) base + likes.getOrDefault(key, Set.of()).size();
	}

	static boolean liked(String key, Req r) {
		return !r.s("token").isEmpty() && likes.getOrDefault(key, Set.of()).contains(r.s("token"));
	}

	static JsonElement like(Req r, String key, boolean known) {
		if (!known)
			return result(false, "Nothing to like here");
		String who = r.s("token").isEmpty() ? "anonymous-" + anonymous.incrementAndGet() : r.s("token");
		boolean added = likes.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet()).add(who);
		return result(added, added ? "Liked" : "Already liked");
	}

	static JsonObject offer(JsonObject x, Req r) {
		JsonObject st = stores.get(s(x, "store"));
		String key = "offer:" + l(x, "id"), url = OUT + s(st, "lr") + "&id_offer=" + l(x, "id");
		boolean liked = liked(key, r);
		return o("id", l(x, "id"), "name", s(x, "title"), "title", s(x, "title"), "desc", s(x, "desc"), "type", s(x, "type"),
				"couponCode", x.has("code") ? s(x, "code") : null, "cashbackDesc", s(st, "cashback"), "storeName", s(st, "name"),
				"storeLinkRewrite", s(st, "lr"), "imageUrl", IMG + "store/" + s(st, "lr") + ".png",
				"largeImageUrl", IMG + "offer/banner-" + l(x, "id") + ".png", "landingUrl", url,
				"directURL", url + "&id_cart=__PD_ID_CART__", "validity", expiry(x).format(DateTimeFormatter.ofPattern("yyyy-M-dd HH:mm:ss")), "verified", s(x, "verified"),
				"likeCount", likeCount(key, l(x, "likes")), "liked", liked, "isLiked", liked, "itemCount", -1,
				"discount", l(x, "discount"), "categories", a(x, "cats").asList().stream().map(c -> catByLr.get(c.getAsString()))
						.map(c -> o("id", l(c, "id"), "name", s(c, "name"), "linkRewrite", s(c, "lr"))).collect(Collectors.toList()));
	}

	static List<JsonObject> storeOffers(JsonObject st) {
		return live().stream().filter(x -> s(x, "store").equals(s(st, "lr"))).collect(Collectors.toList());
	}

	/** A store as the Store object of the home screens, counting its offers of the given type (null: all). */
	static JsonObject store(JsonObject st, String type) {
		return o("id", l(st, "id"), "storeLinkRewrite", s(st, "lr"), "storeName", s(st, "name"),
				"logoUrl", IMG + "store/" + s(st, "lr") + ".png", "cashbackDesc", s(st, "cashback"),
				"offerCount", storeOffers(st).stream().filter(x -> type == null || s(x, "type").equals(type)).count());
	}

	/** A store as an Offer-shaped row (store lists and the header of a single store's offers). */
	static JsonObject storeRow(JsonObject st, Req r) {
		String key = "store:" + s(st, "lr");
		boolean liked = liked(key, r);
		return o("id", l(st, "id"), "name", s(st, "name"), "title", s(st, "name"), "type", "store", "storeName", s(st, "name"),
				"storeLinkRewrite", s(st, "lr"), "imageUrl", IMG + "store/" + s(st, "lr") + ".png", "cashbackDesc", s(st, "cashback"),
				"itemCount", storeOffers(st).size(), "likeCount", likeCount(key, l(st, "likes")), "liked", liked, "isLiked", liked,
				"desc", s(st, "terms"), "landingUrl", OUT + s(st, "lr"), "directURL", OUT + s(st, "lr") + "&id_cart=__PD_ID_CART__",
				"categories", a(st, "rates").asList().stream().map(x -> o("name", x.getAsJsonArray().get(0).getAsString() + " - "
						+ x.getAsJsonArray().get(1).getAsString())).collect(Collectors.toList()));
	}

	static List<JsonObject> byPopularity() {
		return stores.values().stream().sorted(Comparator.comparingLong(x -> -l(x, "pop"))).collect(Collectors.toList());
	}

	static List<JsonElement> cashbackStores() {
		return byPopularity().stream().filter(x -> !s(x, "cashback").isEmpty()).map(x -> store(x, null)).collect(Collectors.toList());
	}

	static List<JsonElement> banners(Req r) {
		return live().stream().filter(x -> b(x, "banner")).map(x -> offer(x, r)).collect(Collectors.toList());
	}

	/** Whether an offer category (link rewrite) lies on the same branch as the wanted one. */
	static boolean related(String have, String want) {
		return have.equals(want) || want.equals(parent.get(have)) || have.equals(parent.get(want));
	}

	static JsonObject category(JsonObject c, boolean withChildren) {
		String lr = s(c, "lr");
		return o("id", l(c, "id"), "name", s(c, "name"), "linkRewrite", lr, "filterLinkRewrite", "", "type", "VCG",
				"parentId", parent.containsKey(lr) ? l(catByLr.get(parent.get(lr)), "id") : 0,
				"imageUrl", IMG + "offer-category/" + lr + ".png",
				"itemCount", live().stream().filter(x -> a(x, "cats").asList().stream().anyMatch(y -> related(y.getAsString(), lr))).count(),
				"childCategories", withChildren ? objs(a(c, "children")).stream().map(x -> category(x, false)).collect(Collectors.toList()) : null);
	}

	/** The top offer categories with their children, or only the named ones. */
	static List<JsonElement> categories(Set<String> only) {
		return topCats.stream().filter(c -> only.isEmpty() || only.contains(s(c, "lr"))).map(c -> category(c, true))
				.collect(Collectors.toList());
	}

	static JsonElement home(Req r) {
		return o("cashbackStores", cashbackStores(),
				"dealStores", byPopularity().stream().filter(st -> storeOffers(st).stream().anyMatch(x -> s(x, "type").equals("deal")))
						.map(st -> store(st, "deal")).collect(Collectors.toList()),
				"couponStores", byPopularity().stream().filter(st -> storeOffers(st).stream().anyMatch(x -> s(x, "type").equals("coupon")))
						.map(st -> store(st, "coupon")).collect(Collectors.toList()),
				"bannerOffers", banners(r), "categories", categories(Set.of()));
	}

	/** The offer/store filter tokens of a request, sorted into stores, categories, types and index letters. */
	static final class Filter {
		final Set<String> stores = new LinkedHashSet<>(), cats = new LinkedHashSet<>(), types = new LinkedHashSet<>(),
				letters = new LinkedHashSet<>();

		Filter(Req r) {
			for (String t : r.tokens("filters")) {
				if (Offers.stores.containsKey(t))
					stores.add(t);
				else if (catByLr.containsKey(t))
					cats.add(t);
				else if (type(t) != null)
					types.add(type(t));
				else if (t.matches("[a-z]|0-9"))
					letters.add(t);
			}
		}

		boolean offer(JsonObject x, String skip) {
			return ("stores".equals(skip) || stores.isEmpty() || stores.contains(s(x, "store")))
					&& ("cats".equals(skip) || cats.isEmpty() || a(x, "cats").asList().stream().anyMatch(c -> cats.stream().anyMatch(w -> related(c.getAsString(), w))))
					&& ("types".equals(skip) || types.isEmpty() || types.stream().anyMatch(t -> is(x, t)));
		}

		boolean store(JsonObject st, String skip) {
			return (stores.isEmpty() || stores.contains(s(st, "lr")))
					&& ("types".equals(skip) || types.isEmpty() || types.stream().anyMatch(t -> hasType(st, t)))
					&& ("letters".equals(skip) || letters.isEmpty() || letters.contains(letter(st)));
		}

		List<JsonElement> selected() {
			List<JsonElement> out = new ArrayList<>();
			stores.forEach(x -> out.add(group(s(Offers.stores.get(x), "name"), x)));
			cats.forEach(x -> out.add(group(s(catByLr.get(x), "name"), x)));
			types.forEach(x -> out.add(group(label(x), x)));
			letters.forEach(x -> out.add(group(x.toUpperCase(Locale.ROOT), x)));
			return out;
		}

		static JsonElement group(String name, String lr) {
			return o("name", name, "priority", 1, "features", List.of(o("name", name, "linkRewrite", lr)));
		}
	}

	/** The offer kind a filter word stands for: the three deal types of the store lists. */
	static String type(String t) {
		return t.contains("coupon") ? "coupon" : t.contains("deal") ? "deal" : t.contains("cashback") || t.startsWith("hot") ? "cashback" : null;
	}

	static String label(String type) {
		return dealTypes.stream().filter(x -> type.equals(type(x.toLowerCase(Locale.ROOT)))).findFirst().orElse(type);
	}

	static boolean is(JsonObject offer, String type) {
		return type.equals("cashback") ? !s(stores.get(s(offer, "store")), "cashback").isEmpty() : s(offer, "type").equals(type);
	}

	static boolean hasType(JsonObject st, String type) {
		return type.equals("cashback") ? !s(st, "cashback").isEmpty() : storeOffers(st).stream().anyMatch(x -> s(x, "type").equals(type));
	}

	static String letter(JsonObject st) {
		char c = Character.toLowerCase(s(st, "name").charAt(0));
		return Character.isDigit(c) ? "0-9" : String.valueOf(c);
	}

	static JsonElement listing(Req r) {
		Filter f = new Filter(r);
		double min = r.d("min_discount", 0);
		String sort = r.s("sort_by").toLowerCase(Locale.ROOT);
		Comparator<JsonObject> order = sort.contains("latest") ? Comparator.comparing((JsonObject x) -> s(x, "date")).reversed()
				: sort.contains("expiry") ? Comparator.comparing(Offers::expiry)
				: Comparator.comparingLong((JsonObject x) -> -(l(x, "pop") + likeCount("offer:" + l(x, "id"), l(x, "likes"))));
		List<JsonObject> hits = live().stream().filter(x -> f.offer(x, null) && l(x, "discount") >= min).sorted(order)
				.collect(Collectors.toList());
		boolean single = f.stores.size() == 1;
		return o("offers", page(hits, r.page(10)).stream().map(x -> offer(x, r)).collect(Collectors.toList()),
				"totalCount", hits.size(), "isSingleStore", single,
				"storeDetail", single ? storeRow(stores.get(f.stores.iterator().next()), r) : null, "selectedFilters", f.selected());
	}

	static JsonElement feature(String name, String lr, long count, int priority) {
		return o("name", name, "value", name, "linkRewrite", lr, "itemCount", count, "priority", priority);
	}

	static JsonElement filterList(Req r) {
		Filter f = new Filter(r);
		double min = r.d("min_discount", 0);
		List<JsonObject> pool = live().stream().filter(x -> l(x, "discount") >= min).collect(Collectors.toList());
		List<JsonElement> st = new ArrayList<>(), ca = new ArrayList<>(), ty = new ArrayList<>();
		for (JsonObject s : byPopularity())
			st.add(feature(s(s, "name"), s(s, "lr"), pool.stream().filter(x -> f.offer(x, "stores") && s(x, "store").equals(s(s, "lr"))).count(), st.size() + 1));
		for (String lr : catByLr.keySet())
			ca.add(feature(s(catByLr.get(lr), "name"), lr, pool.stream().filter(x -> f.offer(x, "cats")
					&& a(x, "cats").asList().stream().anyMatch(c -> related(c.getAsString(), lr))).count(), ca.size() + 1));
		for (String t : dealTypes)
			ty.add(feature(t, slug(t), pool.stream().filter(x -> f.offer(x, "types") && is(x, type(t.toLowerCase(Locale.ROOT)))).count(), ty.size() + 1));
		return o("groups", List.of(o("name", "Stores", "priority", 1, "features", st), o("name", "Categories", "priority", 2, "features", ca),
				o("name", "Offer Type", "priority", 3, "features", ty)), "selectedFilter", f.selected(),
				"minPrice", 0, "maxPrice", 100, "cutOff", 100, "step", 10, "selectedMinPrice", (long) min, "selectedMaxPrice", 100);
	}

	static JsonElement storeList(Req r) {
		Filter f = new Filter(r);
		String sort = r.s("sort_by").toLowerCase(Locale.ROOT);
		Comparator<JsonObject> order = sort.equals("a-z") ? Comparator.comparing((JsonObject x) -> s(x, "name").toLowerCase(Locale.ROOT))
				: sort.equals("z-a") ? Comparator.comparing((JsonObject x) -> s(x, "name").toLowerCase(Locale.ROOT)).reversed()
				: Comparator.comparingLong((JsonObject x) -> -(l(x, "pop") + likeCount("store:" + s(x, "lr"), l(x, "likes"))));
		List<JsonObject> hits = stores.values().stream().filter(x -> f.store(x, null)).sorted(order).collect(Collectors.toList());
		return o("offers", hits.stream().map(x -> storeRow(x, r)).collect(Collectors.toList()), "totalCount", hits.size(),
				"isSingleStore", hits.size() == 1, "selectedFilters", f.selected());
	}

	static JsonElement storeFilterList(Req r) {
		Filter f = new Filter(r);
		List<JsonElement> types = new ArrayList<>(), index = new ArrayList<>();
		for (String t : dealTypes)
			types.add(feature(t, slug(t), stores.values().stream().filter(x -> f.store(x, "types") && hasType(x, type(t.toLowerCase(Locale.ROOT)))).count(), types.size() + 1));
		List<String> letters = new ArrayList<>(List.of("0-9"));
		for (char c = 'a'; c <= 'z'; c++)
			letters.add(String.valueOf(c));
		for (String x : letters)
			index.add(feature(x.toUpperCase(Locale.ROOT), x, stores.values().stream().filter(st -> f.store(st, "letters") && letter(st).equals(x)).count(), index.size() + 1));
		return o("groups", List.of(o("name", "Deal Type", "priority", 1, "features", types), o("name", "Index", "priority", 2, "features", index)),
				"selectedFilter", f.selected());
	}

	static JsonElement hot(Req r) {
		Filter f = new Filter(r);
		List<JsonElement> out = new ArrayList<>();
		for (JsonObject c : topCats) {
			if (!f.cats.isEmpty() && !f.cats.contains(s(c, "lr")))
				continue;
			List<JsonElement> hot = live().stream().filter(x -> b(x, "hot") && a(x, "cats").asList().stream()
					.anyMatch(y -> related(y.getAsString(), s(c, "lr")))).map(x -> offer(x, r)).collect(Collectors.toList());
			if (!hot.isEmpty())
				out.add(o("category", category(c, false), "offers", hot));
		}
		return j(out);
	}
}
