/*
 * Base for list adapters that show a shared list of Entity objects. It keeps the activity,
 * application, image loader and display options that subclasses use when binding rows, and it
 * answers count, item and id queries straight from the list. Subclasses supply getView and
 * onItemClick, and addEntities appends a further batch and refreshes the attached view.
 */
package com.galtenex.pricedekho.adapters;

import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.services.DatabaseHandler;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

public abstract class AbstractEntityAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	protected BaseActivity activity;
	protected PriceDekho application;
	protected List<Entity> entities;
	protected ImageLoader imageCache;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions displayOptions;
	protected final ViewGroup emptyParent = null;

	public AbstractEntityAdapter(final BaseActivity activity,
			final List<Entity> entities) {
		this.activity = activity;
		// The cast assumes the application object is a PriceDekho; any other Application class
		// throws ClassCastException here.
		this.application = (PriceDekho) activity.getApplicationContext();
		this.entities = entities;
		this.imageLoader = activity.getImageLoader();
		DatabaseHandler.getInstance(activity);
		this.imageCache = activity.getImageLoader();
		this.displayOptions = Utils.defaultImageOptions();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows rather than failing.
		return entities != null ? entities.size() : 0;
	}

	public final Entity getEntity(final int position) {
		// A position at or past the end, or a null list, yields null instead of throwing.
		return entities != null && position < entities.size() ? entities
				.get(position) : null;
	}

	@Override
	public Object getItem(final int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(final int position) {
		// Uses the entity's own id and falls back to 0 under the same conditions in which
		// getEntity returns null.
		return entities != null && position < entities.size() ? entities.get(
				position).getId() : 0;
	}

	public final void addEntities(final List<Entity> list) {
		// Works only when the adapter was given a non-null list; otherwise the call is ignored and
		// no refresh happens. The append locks on the list itself, so other code synchronizing on
		// that list never sees it half-updated.
		if (this.entities != null) {
			synchronized (this.entities) {
				this.entities.addAll(list);
			}
			this.notifyDataSetChanged();
		}
	}
}
