/*
 * Takes a link opened from outside the app, matches its path against a fixed set of URL shapes,
 * starts the screen that fits and then finishes itself. onCreate first checks a few static page
 * paths on the raw path, then URL-decodes it and tests the remaining shapes in a fixed order,
 * where the first test that passes decides the branch. Shapes that pass the outer test but fail
 * their inner match, and paths that fit nothing, go to resolveFallback. The listing branch and
 * resolveFallback fill the shared productName, sortBy and subdomain fields, which
 * buildProductsIntent turns into a listing or search intent, with the home screen as the last
 * resort. Screens started through this class's startActivity are logged together with the link
 * before they open.
 */
package com.galtenex.pricedekho.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IntentFilterActivity extends Activity {
    /**
     * Set from the leading path part in the listing branch or from the link's host prefix in
     * resolveFallback, and also read by startActivity's tracking, so it must be filled before the
     * launch for it to appear in the log.
     */
    private String subdomain = null;
    private String productName = null;
    private String sortBy = null;
    /**
     * Kept only so startActivity can report the full link; it is assigned before any branch runs,
     * so every launch from onCreate sees it.
     */
    private Uri deepLinkUri = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackerUtil.trackScreenOpen(this.getBaseContext(),"DeepLinking");
        deepLinkUri = getIntent().getData();
        Intent receivedIntent = getIntent();
        if (receivedIntent.getData() != null && receivedIntent.getData().getPath() != null) {
            String myPath = receivedIntent.getData().getPath();
            // A bare "/" becomes empty and reaches the decoded branch. For "" no shape matches, so
            // resolveFallback sets productName to "" and buildProductsIntent returns null unless
            // the host gives a subdomain, which ends on the home screen.
            if (myPath != null && myPath.equalsIgnoreCase("/")) {
                myPath = "";
            }
            // If decodePath throws, the stack trace is printed and no screen is started from this
            // method.
            try {
                // Static pages are compared case-insensitively against the still-encoded path and
                // open in a web view titled from string resources.
                if (myPath.equalsIgnoreCase("/about.html")) { // for about us
                    Utils.openWebViewScreen(this, "http://www.shopsite.example/about.html", getResources().getString(R.string.about_us));
                    finish();
                    onDestroy();
                } else if (myPath.equalsIgnoreCase("/site/contact") || myPath.equalsIgnoreCase("/contact.html")) { // for contact us
                    Utils.openWebViewScreen(this, "http://www.shopsite.example/site/contact", getResources().getString(R.string.contact_us));
                    finish();
                    onDestroy();
                } else if (myPath.equalsIgnoreCase("/terms-and-conditions.html")) { // for terms-and-conditions
                    Utils.openWebViewScreen(this, "http://www.shopsite.example/terms-and-conditions.html", getResources().getString(R.string.terms_n_conditions));
                    finish();
                    onDestroy();
                } else if (myPath.equalsIgnoreCase("/privacy-policy.html")) { // for privacy-policy.html
                    Utils.openWebViewScreen(this, "http://www.shopsite.example/privacy-policy.html", getResources().getString(R.string.privacy_policy));
                    finish();
                    onDestroy();
                } else if (myPath.equalsIgnoreCase("/offer-faq.html") || myPath.equalsIgnoreCase("/faq.html")) { // for offer-faq.html
                    Utils.openWebViewScreen(this, "http://www.shopsite.example/offer-faq.html", getResources().getString(R.string.faq));
                    finish();
                    onDestroy();
                } else {
                    // Decoding happens only here, so every pattern below sees "%xx" escapes
                    // resolved and "+" turned into a space, while the static-page checks above do
                    // not.
                    String newPath = decodePath(myPath);
                    // After "/compare/" come two "text~word" pairs split by whitespace, and groups
                    // 4 and 6 are the words after each tilde. Example: "/compare/phone-a~abc12
                    // phone-b~xyz9" gives "abc12" and "xyz9". A "+" in the link works as the
                    // separator because decoding turns it into a space.
                    final Pattern linkCompare = Pattern.compile(".*/(compare)/(" +
                            "(\\S+)~(\\w+)\\s(\\S+)~(\\w+)" +
                            ".*)");
                    // Group 2 is everything before the last slash, group 4 an optional sort word
                    // and group 6 the name before "-price-list.html". Example:
                    // "/mobiles/latest-samsung-price-list.html" gives "/mobiles", "latest" and
                    // "samsung". "/latest-samsung-price-list.html" gives an empty group 2.
                    final Pattern linkListing = Pattern.compile("((.*)/)?((cheap|latest|popular|top-10|expensive|upcoming)-)?((.*)-price-list\\.html(.*))");
                    // At least two slashes are needed, and group 3 is the text after the last
                    // slash before "-price-mp.html". Example: "/mobiles/galaxy-s-price-mp.html"
                    // gives "galaxy-s". With one slash the find fails and the home screen opens.
                    final Pattern linkDetail = Pattern.compile(".*/(.*)(/(.*))-price-mp\\.html.*");
                    // Group 5 is the word after "-price-p" and before ".html". Example:
                    // "/samsung-galaxy-price-pAB12.html" gives "AB12".
                    final Pattern linkProd = Pattern.compile("((.*)/)?(" +
                            "(.*)-price-p(\\w+)\\.html(.*)" +
                            ")");
                    // Group 3 is an optional sort word and group 4 the rest after "/stores/".
                    // Example: "/stores/a-z-books" gives "a-z" and "books". Without a sort word
                    // group 3 is null and group 4 holds the whole remainder.
                    final Pattern linkStore = Pattern.compile(".*/(stores)/" +
                            "((popularity|a-z|z-a)-)?" +
                            "(.*)" +
                            ".*");
                    final Pattern linkOnlineSale = Pattern.compile(".*/(online-sale)/(.*)" +
                            ".*");
                    final Pattern linkHotOffer = Pattern.compile(".*/(deal-of-the-day)/(.*)" +
                            ".*");
                    final Pattern linkOffers = Pattern.compile(".*/" +
                            "((popular|latest|expiry)-)?" +
                            "((.*)-)?" +
                            "(offers-list\\.html)" +
                            ".*");
                    // Group 3 is whatever follows "/categories/". The branch test below is wider,
                    // so "/categoriesx" enters that branch, finds "/categories" and sends no
                    // filter.
                    final Pattern linkAllCategory = Pattern.compile(".*/(categories)" +
                            "(/(.*))?");
                    // The path must end exactly in one of the three words. Example: "/deals"
                    // passes "deals" as the filter.
                    final Pattern linkOfferAccount = Pattern.compile(".*/(cashback|coupons|deals)$");
                    // Group 3 is the word between "-od" and ".html". Example:
                    // "/coupons/flat-50-odX9.html" gives the offer id "X9".
                    final Pattern linkOfferDetail = Pattern.compile(".*/(offers|cashback|coupons|deals)/(.*)-od(\\w+)\\.html.*");
                    final Pattern linkLogin = Pattern.compile(".*/site/login.*");

                    // Matchers are created for all shapes up front, but find() runs only on the
                    // one belonging to the chosen branch.
                    Matcher matchCompare = linkCompare.matcher(newPath);
                    Matcher matchListing = linkListing.matcher(newPath);
                    Matcher matchDetail = linkDetail.matcher(newPath);
                    Matcher matchProd = linkProd.matcher(newPath);
                    Matcher matchStore = linkStore.matcher(newPath);
                    Matcher matchOnlineSale = linkOnlineSale.matcher(newPath);
                    Matcher matchHotOffer = linkHotOffer.matcher(newPath);
                    Matcher matchOffer = linkOffers.matcher(newPath);
                    Matcher matchAllCategory = linkAllCategory.matcher(newPath);
                    Matcher matchOfferAccount = linkOfferAccount.matcher(newPath);
                    Matcher matchOfferDetail = linkOfferDetail.matcher(newPath);

                    // Branch tests run in this order and only the first that passes is used, so a
                    // path containing "/compare/" is treated as a comparison even if it also ends
                    // in "-price-list.html".
                    if (newPath.matches(".*/(compare)/.*")) { // product compare
                        if (matchCompare.find()) {
                            if (matchCompare.groupCount() >= 6) {
                                String compareProdLeftId = matchCompare.group(4);
                                String compareProdRightId = matchCompare.group(6);
                                Intent compareIntent = new Intent(this, CompareActivity.class);
                                compareIntent.putExtra("compareProdLeftId", compareProdLeftId);
                                compareIntent.putExtra("compareProdRightId", compareProdRightId);
                                // The same flag is set by openProductDetails whenever a product
                                // id, rather than a link rewrite, is sent.
                                compareIntent.putExtra("pageEncryptedId", true);
                                startActivity(compareIntent);
                                finish();
                                onDestroy();
                            } else {
                                resolveFallback(newPath);
                            }
                        } else {
                            resolveFallback(newPath);
                        }
                    } else if (newPath.matches(".*-price-list\\.html.*")) { // category wise products listing
                        if (matchListing.find()) {
                            // Only non-null groups overwrite the fields. Parts that are missing
                            // stay null, and buildProductsIntent uses that to choose between
                            // listing and search.
                            if (matchListing.group(6) != null) {
                                this.productName = matchListing.group(6); // category
                            }
                            if (matchListing.group(4) != null) {
                                this.sortBy = matchListing.group(4); // sorting
                            }
                            if (matchListing.group(2) != null) {
                                this.subdomain = matchListing.group(2); // sub domain
                            }
                        }
                        // This branch never falls back to resolveFallback. When the find fails or
                        // buildProductsIntent returns null, the home screen opens.
                        Intent intent = buildProductsIntent(productName, sortBy, subdomain);
                        if (intent == null) {
                            intent = new Intent(this, HomeActivity.class);
                        }
                        startActivity(intent);
                        finish();
                        onDestroy();
                    } else if (newPath.matches(".*-price-mp\\.html.*")) { // product details
                        if (matchDetail.find()) {
                            if (matchDetail.group(3) != null) {
                                String linkRewrite = matchDetail.group(3);
                                openProductDetails(null, linkRewrite);
                            } else {
                                openHome();
                            }
                        } else {
                            openHome();
                        }
                    } else if (linkProd.matcher(newPath).matches()) { // product details
                        if (matchProd.find()) {
                            if (matchProd.group(5) != null) {
                                String prodId = matchProd.group(5);
                                openProductDetails(prodId, null);
                            } else {
                                openHome();
                            }
                        } else {
                            openHome();
                        }
                    } else if (linkStore.matcher(newPath).matches()) { // store offers listing
                        // The store branch passes the sort word and the remaining text as separate
                        // extras, and either one is left out when its group is null.
                        if (matchStore.find() && matchStore.groupCount() >= 4) {
                            Intent storeIntent = new Intent(this, AllStoreOffersActivity.class);
                            if (matchStore.group(3) != null) {
                                String pageSortByValue = matchStore.group(3);
                                storeIntent.putExtra("pageSortBy", pageSortByValue);
                            }
                            if (matchStore.group(4) != null) {
                                String pageFiltersValue = matchStore.group(4);
                                storeIntent.putExtra("pageFilters", pageFiltersValue);
                            }
                            startActivity(storeIntent);
                            finish();
                            onDestroy();
                        } else {
                            resolveFallback(newPath);
                        }
                    } else if (linkOnlineSale.matcher(newPath).matches()) {
                        if (matchOnlineSale.find() && matchOnlineSale.groupCount() >= 2) {
                            Intent onlineSaleIntent = new Intent(this, ExclusiveProductsActivity.class);
                            if (matchOnlineSale.group(2) != null) {
                                String pageFiltersValue = matchOnlineSale.group(2);
                                onlineSaleIntent.putExtra("pageFilters", pageFiltersValue);
                            }
                            startActivity(onlineSaleIntent);
                            finish();
                            onDestroy();
                        } else {
                            resolveFallback(newPath);
                        }
                    } else if (linkHotOffer.matcher(newPath).matches()) {
                        if (matchHotOffer.find() && matchHotOffer.groupCount() >= 2) {
                            Intent hotOfferIntent = new Intent(this, HotOffersActivity.class);
                            if (matchHotOffer.group(2) != null) {
                                String pageFiltersValue = matchHotOffer.group(2);
                                hotOfferIntent.putExtra("pageFilters", pageFiltersValue);
                            }
                            startActivity(hotOfferIntent);
                            finish();
                            onDestroy();
                        } else {
                            resolveFallback(newPath);
                        }
                    } else if (newPath.matches(".*offers-list\\.html.*")) {
                        // The outer test only needs "offers-list.html" somewhere in the path. The
                        // find also needs a slash before it, and resolveFallback handles the path
                        // when there is none.
                        if (matchOffer.find() && matchOffer.groupCount() >= 4) {
                            Intent offerIntent = new Intent(this, AllOffersActivity.class);
                            if (matchOffer.group(2) != null) {
                                String pageSortByValue = matchOffer.group(2);
                                offerIntent.putExtra("pageSortBy", pageSortByValue);
                            }
                            if (matchOffer.group(4) != null) {
                                String pageFiltersValue = matchOffer.group(4);
                                offerIntent.putExtra("pageFilters", pageFiltersValue);
                            }
                            startActivity(offerIntent);
                            finish();
                            onDestroy();
                        } else {
                            resolveFallback(newPath);
                        }
                    } else if (newPath.matches(".*/categories.*")) {
                        if (matchAllCategory.find() && matchAllCategory.groupCount() >= 3) {
                            Intent offerIntent = new Intent(this, AllCategoryOffersActivity.class);
                            if (matchAllCategory.group(3) != null) {
                                String pageFiltersValue = matchAllCategory.group(3); // category Id/name
                                offerIntent.putExtra("pageFilters", pageFiltersValue);
                            }
                            startActivity(offerIntent);
                            finish();
                            onDestroy();
                        } else {
                            resolveFallback(newPath);
                        }
                    } else if (linkOfferAccount.matcher(newPath).matches()) {
                        if (matchOfferAccount.find() && matchOfferAccount.groupCount() > 0) {
                            Intent offerAccountIntent = new Intent(this, OffersHomeActivity.class);
                            if (matchOfferAccount.group(1) != null) {
                                String otherFiltersValue = matchOfferAccount.group(1);
                                offerAccountIntent.putExtra("pageFilters", otherFiltersValue);
                            }
                            startActivity(offerAccountIntent);
                            finish();
                            onDestroy();
                        } else {
                            resolveFallback(newPath);
                        }
                    } else if (linkOfferDetail.matcher(newPath).matches()) {
                        if (matchOfferDetail.find() && matchOfferDetail.groupCount() >= 3) {
                            Intent offerDetailIntent = new Intent(this, OfferInfoDetailActivity.class);
                            if (matchOfferDetail.group(3) != null) {
                                String offerId = matchOfferDetail.group(3);
                                offerDetailIntent.putExtra("offerId", offerId);
                            }
                            // Offer detail launches always carry these fixed source and medium
                            // values next to the offer id.
                            offerDetailIntent.putExtra("utm_source", "App_Noti");
                            offerDetailIntent.putExtra("utm_medium", "DeepLinking");
                            startActivity(offerDetailIntent);
                            finish();
                            onDestroy();
                        } else {
                            resolveFallback(newPath);
                        }
                    } else if (linkLogin.matcher(newPath).matches()) {
                        Intent loginIntent = new Intent(this, SignInSignUpActivity.class);
                        startActivity(loginIntent);
                        finish();
                        onDestroy();
                    } else {
                        // Any path that fits no known shape is treated as free text by
                        // resolveFallback.
                        resolveFallback(newPath);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else { //close to home screen
            openHome();
        }
    }

    /**
     * Treats the path as an optional sort word followed by a product name cut at its last dot,
     * then takes a subdomain from the link's host. The result goes to buildProductsIntent, with
     * the home screen as the fallback when no intent comes back.
     */
    private void resolveFallback(String newPath) {
        String prodComponentsRegex = "((cheap|latest|popular|top-10|expensive|upcoming)-)?" +
                "(.*)" +
                "(\\.)?" +
                ".*";
        Pattern prodPattern = Pattern.compile(prodComponentsRegex);
        Matcher matchBuyOnline = prodPattern.matcher(newPath);
        // find() tries index 0 first and "(.*)" accepts anything, so the match always starts at
        // the first character. Group 2 is set only when the path itself begins with a sort word.
        // For "/popular-laptops.html", group 3 is the whole string and productName becomes
        // "/popular-laptops".
        if (matchBuyOnline.find()) {
            if (matchBuyOnline.group(2) != null) {
                this.sortBy = matchBuyOnline.group(2);
            }
            if (matchBuyOnline.group(3) != null) {
                this.productName = matchBuyOnline.group(3);
                // Everything from the last dot on is cut. Example: "a.b.html" becomes "a.b".
                if (productName.indexOf(".") != -1) {
                    productName = productName.substring(0, productName.lastIndexOf("."));
                }
            }
        }
        // The lazy group captures the host part between the scheme and the site's domain. For a
        // link on "mobiles." plus the domain it gives "mobiles". An empty prefix and "www" are
        // skipped so they cannot become a subdomain.
        String domainPattern = "(?:http[s]*)\\:\\/\\/((.*?))\\.shopsite.*";
        Pattern subDomainRegex = Pattern.compile(domainPattern);
        Matcher subDomainMatch = subDomainRegex.matcher(getIntent().getDataString());
        if (subDomainMatch.find()) {
            if (subDomainMatch.group(1) != null) {
                String subDomainTemp = subDomainMatch.group(1);
                if (!"".equals(subDomainTemp) && !"www".equals(subDomainTemp)) {
                    this.subdomain = subDomainTemp;
                }
            }
        }
        if (subdomain == null && productName == null && sortBy == null) {
            openHome();
        } else {
            Intent intent = buildProductsIntent(productName, sortBy, subdomain);
            if (intent == null) {
                intent = new Intent(this, HomeActivity.class);
            }
            startActivity(intent);
            finish();
            onDestroy();
        }
    }

    /**
     * URLDecoder resolves "%xx" escapes and turns "+" into a space. A malformed escape throws
     * IllegalArgumentException, and then only "+" is replaced. Example: "50%+off" fails to decode
     * and becomes "50% off".
     */
    private static String decodePath(String path) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(path, "UTF-8");
        } catch (IllegalArgumentException e) {
            return path.replace('+', ' ');
        }
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
        onDestroy();
    }

    /**
     * A non-blank product id wins over the link rewrite. A blank id with no rewrite sends the user
     * to the home screen.
     */
    private void openProductDetails(String productId, String linkRewrite) {
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        if (productId != null && !productId.trim().isEmpty()) {
            intent.putExtra("pageContentId", productId);
            intent.putExtra("pageEncryptedId", true);
        } else if (linkRewrite != null) {
            intent.putExtra("pageLinkRewrite", linkRewrite);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        finish();
        onDestroy();
    }

    /**
     * With a non-blank subdomain it builds a product listing using the subdomain as link rewrite
     * plus sort and name. Otherwise it builds a search for a non-blank name, and otherwise it
     * returns null. The parameters shadow the fields of the same names, so decoding here leaves
     * the fields unchanged.
     */
    private Intent buildProductsIntent(String productName, String sortBy, String subdomain) {
        Intent intent = null;
        if (subdomain != null && !subdomain.trim().isEmpty()) { // category wise products listing
            if (productName != null) {
                try {
                    // The name is decoded again here, then its spaces become "+". Example:
                    // "samsung galaxy" is sent as "samsung+galaxy".
                    productName = decodePath(productName);
                    // quote and quoteReplacement make this a literal replacement of each space.
                    productName = productName.replaceAll(Pattern.quote(" "), Matcher.quoteReplacement("+"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            intent = new Intent(this, ProductsActivity.class);
            intent.putExtra("pageLinkRewrite", subdomain);
            intent.putExtra("pageSortBy", sortBy);
            intent.putExtra("pageFilters", productName);
        }
        if (intent == null) { // search
            if (productName != null && !productName.trim().isEmpty()) {
                intent = new Intent(this, SearchResultActivity.class);
                intent.putExtra("txtToSearch", productName);
            }
        }
        return intent;
    }

    /**
     * Intents built in this class are created with a target class, so getComponent() is set for
     * them and its class name is logged as the destination along with the subdomain and link.
     */
    @Override
    public void startActivity(Intent intent) {
        TrackerUtil.trackPage("deepLink","DeepLinking",subdomain,null,"recomUrl",deepLinkUri != null ? deepLinkUri.toString() : null,"tabName",intent.getComponent().getClassName());
        super.startActivity(intent);
    }
}
