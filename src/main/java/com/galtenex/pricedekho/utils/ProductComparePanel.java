/*
 * Holds up to two products for comparison, one per slot, and keeps the slot views in step with
 * them. addProduct checks for room and a matching category, then bindProduct fills a slot's image,
 * title and remove button and reveals the panel. removeProduct blanks a slot and hides the panel
 * once both slots are empty. An empty slot carries a listener that opens the selector dialog, a
 * filled slot carries none, and the add prompt shows only while both slots are filled.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.adapters.AbstractEntityAdapter;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product;

public final class ProductComparePanel {

    /**
     * Package-private, like firstSlot, secondSlot and listener, so the slot click listeners in
     * this package can read them.
     */
    BaseActivity                        activity;
    private RelativeLayout              panel;
    private LinearLayout                addPrompt;
    private TextView                    firstTitle;
    private ImageView                   firstImage;
    private ImageView                   firstRemoveButton;
    RelativeLayout                      firstSlot;
    private TextView                    secondTitle;
    private ImageView                   secondImage;
    private ImageView                   secondRemoveButton;
    RelativeLayout                      secondSlot;
    /**
     * A null product field marks its slot as empty; hasFreeSlot and the slot-filling rules read
     * only these two fields.
     */
    private Product                     firstProduct;
    private Product                     secondProduct;
    /**
     * Slot listeners cast this to CompareProductAdapter, so a non-null value of another type makes
     * a slot click throw ClassCastException.
     */
    AbstractEntityAdapter               listener;

    public ProductComparePanel(final BaseActivity activity_, final View panellayout) {

        this.activity = activity_;
        this.panel = (RelativeLayout) panellayout.findViewById(R.id.ll_compare_panel);
        this.addPrompt = (LinearLayout) panellayout.findViewById(R.id.compare_adder);
        this.firstImage = (ImageView) panellayout.findViewById(R.id.compare_img1);
        this.firstTitle = (TextView) panellayout.findViewById(R.id.compare_p_title1);
        this.firstRemoveButton = (ImageView) panellayout.findViewById(R.id.first_close);
        this.firstSlot = (RelativeLayout) panellayout.findViewById(R.id.first_slot);
        this.secondImage = (ImageView) panellayout.findViewById(R.id.compare_img2);
        this.secondTitle = (TextView) panellayout.findViewById(R.id.compare_p_title2);
        this.secondRemoveButton = (ImageView) panellayout.findViewById(R.id.second_close);
        this.secondSlot = (RelativeLayout) panellayout.findViewById(R.id.second_slot);

        // The panel starts hidden, with no remove buttons and no add prompt, until bindProduct
        // reveals them.
        this.firstRemoveButton.setVisibility(View.INVISIBLE);
        this.secondRemoveButton.setVisibility(View.INVISIBLE);

        this.addPrompt.setVisibility(View.GONE);
        this.panel.setVisibility(View.GONE);
        activity.getFontHelper();
        TypefaceApplier.apply(activity, firstTitle);
        activity.getFontHelper();
        TypefaceApplier.apply(activity, secondTitle);

        // Empty slots open the selector dialog on click until bindProduct clears these listeners.
        firstSlot.setOnClickListener(new FirstSlotClickListener(this));
        secondSlot.setOnClickListener(new SecondSlotClickListener(this));
    }

    public final void setListener(AbstractEntityAdapter listener) {
        this.listener = listener;
    }

    /**
     * A null product is ignored. The first slot fills first. A product joining an occupied slot needs
     * a different id and the same category (case-insensitive), unless the new product's category is
     * null or empty. A full panel only shows a toast.
     */
    public final void addProduct(final Product product) {

        if(product != null) {
            if(hasFreeSlot()) {
                // The first slot is used only if it is empty and the product fits whatever sits in
                // the second slot; after the first product is removed, a new one must match the
                // remaining second product's category.
                if(this.firstProduct == null && (this.secondProduct == null || isCompatible(this.secondProduct, product))) {
                    // The field is set before bindProduct so that its hasFreeSlot check sees the
                    // new state.
                    this.firstProduct = product;
                    bindProduct(this.firstProduct, this.firstImage, this.firstTitle, this.firstRemoveButton, this.firstSlot);
                } else if(this.firstProduct != null && isCompatible(this.firstProduct, product)) {
                    this.secondProduct = product;
                    bindProduct(this.secondProduct, this.secondImage, this.secondTitle, this.secondRemoveButton, this.secondSlot);
                } else {
                    // Also reached for a product whose id is already slotted, since isCompatible
                    // rejects equal ids.
                    String msgCompareDiffCat = activity.getResources().getString(R.string.msg_compare_diff_cat);
                    UiHelper.showToast(activity, msgCompareDiffCat);
                }
            } else {
                String errCompare = activity.getResources().getString(R.string.compare_err_full);
                UiHelper.showToast(activity, errCompare);
            }
        }
    }

    public final void removeProduct(Product product) {

        if(product != null) {
            // Matching is by id, not by reference. Removing the first product leaves the second in
            // its own slot; nothing shifts.
            if(firstProduct != null && firstProduct.getId() == product.getId()) {
                this.firstProduct = null;
                firstImage.setImageResource(R.drawable.transparent_shape);
                String empty = activity.getResources().getString(R.string.empty);
                firstTitle.setText(empty);
                firstRemoveButton.setVisibility(View.INVISIBLE);
                // Replaces the null listener that bindProduct set, so the emptied slot opens the
                // selector dialog again.
                firstSlot.setOnClickListener(new FirstSlotClearListener(this));
            } else if(secondProduct != null && secondProduct.getId() == product.getId()) {
                this.secondProduct = null;
                secondImage.setImageResource(R.drawable.transparent_shape);
                String empty = activity.getResources().getString(R.string.empty);
                secondTitle.setText(empty);
                secondRemoveButton.setVisibility(View.INVISIBLE);
                secondSlot.setOnClickListener(new SecondSlotClearListener(this));
            }

            // After a matching removal a slot is always free, so the prompt hides; with no match
            // on a full panel it stays.
            if(hasFreeSlot()) {
                addPrompt.setVisibility(View.GONE);
            }

            if(firstProduct == null && secondProduct == null) {
                panel.setVisibility(View.GONE);
            }
        }
    }

    private void bindProduct(final Product product, final ImageView imageView, final TextView titleView,
                             ImageView removeButton, RelativeLayout slot) {

        if(panel.getVisibility() == View.GONE) {
            panel.setVisibility(View.VISIBLE);
        }

        Utils.trackAddToCompare(activity, product.getName(), product.getCategoryName());
        imageView.setImageResource(R.drawable.default_big);
        UiHelper.loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), product.getImageUrl(), imageView);
        activity.getFontHelper();
        TypefaceApplier.apply(activity, titleView);
        titleView.setText(product.getName());
        imageView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.VISIBLE);
        removeButton.setOnClickListener(new ProductClickListener(this, product));

        // The add prompt appears, with its refresh click handler, only once both slots hold a
        // product.
        if(!hasFreeSlot()) {
            this.addPrompt.setVisibility(View.VISIBLE);
            this.addPrompt.setOnClickListener(new RefreshClickListener(this));
        } else {
            this.addPrompt.setVisibility(View.GONE);
        }

        // A filled slot no longer opens the selector; removeProduct puts a clear listener back.
        slot.setOnClickListener(null);
    }

    public final boolean containsProduct(Product product) {
        boolean contains = false;
        if(product != null) {
            if(firstProduct != null && firstProduct.getId() == product.getId()) {
                contains = true;
            } else if(secondProduct != null && secondProduct.getId() == product.getId()) {
                contains = true;
            }
        }
        return contains;
    }

    /**
     * Does nothing unless both slots are filled.
     */
    protected final void compareProducts() {
        if (firstProduct != null && secondProduct != null) {
            Utils.openCompare(activity, firstProduct, secondProduct);
        }
    }

    private boolean hasFreeSlot() {
        return firstProduct == null || secondProduct == null;
    }

    /**
     * Example: slotted category "Mobiles" accepts "mobiles" or "" but rejects "Laptops"; a null
     * slotted category rejects any non-empty category, since equalsIgnoreCase(null) is false.
     */
    private boolean isCompatible(Product slotted, Product product) {
        return slotted.getId() != product.getId() && (product.getCategory() == null || product.getCategory().isEmpty()
                || product.getCategory().equalsIgnoreCase(slotted.getCategory()));
    }

    public final void enableSlots() {
        if (firstSlot != null) {
            firstSlot.setEnabled(true);
        }
        if (secondSlot != null) {
            secondSlot.setEnabled(true);
        }
    }
}
