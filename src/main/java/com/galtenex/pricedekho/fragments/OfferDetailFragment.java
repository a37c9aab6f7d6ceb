/*
 * Offer detail screen. The offer either comes as a serialized extra in the launching intent, which
 * setupViews binds at once, or is fetched by id in bindData when no object was passed;
 * onDataLoaded parses that response and binds it the same way. bindOffer fills the image, the
 * texts, the like state, the cashback label, the coupon block and a relative expiry label, then
 * registers the buttons. onClick handles a one-time like, which updates the screen and is sent to
 * the server, as well as sharing, terms and conditions, and visiting the store with utm parameters
 * added to the landing URL.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.StringAsyncTask;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class OfferDetailFragment extends BaseFragment {
    private LinearLayout couponLayout; 

    private ImageView offerImage;
    private CustomImageView likeButton;
    private CustomImageView shareButton;

    private TextView titleText;
    private TextView cashbackText;
    private TextView couponCodeText;
    private TextView descriptionText;
    private TextView verifiedText;
    private TextView likeCountText;
    private TextView expiryText;
    private TextView termsButton;
    private TextView visitButton;

    /**
     * Null until it comes from the intent or the detail response, and bindOffer does nothing while
     * it is null.
     */
    private Offer offer;
    
    /**
     * Read from the launching intent. On visit the utm values are appended to the landing URL, and
     * offerId drives the fetch when no offer object was passed.
     */
    private String offerId, utmSource, utmMedium;
    
    // Background tasks
    private FragmentListLoader loadTask;
    /**
     * Like request, reused until it finishes and then replaced.
     */
    private AsyncTask<String, Void, String> likeTask;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.fragment_offer_detail);
    }
    
    @Override
    protected void setupViews(View view) {

        Intent intent = activity.getIntent();
        if(intent != null) {
            utmSource = intent.getStringExtra("utm_source");
            utmMedium = intent.getStringExtra("utm_medium");
            // When this extra is present, bindData skips the network fetch completely.
            offer = (Offer)intent.getSerializableExtra("offerObject");
            offerId = intent.getStringExtra("offerId");
        }
        
        // Ui references
        couponLayout = (LinearLayout)view.findViewById(R.id.coupon_layout);

        offerImage =(ImageView)view.findViewById(R.id.offer_image);
        likeButton = (CustomImageView)view.findViewById(R.id.like_button);        
        shareButton = (CustomImageView)view.findViewById(R.id.share_button);
        
        titleText = (TextView)view.findViewById(R.id.title_text);
        cashbackText = (TextView)view.findViewById(R.id.cashback_text);        
        couponCodeText = (TextView)view.findViewById(R.id.coupon_code);        

        descriptionText = (TextView)view.findViewById(R.id.description_text);
        verifiedText = (TextView)view.findViewById(R.id.verified_text);
        likeCountText = (TextView)view.findViewById(R.id.like_count_text);
        expiryText = (TextView)view.findViewById(R.id.expiry_text);
        termsButton = (TextView)view.findViewById(R.id.terms_button);
        visitButton = (TextView)view.findViewById(R.id.visit_button);
        
        // Apply typeface      
        TypefaceApplier.apply(activity, titleText);
        TypefaceApplier.apply(activity, cashbackText);
        TypefaceApplier.apply(activity, couponCodeText);
        TypefaceApplier.apply(activity, descriptionText);
        TypefaceApplier.apply(activity, verifiedText);
        TypefaceApplier.apply(activity, likeCountText);
        TypefaceApplier.apply(activity, expiryText);
        TypefaceApplier.apply(activity, termsButton);		
        TypefaceApplier.apply(activity, visitButton);
        
        // Bind offer data
        bindOffer();
        
    }
    
    private void bindOffer() {
        if (offer != null) {
            if (rootLayout != null) {
                rootLayout.setVisibility(View.INVISIBLE);
            }
            UiHelper.loadImage(imageLoader, Utils.defaultImageOptionsWithPlaceholder(), offer.getLargeImageUrl(), offerImage);
            
            descriptionText.setText(Html.fromHtml(offer.getDesc()));
            titleText.setText(offer.getTitle());
            verifiedText.setText(offer.getVerified());
            // Adding an empty string turns the numeric count into text for setText.
            likeCountText.setText(offer.getLikeCount()+"");
            // The visit_store string is a format pattern that receives the store name.
            visitButton.setText(String.format(getResources().getString(R.string.visit_store),offer.getStoreName()));
            titleText.setText(offer.getTitle());

            // An offer that is already liked shows red with the button disabled, the same state
            // onClick sets after a like.
            if(offer.isLiked()) {
                likeButton.setTextColor(activity.getResources().getColor(R.color.custom_red));
                likeButton.setEnabled(false);
            } else {
                likeButton.setTextColor(activity.getResources().getColor(R.color.custom_gray_medium));
                likeButton.setEnabled(true);
            }

            
            // Show/Hide cashback label
            if (offer.getCashbackDesc() != null && !offer.getCashbackDesc().equals("")) {
                cashbackText.setText(offer.getCashbackDesc());
            } else {
                // A null or empty cashback description hides the label.
                cashbackText.setVisibility(View.GONE);
            }
            
            // Show/Hide coupon layout
            if (offer.getType().equalsIgnoreCase("coupon")) {
                couponLayout.setVisibility(View.VISIBLE);
                couponCodeText.setText(offer.getCouponCode());
            } else if (offer.getType().equalsIgnoreCase("deal")){
                couponLayout.setVisibility(View.GONE);
            } 
            
            // With no validity string, the expiry label keeps its layout text.
            if (offer != null && offer.getValidity() != null && !offer.getValidity().equals("")) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    // Validity must match the year-month-day hour:minute:second pattern, read in
                    // the device's default time zone; text that doesn't match throws
                    // ParseException.
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    Date endDate  = dateFormatter.parse(offer.getValidity()); 
                    // Milliseconds from now until the end time, negative once that time has
                    // passed.
                    long difference = endDate.getTime() - calendar.getTimeInMillis();
                    
                    // Split the difference into days, hours, minutes and seconds
                    long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(difference);
                    // Each unit is the remainder after the larger units are taken out. For
                    // example, 93784 s gives seconds 4, minutes 3 (1563 % 60), hours 2 (26 % 24)
                    // and totalDays 1.
                    long seconds = totalSeconds % 60;
                    long totalMinutes = totalSeconds / 60;
                    long minutes = totalMinutes % 60;
                    long totalHours = totalMinutes / 60;
                    long hours = totalHours % 24;
                    // Only the largest non-zero unit is shown, truncated. For example, 2720 s has
                    // totalDays 0 and hours 0, so the label reads Expires in 45 minutes. A
                    // negative difference is checked first, so negative remainders are never
                    // shown.
                    long totalDays = totalHours / 24;
                    
                    // Show the difference in the most appropriate format
                    if (difference < 0) {
                        // Validity date has already passed
                        expiryText.setText("Expired");
                    } else if (totalDays < 1) {
                        // Difference is smaller than a day, try to show hours    
                        if (hours < 1) {
                            // Difference is smaller than an hour, try to show minutes
                            if (minutes < 1) {
                                // Difference is smaller than a minute, show seconds
                                expiryText.setText("Expires in " + seconds + " seconds");
                            } else {
                                // Difference is greater than or equal to one minute but less than an hour, show minutes
                                expiryText.setText("Expires in " + minutes + " minutes");
                            }
                        } else {
                            // Difference is greater than or equal to one hour but less than a day, show hours
                            expiryText.setText("Expires in " + hours + " hours");
                        }
                    } else {
                        // Difference is greater than or equal to one day, show days
                        expiryText.setText("Expires in " + totalDays + " days");
                    }
                
                } catch (ParseException e) {
                    // A bad validity string is printed and leaves the expiry label unchanged.
                    e.printStackTrace();
                }
            }       

            // Set listeners
            visitButton.setOnClickListener(this);            
            // The count label is stored as the like button's tag. The buttons get their listeners
            // only once an offer is bound, so onClick, which reads offer, can't run before then.
            likeButton.setTag(likeCountText);
            likeButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            termsButton.setOnClickListener(this);
            
            // Recorded as soon as an offer has been displayed.
            logLoadTime(null);
        }

    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Like offer
            case R.id.like_button:
                // Disable button (one time like)
                likeButton.setTextColor(activity.getResources().getColor(R.color.custom_red));
                // The button is disabled first so the like can only be made once, whatever the
                // server request does.
                likeButton.setEnabled(false);
                // Update like count text
                offer.setLikeCount(offer.getLikeCount() + 1);
                // The offer object keeps the new count and liked flag, so rebinding it shows the
                // same state.
                offer.setLiked(true);
                likeCountText.setText(offer.getLikeCount() + "");
                //Tracking likes
                Utils.trackIconStoreClick(activity, offer, "Like");
                
                // Track like on server
                if (offer != null) {
                    // The server call uses the offer's numeric id.
                    long offerId = offer.getId();
                    
                    // A finished AsyncTask cannot be run again, so a fresh one is created.
                    if(likeTask == null || likeTask.getStatus() == AsyncTask.Status.FINISHED) {
                        likeTask = new StringAsyncTask(activity);
                    }
                    
                    String query = UiHelper.getOfferLikeUrl(offerId);
                    // No request is sent if an earlier like request is still running.
                    if (likeTask.getStatus() != AsyncTask.Status.RUNNING) {
                        likeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
                    }
                }
                
                break;
                
            // Share
            case R.id.share_button:
                //Tracking share button clicks
                Utils.trackIconStoreClick(activity, offer, "Share");
                
                // Shares the landing URL along with the share_offer text.
                UiHelper.shareText(activity, offer.getLandingUrl(), activity.getResources().getString(R.string.share_offer));
                break;
                
            // Show terms and conditions
            case R.id.terms_button:
                //Tracking terms button clicks
                Utils.trackIconStoreClick(activity, offer, "T&C");
                
                // The terms page is chosen by the store link rewrite passed as a query parameter.
                Utils.openWebViewScreen(activity, 
                        "http://www.shopping-app.example/offer/offerTermsCondition?" +
                        "store_link_rewrite=" + offer.getStoreLinkRewrite(), 
                        activity.getResources().getString(R.string.terms_condition));
                break;

                
            // Open the offer landing url
            case R.id.visit_button:
                // Both utm values must be non-null and non-empty before anything is appended.
                if(utmSource != null && !utmSource.isEmpty()
                    && utmMedium != null && !utmMedium.isEmpty()) {
                    
                    // For example, source push and medium app give
                    // &utm_source=push&utm_medium=app.
                    String utmData = "&utm_source=" + utmSource+
                                     "&utm_medium=" + utmMedium ;
                    
                    // The change is written back into the offer, so the endsWith check keeps
                    // repeated taps from appending the parameters again. Adding an empty string
                    // turns a null URL into text so endsWith can't throw.
                    if(offer != null && !(offer.getLandingUrl() + "").endsWith(utmData))
                        offer.setLandingUrl(offer.getLandingUrl() + utmData);
                }
                
                // The utm source is passed on separately as well.
                UiHelper.openOffer(activity, offer, utmSource);
                break;
                
            default:
                break;
        }
        // Every click is also passed to the base class after the switch.
        super.onClick(v);
    }

    @Override
    protected void bindData() {
        // Fetches only when the intent gave an id but no offer object.
        if(offer == null && offerId != null){
            if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadTask = new FragmentListLoader(this, activity);
            }
            if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                // The offer id is sent as id_offer, together with the offerDetailClicked argument.
                String query =  "https://api.shopping-app.example/WebService/GetOfferDetail?" +
                        Utils.buildApiParams(activity.getScreenName(),
                                "offerDetailClicked",
                                AppConfig.getInstance(),
                                new String[]{"id_offer", offerId});
                
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
            }
        }
    }

    @Override
    protected void onDataLoaded(String response) {
        if (response != null) {
            try {
                // The response is parsed as one Offer and replaces any earlier one. bindOffer then
                // fills the screen and registers the buttons.
                offer = Utils.parseJson(response, Offer.class);
                bindOffer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        logLoadTime(null);
    }
}
