/*
 * Loads and shows one product's details. setupLayout reads the id, encrypted flag, link rewrite,
 * model flag and optional product object from the intent, builds a GetProductDetails URL and
 * starts an ApiUrlTask. onUrlReady parses the reply into a ProductDetailsWrapper and shows a
 * ProductDetailFragment for it. When a product object came in the intent it replaces the parsed
 * one, and screen tracking uses its category and name.
 */
package com.galtenex.pricedekho.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.fragments.ProductDetailFragment;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.utils.ApiUrlTask;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.UrlCallback;
import com.galtenex.pricedekho.utils.Utils;

public class ProductDetailsActivity extends NavigationDrawerActivity implements UrlCallback {

    private ApiUrlTask loadTask;
    private ProductDetailsWrapper detailsWrapper;
    private boolean isModel;
    private Product product;
    // If true, contentId actually represents the encrypted version of the id
    private boolean encryptedId;
    private String linkRewrite;

    public ProductDetailsActivity() {
        super(new NoOpNavigation(), "ProductDetail", TitleIcon.TITLE_LOGO, true);
    }

    public final boolean isModel() {
        return isModel;
    }

    @Override
    protected final void configureActionBar(ActionBar actionBar) {
    }

    @Override
    protected final void setupLayout() {
        final Bundle bundle = getIntent().getExtras();
        contentId = bundle.getString("pageContentId");
        encryptedId = bundle.getBoolean("pageEncryptedId", false);
        linkRewrite = bundle.getString("pageLinkRewrite");
        isModel = bundle.getBoolean("isModel", false);
        product = (Product) bundle.getSerializable("pageObject");
        if(product != null) {
            setTitle(product.getName());
        }
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new ApiUrlTask(this, this);
            if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                final StringBuilder sb = new StringBuilder();
                sb.append("https://api.catalog.example/WebService/GetProductDetails?");
                // Only one key is sent, in order link rewrite, model id, encrypted id, plain
                // product id; for example isModel true, contentId 42 and no rewrite gives
                // id_model=42.
                if(linkRewrite != null) {
                    sb.append("link_rewrite=" + linkRewrite);
                } else if(isModel) {
                    sb.append("id_model=" + contentId);
                } else if(encryptedId) {
                    sb.append("encrypted_id=" + contentId);
                } else {
                    sb.append("id_product=" + contentId);
                }
                // The details parameter is "true" when no product object was passed, so full
                // details are asked for, and "false" when one was.
                String isbuyPrice = Boolean.toString(true);
                String showDetails = isbuyPrice;
                if(product == null) {
                    sb.append(Utils.buildApiParams(screenName, "productClicked", AppConfig.getInstance(), new String[]{"details", isbuyPrice}));
                } else {
                    showDetails = Boolean.toString(false);
                    sb.append(Utils.buildApiParams(screenName, "productClicked", AppConfig.getInstance(), new String[]{"details", showDetails}));
                }
                loadTask.startRequest(sb.toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_exit);
    }

    @Override
    protected void onResume() {
        trackScreens = false;
        // Nothing is tracked until a product is known; onUrlReady calls onResume again after
        // filling it, so a screen opened by id alone is tracked once the reply arrives.
        if(product != null) {
            TrackerUtil.trackScreenOpen(this, (product != null ? "ProductDetail-" + product.getCategoryName() : "ProductDetail") + (product != null ? "-" + product.getName() : ""));
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        trackScreens = false;
        TrackerUtil.trackScreenClose(this, (product != null ? "ProductDetail-" + product.getCategoryName() : "ProductDetail") + (product != null ? "-" + product.getName() : ""));
        super.onStop();
    }

    @Override
    public final void onUrlReady(String response) {
        if(response != null) {
            try {
                detailsWrapper = Utils.parseJson(response, ProductDetailsWrapper.class);
                if (detailsWrapper != null) {
                    if(product == null) {
                        product = detailsWrapper.getProduct();
                        // Re-runs onResume so the open event is sent now that product is known.
                        onResume();
                        if(product != null) {
                            setTitle(product.getName());
                        }
                    } else {
                        // A product passed in the intent replaces the one in the reply.
                        detailsWrapper.setProduct(product);
                    }
                    // An encrypted or missing id is swapped for the product's numeric id; for
                    // example a product with id 42 sets contentId "42" and clears encryptedId.
                    if(encryptedId || contentId == null) {
                        contentId = Long.toString(product.getId());
                        encryptedId = false;
                    }

                    final Bundle templateBundle = new Bundle();
                    templateBundle.putSerializable("product", product);
                    showFragment(new ProductDetailFragment(detailsWrapper));
                }
            } catch(Exception e) {
                // Any parse or lookup error is printed and no fragment is shown.
                e.printStackTrace();
            }
        }
    }
}
