/*
 * The bar and the suggestion list are built in code and shown or hidden at once, without the
 * library's reveal animation. The open flag gates the query-change callback and whether the list
 * is shown. showSuggestions runs again on every text change, on setSuggestions and on showSearch.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for the MaterialSearchView widget: a search bar (back, text field, clear) with
 * a list of suggestions under it. It opens from its menu item and starts hidden. Typing filters
 * the suggestions by prefix and a tapped suggestion fills the field; the keyboard's search key
 * submits, and when the listener does not take the query the view closes.
 */
public class MaterialSearchView extends FrameLayout {
	public interface OnQueryTextListener {
		boolean onQueryTextSubmit(String query);

		boolean onQueryTextChange(String newText);
	}

	public interface SearchViewListener {
		void onSearchViewShown();

		void onSearchViewClosed();
	}

	private final EditText searchText;
	private final ListView suggestionList;
	private final ArrayAdapter<String> suggestionAdapter;
	private String[] suggestions = new String[0];
	private OnQueryTextListener queryListener;
	private SearchViewListener searchViewListener;
	private boolean open;
	private boolean voiceSearch;
	private boolean ellipsize;

	public MaterialSearchView(Context context) {
		this(context, null);
	}

	public MaterialSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView upButton = makeButton(context, "\u2190");
		searchText = new EditText(context);
		searchText.setSingleLine(true);
		searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchText.setTextColor(Color.BLACK);
		searchText.setHint(android.R.string.search_go);
		TextView clearButton = makeButton(context, "\u2715");
		bar.addView(upButton);
		bar.addView(searchText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(clearButton);
		suggestionList = new ListView(context);
		suggestionAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setTextColor(Color.BLACK);
				row.setSingleLine(ellipsize);
				row.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
				return row;
			}
		};
		suggestionList.setAdapter(suggestionAdapter);
		suggestionList.setVisibility(GONE);
		column.addView(bar);
		column.addView(suggestionList);
		addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		upButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSearch();
			}
		});
		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchText.setText(null);
			}
		});
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (queryListener != null && open)
					queryListener.onQueryTextChange(s.toString());
				showSuggestions();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				submit();
				return true;
			}
		});
		suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String query = suggestionAdapter.getItem(position);
				searchText.setText(query);
				searchText.setSelection(query.length());
			}
		});
		setVisibility(GONE);
	}

	private static TextView makeButton(Context context, String label) {
		TextView button = new TextView(context);
		button.setText(label);
		button.setTextColor(Color.DKGRAY);
		button.setTextSize(20);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		button.setPadding(padding, padding, padding, padding);
		return button;
	}

	public void setMenuItem(MenuItem menuItem) {
		menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				showSearch();
				return true;
			}
		});
	}

	public void showSearch() {
		if (open)
			return;
		open = true;
		searchText.setText(null);
		setVisibility(VISIBLE);
		searchText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchText, 0);
		if (searchViewListener != null)
			searchViewListener.onSearchViewShown();
		showSuggestions();
	}

	public void closeSearch() {
		if (!open)
			return;
		open = false;
		searchText.setText(null);
		suggestionList.setVisibility(GONE);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		searchText.clearFocus();
		setVisibility(GONE);
		if (searchViewListener != null)
			searchViewListener.onSearchViewClosed();
	}

	public boolean isSearchOpen() {
		return open;
	}

	private void submit() {
		String query = searchText.getText().toString();
		if (TextUtils.getTrimmedLength(query) == 0)
			return;
		if (queryListener == null || !queryListener.onQueryTextSubmit(query))
			closeSearch();
	}

	// The suggestions that start with the typed text (all of them for an empty field).
	private void showSuggestions() {
		String typed = searchText.getText().toString().toLowerCase();
		List<String> matches = new ArrayList<String>();
		for (String suggestion : suggestions)
			if (suggestion != null && suggestion.toLowerCase().startsWith(typed))
				matches.add(suggestion);
		suggestionAdapter.clear();
		suggestionAdapter.addAll(matches);
		suggestionList.setVisibility(open && !matches.isEmpty() ? VISIBLE : GONE);
	}

	public void setSuggestions(String[] suggestions) {
		this.suggestions = suggestions != null ? suggestions : new String[0];
		showSuggestions();
	}

	public void setOnQueryTextListener(OnQueryTextListener listener) {
		queryListener = listener;
	}

	public void setOnSearchViewListener(SearchViewListener listener) {
		searchViewListener = listener;
	}

	/**
	 * The flag is only stored, so no microphone button appears, unlike the library, which shows
	 * one when voice search is enabled and available.
	 */
	public void setVoiceSearch(boolean voiceSearch) {
		this.voiceSearch = voiceSearch;
	}

	/**
	 * Below Android 10 this call does nothing, unlike the library, which also sets the cursor
	 * drawable on older versions.
	 */
	public void setCursorDrawable(int drawable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			searchText.setTextCursorDrawable(drawable);
	}

	public void setEllipsize(boolean ellipsize) {
		this.ellipsize = ellipsize;
		suggestionAdapter.notifyDataSetChanged();
	}
}
