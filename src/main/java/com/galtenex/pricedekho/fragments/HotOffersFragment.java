/*
 * Screen that lists hot offers grouped by category. bindData starts one background request to the
 * hot-offers endpoint. onDataLoaded takes the response text, parses it as a JSON array of category
 * wrappers and hands them to showHotOffers. That method rebuilds the container from scratch with
 * one inflated row per category: a name, an all-offers button and a horizontal strip of offer
 * items, each with its own click listener.
 */
package com.galtenex.pricedekho.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.wrappers.HotOffersWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HotOffersFragment extends BaseFragment {
    /**
     * Gets one row per category and is emptied and refilled on every render.
     */
    private LinearLayout offersContainer;
    
    // Background tasks
    private FragmentListLoader loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_hot_offers);
    }

    @Override
    protected void setupViews(View view) {
        offersContainer = (LinearLayout)view.findViewById(R.id.offers_container);
        
        // Hide header buttons
        ((CustomImageView)view.findViewById(R.id.btn_search)).setVisibility(View.GONE);
        ((CustomImageView)view.findViewById(R.id.btn_notification)).setVisibility(View.GONE);
    }

    @Override
    protected void bindData() {
        // A finished AsyncTask cannot be executed again, so a new loader is made when none exists
        // or the last one has finished.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new FragmentListLoader(this, activity);
        }

        // Skips the request while an earlier load is still running, so repeated bindData calls
        // don't start duplicate requests.
        if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            // The filters parameter is sent with an empty value, and there is no second argument,
            // unlike the offer detail request.
            String query =  "https://api.shopping-app.example/WebService/GetHotOffers?" +
                    Utils.buildApiParams(activity.getScreenName(),
                            null,
                            AppConfig.getInstance(),
                            new String[]{"filters", ""});

            // The thread pool executor lets this load run in parallel with other tasks instead of
            // waiting on AsyncTask's default serial executor.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
        }
    }

    @Override
    protected void onDataLoaded(String response) {
        // Starts empty, so a null response renders nothing and still logs load time.
        List<HotOffersWrapper> hotOffers = new ArrayList<HotOffersWrapper>();
        
        if (response != null) {
            try {
                // The response must be a top-level JSON array. Each element is turned back into
                // text and parsed into a wrapper one at a time, and any parse error skips
                // rendering for the whole list.
                JSONArray hotOffersJson = new JSONArray(response);
                
                // Parse response
                for (int i = 0; i < hotOffersJson.length(); i++) {
                    JSONObject jsonObject = hotOffersJson.getJSONObject(i);
                    hotOffers.add(Utils.parseJson(jsonObject.toString(), HotOffersWrapper.class));
                }

                if (rootLayout != null) {
                    // The root is hidden before the list is rebuilt.
                    rootLayout.setVisibility(View.INVISIBLE);
                }

                showHotOffers(hotOffers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // Runs whether the response was null, failed to parse or was rendered.
        logLoadTime(null);
    }
    
    private void showHotOffers(List<HotOffersWrapper> hotOffers){
        if (offersContainer!=null) {
            // Clearing first makes a reload replace the old rows instead of adding below them.
            offersContainer.removeAllViews();
            
            for (HotOffersWrapper hotOffersWrapper : hotOffers) {
                if (hotOffersWrapper!=null) {
                    View offerCategoryView = activity.getLayoutInflater().inflate(R.layout.item_home_tab_offer_category, null);
                    
                    HorizontalScrollView categoryLayout = (HorizontalScrollView)offerCategoryView.findViewById(R.id.offer_category_layout);
                    categoryLayout.setBackgroundColor(getResources().getColor(R.color.custom_gray_light));
                    
                    TextView categoryName = (TextView)offerCategoryView.findViewById(R.id.category_name);
                    TextView allOffersButton = (TextView)offerCategoryView.findViewById(R.id.all_offers_button);
                    allOffersButton.setTextColor(getResources().getColor(R.color.custom_blue));
                    TypefaceApplier.apply(activity, categoryName);
                    TypefaceApplier.apply(activity, allOffersButton);
                    
                    categoryName.setText(hotOffersWrapper.getCategory().getName());
                    allOffersButton.setOnClickListener(new HotOfferCategoryClickListener(this, hotOffersWrapper));
                    
                    LinearLayout offersLayout = (LinearLayout)offerCategoryView.findViewById(R.id.offers_layout);
                    // Each offer gets its own item view and its own listener holding that offer,
                    // so a tap opens that offer's store.
                    for (Offer offer : hotOffersWrapper.getOffers()) {
                        View offerView = UiHelper.inflateOfferItem(activity, activity.getLayoutInflater(), offer, new HotOfferStoreClickListener(this, offer));                            
                        offersLayout.addView(offerView);
                    }
                    
                    // The row is added only after its header and offer strip are fully filled in.
                    offersContainer.addView(offerCategoryView);
                } else {
                    break;
                }
            }
        }
    }
}
