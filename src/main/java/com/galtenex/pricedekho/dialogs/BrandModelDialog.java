/*
 * Shows a dialog with two spinners in which the user picks a brand and then one of its models,
 * both lists fetched from a drop-down web service. The constructor issues the first request with
 * an empty brand id, then builds and shows the dialog. onUrlReady fills the brand spinner from the
 * first useful reply and the model spinner from later replies. Choosing a brand stores its id and
 * requests again, while choosing a model records its id, name and image URL for getSelection. The
 * package-private dialog, listener and anchorView fields are shared with the cancel, confirm and
 * dismiss listeners.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.adapters.EntitySpinnerAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.BrandModel;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.utils.ApiUrlTask;
import com.galtenex.pricedekho.utils.UrlCallback;
import com.galtenex.pricedekho.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BrandModelDialog implements AdapterView.OnItemSelectedListener, UrlCallback {

	Dialog dialog;
	/**
	 * "0" is the id of the placeholder rows, so the selection reports "0" until a real model is
	 * picked; name and image URL stay null until then.
	 */
	private String selectedId = "0";
	private String selectedName;
	private String selectedImageUrl;
	/**
	 * Sent as id_brand; it stays empty for the first request and is set from the chosen brand
	 * before each later request.
	 */
	private String brandId = "";
	private BaseActivity activity;
	private TextView titleView;
	private Spinner brandSpinner;
	private Spinner modelSpinner;
	/**
	 * Index 0 holds the placeholder row, so a size under 2 means no real brand has been loaded
	 * yet.
	 */
	private List<Entity> brandEntities;
	private List<Entity> modelEntities;
	ResultCallback2 listener;
	View anchorView;
	/**
	 * Reused only while still PENDING; loadDropDown replaces it once it has run or is running.
	 */
	private ApiUrlTask brandTask;
	private String linkRewriteValue;
	
	/**
	 * The context must be a BaseActivity, or the cast throws ClassCastException.
	 */
	public BrandModelDialog(Context context, ResultCallback2 callback, String linkRewriteValue, View anchorView) {
		activity = (BaseActivity) context;
		listener = callback;
		this.linkRewriteValue = linkRewriteValue;
		this.anchorView = anchorView;
		// The request is issued before the views exist; onUrlReady looks up the spinners itself
		// when its fields are still null.
		loadDropDown();
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(R.layout.brand_model_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnimation;
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.7f;
		
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		
		titleView = (TextView) dialog.findViewById(R.id.title);
		activity.getFontHelper().apply(activity, titleView);
		
		brandSpinner = (Spinner) dialog.findViewById(R.id.brand);
		modelSpinner = (Spinner) dialog.findViewById(R.id.model);
		brandEntities = new ArrayList<Entity>();
		// Placeholder rows with id "0" let both spinners show a prompt until real data arrives.
		brandEntities.add(0, new BrandModel("0", activity.getResources().getString(R.string.brand_title)));
        modelEntities = new ArrayList<Entity>();
		modelEntities.add(0, new BrandModel("0", activity.getResources().getString(R.string.model_title)));
		brandSpinner.setAdapter(new EntitySpinnerAdapter(activity, android.R.layout.simple_spinner_item, brandEntities, false));
		modelSpinner.setAdapter(new EntitySpinnerAdapter(activity, android.R.layout.simple_spinner_item, modelEntities, false));
		
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		TextView done = (TextView) dialog.findViewById(R.id.done);
		activity.getFontHelper().apply(activity, cancel);
		activity.getFontHelper().apply(activity, done);
		// Each listener gets this instance and reads its package-private fields when it runs.
		done.setOnClickListener(new BrandModelConfirmListener(this));
		cancel.setOnClickListener(new BrandModelCancelListener(this));
		dialog.setOnCancelListener(new BrandModelDismissListener(this));
	}
	
	private void loadDropDown() {
		// An AsyncTask can run only once, so a used task is replaced. A running one is
		// cancelled first so the latest brand choice is the one requested.
		if (brandTask != null && brandTask.getStatus() == AsyncTask.Status.RUNNING)
			brandTask.cancel(true);
		if (brandTask == null || brandTask.getStatus() != AsyncTask.Status.PENDING)
			brandTask = new ApiUrlTask(activity, this);

		// Only a task that is not yet running sends the request.
		if (brandTask.getStatus() != AsyncTask.Status.RUNNING) {
			String mPath = "compare";
			// While brandId is still empty, onUrlReady treats the reply to this request as the
			// brand list.
			String params = Utils.buildApiParams(activity.getScreenName(), mPath, AppConfig.getInstance(), new String[] {"link_rewrite", linkRewriteValue, "id_brand", brandId});
			String apiUrl = "https://api.catalog.example/WebService/GetDropDownList?" + params; 
			brandTask.startRequest(apiUrl);
		}
	}
	
	public final List<Object> getSelection() {
		List<Object> selection = new ArrayList<Object>();
		selection.add(selectedId);
		selection.add(selectedName);
		selection.add(selectedImageUrl);
		return selection;
	}

    @Override
	public final void onUrlReady(String response) {
		if (response != null) {
		    if (brandEntities != null && brandEntities.size() < 2) {
			    brandEntities = parseEntities(response, "brands");
			    if (brandEntities == null)
				    brandEntities = new ArrayList<Entity>();

			    if (brandSpinner == null)
				    brandSpinner = (Spinner) dialog.findViewById(R.id.brand);

			    // parseEntities returns a new list without the placeholder, so the placeholder is
			    // added again at index 0.
			    brandEntities.add(0, new BrandModel("0", activity.getResources().getString(R.string.brand_title)));
			    brandSpinner.setAdapter(new EntitySpinnerAdapter(activity, android.R.layout.simple_spinner_item, brandEntities, false));
			    // Brand selections reach onItemSelected only after this point, because the
			    // listener is attached only once real data is loaded.
			    brandSpinner.setOnItemSelectedListener(this);
		    } else {
			    modelEntities = parseEntities(response, "products");
			    if (modelEntities == null)
				    modelEntities = new ArrayList<Entity>();

			    if (modelSpinner == null)
				    modelSpinner = (Spinner) dialog.findViewById(R.id.model);

			    modelEntities.add(0, new BrandModel("0", activity.getResources().getString(R.string.model_title)));
			    modelSpinner.setAdapter(new EntitySpinnerAdapter(activity, android.R.layout.simple_spinner_item, modelEntities, false));
			    modelSpinner.setOnItemSelectedListener(this);
			}
        }
	}

	/**
	 * Each array element is turned back into text and mapped to a BrandModel by Utils.parseJson.
	 * Any exception, such as a missing node or bad JSON, is logged and yields null, which both
	 * callers replace with an empty list.
	 */
	private List<Entity> parseEntities(String response, String node) {
		List<Entity> entities = new ArrayList<Entity>();

		try {
			JSONObject json = new JSONObject(response);
			JSONArray arr = json.getJSONArray(node);
			
			for (int i = 0; i < arr.length(); i++) {
				JSONObject item = arr.getJSONObject(i);
				String itemBuf = item.toString();
				BrandModel bModel = (BrandModel) Utils.parseJson(itemBuf, BrandModel.class);
				entities.add(bModel);
			}
		} catch (Exception ex) {
			Log.e(activity.getScreenName(), ex.getMessage());
			entities = null;
		}
		
		return entities;
	}

	@Override
	public final void onItemSelected(AdapterView<?> spinner, View selectedView, int position, long id) {
		switch (spinner.getId()) {
			case R.id.brand:
					BrandModel bModel = (BrandModel) brandSpinner.getSelectedItem();
	
				if (!bModel.getStrId().equals("0")) {
				    brandId = bModel.getStrId();
				    loadDropDown();
			    } else if (modelEntities != null && modelSpinner != null) {
				    modelEntities.clear();
				    modelEntities.add(0, new BrandModel("0", activity.getResources().getString(R.string.model_title)));
				    modelSpinner.setAdapter(new EntitySpinnerAdapter(activity, android.R.layout.simple_spinner_item, modelEntities, false));
			    }
		    	break;
		    	
			case R.id.model:
				// Picking the model placeholder sets selectedId back to "0".
				BrandModel model = (BrandModel) modelSpinner.getSelectedItem();
		    	selectedId = model.getStrId();
		    	selectedName = model.getName();
		    	selectedImageUrl = model.getImageUrl();
		    	break;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> topView) { }

}
