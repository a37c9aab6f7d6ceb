/*
 * Builds everything in the constructor, once: the instance keeps only the activity and a padding
 * value for its helpers, and appends at most one view, a vertical column, to the container.
 * buildReviews nests two columns inside that one, description paragraphs first and then the review
 * items. Every text row comes from newText, which sets the padding, applies the font named by its
 * tag and then sets the parsed HTML.
 */
package com.common.ui.reviews;

import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.constants.FontType;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;

import java.util.List;

/**
 * Fills the expert-review section of the product page: the description paragraphs, then each
 * review's title and text. Both texts come as HTML. Nothing is added without an expert review.
 */
public final class ExpertReviewBinder {

	private BaseActivity activity;

	/**
	 * Eight density-independent pixels in pixels; at density 2.0 it is 16 px, giving rows 16 px of
	 * side padding and 8 px above and below.
	 */
	private int padding;

	public ExpertReviewBinder(BaseActivity activity, LinearLayout container,
			ProductDetailsWrapper wrapper) {
		this.activity = activity;
		this.padding = (int) (8 * activity.getResources().getDisplayMetrics().density);

		// A null container, wrapper or expert review adds nothing and raises nothing.
		if (container != null && wrapper != null && wrapper.getExpertReview() != null)
			container.addView(buildReviews(wrapper.getExpertReview()));
	}

	private LinearLayout buildReviews(ProductDetailsWrapper.ExpertReview review) {
		// Each column gets a resource id, so the section and its two parts can be found by id in
		// the view tree afterwards.
		LinearLayout baseView = newColumn(R.id.layoutExpertReviews);
		LinearLayout descriptionLayout = newColumn(R.id.layoutExpertReviewDescription);
		List<String> paragraphs = review.getExpertReviewDescription();
		// A null paragraph list still adds an empty description column, so the base column always
		// holds exactly two children in this order.
		if (paragraphs != null) {
			for (String paragraph : paragraphs)
				descriptionLayout.addView(newText(paragraph, null));
		}
		baseView.addView(descriptionLayout);

		LinearLayout reviewsLayout = newColumn(R.id.layoutExpertReviewsList);
		List<ProductDetailsWrapper.ExpertReviewItem> items = review.getExpertReviews();
		if (items != null) {
			for (ProductDetailsWrapper.ExpertReviewItem item : items) {
				// Null items are skipped; an item with a null title or description still adds both
				// rows, the missing one empty.
				if (item == null)
					continue;
				// The enum name is what TypefaceApplier's tag lookup matches, so the title gets
				// the medium font.
				reviewsLayout.addView(newText(item.getTitle(), FontType.ROBOTO_MEDIUM.name()));
				reviewsLayout.addView(newText(item.getDescription(), null));
			}
		}
		baseView.addView(reviewsLayout);
		return baseView;
	}

	private LinearLayout newColumn(int id) {
		LinearLayout column = new LinearLayout(activity);
		column.setId(id);
		column.setOrientation(LinearLayout.VERTICAL);
		return column;
	}

	// The tag names the font; null gives the regular one.
	private TextView newText(String html, String font) {
		TextView text = new TextView(activity);
		text.setPadding(padding, padding / 2, padding, padding / 2);
		// The tag has to be set before apply, which reads it; a null tag gives the regular font.
		text.setTag(font);
		TypefaceApplier.apply(activity, text);
		// A null string shows as empty text instead of being passed to fromHtml.
		text.setText(html != null ? Html.fromHtml(html) : "");
		return text;
	}
}
