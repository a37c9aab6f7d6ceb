/*
 * Compares two products: setupLayout reads their ids, plain or encrypted, and any serialized
 * Product objects from the intent, then starts an ApiUrlTask for the comparison endpoint. The task
 * reports back through onUrlReady, which parses a ProdCompareWrapper, fills in products the intent
 * lacked and shows a ProductCompareFragment. Screen tracking is taken over from the base class so
 * events name the category and both products.
 */
package com.galtenex.pricedekho.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.fragments.ProductCompareFragment;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.ProdCompareWrapper;
import com.galtenex.pricedekho.utils.ApiUrlTask;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.UrlCallback;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

public class CompareActivity extends NavigationDrawerActivity implements UrlCallback {
    /**
     * When true the ids arrive already encrypted, are sent as encrypted_id and are never derived
     * from Product objects.
     */
    private boolean encryptedIds;
    private String leftProductId;
    private Product leftProduct;
    private ProdCompareWrapper compareWrapper;
    private String rightProductId;
    private Product rightProduct;
    private ApiUrlTask compareTask;

    public CompareActivity() {
        super(new NoOpNavigation(), "Compare", TitleIcon.TITLE_LOGO, true);
    }

    @Override
    protected final void configureActionBar(ActionBar supportActionBar) {
        supportActionBar.setDisplayShowTitleEnabled(true);
    }

    @Override
    protected final void setupLayout() {
        Bundle extras = getIntent().getExtras();
        this.leftProductId = extras.getString("compareProdLeftId");
        this.rightProductId = extras.getString("compareProdRightId");
        this.encryptedIds = extras.getBoolean("pageEncryptedId", false);

        this.leftProduct = (Product) extras.getSerializable("compareProdLeft");
        // A plain id missing from the extras falls back to the serialized product's numeric id;
        // with encrypted ids there is no such fallback.
        if(!this.encryptedIds && (this.leftProductId == null) && (this.leftProduct != null)) {
            this.leftProductId = Long.toString(this.leftProduct.getId());
        }
        this.rightProduct = (Product) extras.getSerializable("compareProdRight");
        if(!this.encryptedIds && (this.rightProductId == null) && (this.rightProduct != null)) {
            this.rightProductId = Long.toString(this.rightProduct.getId());
        }
        this.toolbar = getToolbar();
        if(this.toolbar != null) {
            // Alpha 0.0 makes the toolbar background fully transparent.
            this.toolbar.setBackgroundColor(UiHelper.withAlpha(getResources().getColor(R.color.theme_white), 0.0f));
        }
        // A request starts only when none was made or the last one has finished, so rerunning
        // setupLayout while one is in flight sends nothing.
        if((this.compareTask == null) || (this.compareTask.getStatus() == AsyncTask.Status.FINISHED)) {
            this.compareTask = new ApiUrlTask(this, this);
            if (this.compareTask.getStatus() != AsyncTask.Status.RUNNING) {
                ApiUrlTask task = this.compareTask;
                StringBuilder builder = new StringBuilder();
                builder.append("https://api.shop.example/WebService/GetCompareProductsDetail?");
                if(this.encryptedIds) {
                    builder.append("encrypted_id=" + this.leftProductId + "+" + this.rightProductId + "&");
                } else {
                    // Both ids share one parameter joined by "+": ids 12 and 34 give
                    // "id_product=12+34&", followed by the shared API parameters.
                    builder.append("id_product=" + this.leftProductId + "+" + this.rightProductId + "&");
                }
                builder.append(Utils.buildApiParams(this.screenName, "compare", AppConfig.getInstance(), new String[0]));
                task.startRequest(builder.toString());
            }
        }
    }

    @Override
    protected void onResume() {
        // Turning off base tracking before super.onResume lets this class send its own event:
        // category "Phones" with products "A" and "B" gives "Compare-Phones-A-B". Nothing is sent
        // while either product is unknown.
        trackScreens = false;
        if(this.leftProduct != null && this.rightProduct != null) {
            TrackerUtil.trackScreenOpen(this, "Compare-" + this.leftProduct.getCategoryName() + "-" + this.leftProduct.getName() + "-" + this.rightProduct.getName());
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        trackScreens = false;
        // The close event falls back to plain "Compare" when either product is still missing.
        if(this.leftProduct == null || this.rightProduct == null) {
            TrackerUtil.trackScreenClose(this, "Compare");
        } else {
            TrackerUtil.trackScreenClose(this, "Compare-" + this.leftProduct.getCategoryName() + "-" + this.leftProduct.getName() + "-" + this.rightProduct.getName());
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
    }

    @Override public final void onUrlReady(String response) {
        if (response != null) {
            this.compareWrapper = Utils.parseJson(response, ProdCompareWrapper.class);
            // A null response, or one that does not parse, leaves the screen without a comparison.
            if (this.compareWrapper != null) {
                // Only when the intent lacked a product: both are taken from the response, and
                // onResume is rerun so the open event skipped earlier now goes out.
                if (this.leftProduct == null || this.rightProduct == null) {
                    this.leftProduct = this.compareWrapper.getProduct1();
                    this.rightProduct = this.compareWrapper.getProduct2();
                    onResume();
                }
                showFragment(new ProductCompareFragment(this.compareWrapper));
            }
        }
    }
}
