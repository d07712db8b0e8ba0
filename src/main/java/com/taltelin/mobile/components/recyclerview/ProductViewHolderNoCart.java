package com.taltelin.mobile.components.recyclerview;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductQuantity;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.ui.util.GUIUtil;
import com.squareup.picasso.Picasso;

import java.util.Locale;
import java.util.Objects;

/**
 * view holder for displaying products in a recycler view list this class shows the Price, item
 * name, and item action where the action is set by the user of this class, this class does not
 * handle any behavior associated with the cart
 */
public class ProductViewHolderNoCart extends RecyclerView.ViewHolder {

    /**
     * Builds a holder with no listeners, so tapping the row does nothing and the action button
     * stays hidden for the holder's whole life.
     */
    @NonNull
    public static ProductViewHolderNoCart create(
            @NonNull TaltelinContext taltelinContext,
            @NonNull ViewGroup parent
    ) {
        return create(taltelinContext, parent, null, null);
    }

    @NonNull
    public static ProductViewHolderNoCart createWithItemPressListener(
            @NonNull TaltelinContext taltelinContext,
            @NonNull ViewGroup parent,
            @NonNull ItemPressListener itemPressListener
    ) {
        return create(taltelinContext, parent, itemPressListener, null);
    }

    @NonNull
    public static ProductViewHolderNoCart createWithActionListener(
            @NonNull TaltelinContext taltelinContext,
            @NonNull ViewGroup parent,
            @NonNull ItemActionListener itemActionListener
    ) {
        return create(taltelinContext, parent, null, itemActionListener);
    }

    /**
     * Any listener passed as null is simply not wired. The other factories rely on this by passing
     * null for the listener they don't take.
     */
    @NonNull
    public static ProductViewHolderNoCart create(
            @NonNull TaltelinContext taltelinContext,
            @NonNull ViewGroup parent,
            @NonNull ItemPressListener itemPressListener,
            @NonNull ItemActionListener itemActionListener
    ) {
        // The view is inflated with attachToRoot false because RecyclerView adds the item view to
        // the parent itself. Attaching it here would add it twice.
        return new ProductViewHolderNoCart(
                taltelinContext,
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(
                                ITEM_VIEW_TYPE_PRODUCT,
                                parent,
                                false
                        ),
                itemPressListener,
                itemActionListener
        );
    }

    /**
     * The layout resource id doubles as the adapter view type, so one constant serves both
     * purposes.
     */
    public static final int ITEM_VIEW_TYPE_PRODUCT = R.layout.product_view_no_cart;

    @NonNull
    private final TaltelinContext taltelinContext;

    @BindView(R.id.item_details_container)
    View textContainer;
    @BindView(com.fredmeyer.mobile.R.id.item_name)
    TextView title;
    @BindView(com.fredmeyer.mobile.R.id.item_image)
    ImageView itemImage;
    @BindView(R.id.reg_price)
    TextView regPrice;
    @BindView(R.id.promo_price)
    TextView promoPrice;
    @BindView(com.fredmeyer.mobile.R.id.aisle_category)
    TextView secondLine;
    @BindView(R.id.item_action)
    TextView itemAction;
    @BindView(R.id.item_quantity_badge)
    View quantityBadge;
    @BindView(R.id.item_quantity_text)
    TextView quantityText;
    @BindView(R.id.item_weekly_ad_flair)
    TextView weeklyAdFlair;
    @BindView(R.id.price_container)
    View priceContainer;

    @BindString(R.string.shopping_list_item_type_weekly_ad)
    String weeklyAdText;

    @BindString(R.string.weekly_ad_item_add)
    String addButtonText;

    @BindString(R.string.weekly_ad_item_remove)
    String removeButtonText;

    @BindDrawable(R.drawable.plus_selector_blue)
    Drawable plusSelector;

    @BindDrawable(R.drawable.minus_selector_red)
    Drawable minusSelector;

    /**
     * Set only in the constructor, so every bind of a given holder takes the same branch in
     * bindActionButton.
     */
    private boolean hasItemActionListener = false;
    private boolean categoryFirst = false;
    private String defaultCategoryName = "";

    protected ProductViewHolderNoCart(
            @NonNull TaltelinContext taltelinContext,
            @NonNull View itemView,
            @Nullable final ItemPressListener itemPressListener,
            @Nullable final ItemActionListener itemActionListener
    ) {
        super(itemView);
        this.taltelinContext = taltelinContext;
        // Must run before the listeners below are set, because itemAction is null until the fields
        // are bound.
        ButterKnife.bind(this, itemView);

        if (itemPressListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_ENTER(view);
                    // A holder whose item was removed or is waiting for layout reports
                    // NO_POSITION. Such clicks are dropped so the listener never receives -1.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemPressListener.onItemPressed(getAdapterPosition());
                    }
                    Callback.onClick_EXIT();
                }
            });
        }

        if (itemActionListener != null) {
            hasItemActionListener = true;
            this.itemAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_ENTER(view);
                    // Uses the same position guard as the row click, so onItemAction also never
                    // receives NO_POSITION.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemActionListener.onItemAction(getAdapterPosition());
                    }
                    Callback.onClick_EXIT();
                }
            });
        }
    }

    public <T extends Product> void bind(
            T product
    ) {
        // A null product fails here, before any view is touched.
        Objects.requireNonNull(product);
        int cartQuantity = 0;
        // Only ProductQuantity carries a cart quantity. Any other product counts as 0, which shows
        // the add button and hides the badge.
        if (product instanceof ProductQuantity) {
            cartQuantity = ((ProductQuantity) product).getCartQuantity();
        }
        // The modality is read once so all four price values below use the same shipment type.
        ShoppingContextType modality = getSelectedModality();
        // isWeeklyAd is always false from this path, so the price container always shows and the
        // weekly ad flair stays hidden.
        bindInternal(
                product.getDisplayTitle(),
                product.getPrimaryThumbnailUrl(),
                product.getRegularDisplayPrice(modality),
                product.getPromoDisplayPrice(modality),
                product.isPromoPriceAvailable(modality),
                product.getPrimaryCategoryName(),
                product.getPrimaryAisleDescription(),
                cartQuantity,
                false,
                product.hasRegularPrice(modality));
    }

    private ShoppingContextType getSelectedModality() {
        return taltelinContext.getComponent(StoreManagerComponent.class).getCurrentShipmentType();
    }

    /**
     * Only takes effect on the next bind. It orders both the second line and the spoken
     * description.
     */
    public void setCategoryShownBeforeAisle(boolean categoryFirst) {
        this.categoryFirst = categoryFirst;
    }

    private void bindInternal(
            String title,
            String thumbnailUrl,
            String regularPrice,
            String promoPrice,
            boolean isPromoPriceAvailable,
            String primaryCategoryName,
            String primaryAisleLocation,
            int quantity,
            boolean isWeeklyAd,
            boolean hasRegularPrice) {
        bindTitle(title);

        loadImage(thumbnailUrl);

        bindPrice(regularPrice, promoPrice, isPromoPriceAvailable);

        // Reads categoryFirst as it is at bind time, so setCategoryShownBeforeAisle has to be
        // called first.
        bindSecondLine(primaryCategoryName, primaryAisleLocation, categoryFirst);

        bindActionButton(quantity);

        bindQuantityBadge(quantity);

        bindWeeklyAdFlair(isWeeklyAd);

        bindAccessibilityString(quantity, title, primaryCategoryName, primaryAisleLocation, promoPrice, regularPrice, isWeeklyAd, hasRegularPrice);

    }

    /**
     * binds the title view to the product title
     */
    private void bindTitle(
            @NonNull String title) {
        this.title.setText(title);
    }

    /**
     * loads the image if the url is valid, shows a placeholder image if not available
     */
    private void loadImage(@Nullable String thumbnailUrl) {
        // A null or empty url shows the unavailable image without starting a Picasso request.
        if (thumbnailUrl == null || thumbnailUrl.isEmpty()) {
            Picasso.get().cancelRequest(itemImage);
            itemImage.setImageResource(R.drawable.image_unavailable);
        } else {
            Picasso.get()
                    .load(thumbnailUrl)
                    .placeholder(R.drawable.image_loading_placeholder)
                    .error(R.drawable.image_unavailable)
                    .into(itemImage);
        }
    }

    /**
     * sets the text on the second line: the aisle location combined with the category name when
     * aisle locations are enabled, otherwise only the category name
     */
    private void bindSecondLine(@Nullable String primaryCategoryName, @NonNull String primaryAisleLocation, boolean categoryFirst) {

        // With the aisle feature off, only the category is shown. A null category leaves the line
        // empty.
        String secondLineText = primaryCategoryName;

        if (ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID
        )) {
            if (primaryCategoryName != null) {
                if (categoryFirst) {
                    // For example, category "Dairy" and aisle "Aisle 5" give "Dairy, Aisle 5" here
                    // and "Aisle 5, Dairy" in the other branch.
                    secondLineText = String.format(Locale.getDefault(), "%s, %s", primaryCategoryName, primaryAisleLocation);
                } else {
                    secondLineText = String.format(Locale.getDefault(), "%s, %s", primaryAisleLocation, primaryCategoryName);

                }
            } else {
                secondLineText = primaryAisleLocation;
            }
        }

        secondLine.setText(secondLineText);
    }

    /**
     * shows the regular/promo prices with styling based on if a promo price is available
     */
    private void bindPrice(
            @NonNull String regularPrice,
            @Nullable String promoPrice,
            boolean isPromoPriceAvailable) {
        // regularPrice is required in both branches. promoPrice is required only when a promo
        // price is available.
        Objects.requireNonNull(regularPrice);
        // if a promo price available the style accordingly to show the reg price with strike through
        // if no promo price is available do not display a promo price text view and display style price as
        // regular price
        if (isPromoPriceAvailable) {
            Objects.requireNonNull(promoPrice);
            this.promoPrice.setVisibility(View.VISIBLE);
            this.promoPrice.setText(promoPrice);
            // The strike-through flag is explicitly set here and cleared in the else branch.
            // Holders are reused, so a row that once showed a promo would otherwise keep the line.
            regPrice.setPaintFlags(regPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            TextViewCompat.setTextAppearance(regPrice, R.style.Buckyball_TextAppearance_Price_Inactive);
            regPrice.setText(regularPrice);
        } else {
            this.promoPrice.setVisibility(View.GONE);
            regPrice.setPaintFlags(regPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            TextViewCompat.setTextAppearance(regPrice, R.style.Buckyball_TextAppearance_Price);
            regPrice.setText(regularPrice);
        }
    }

    /**
     * if bound with ItemActionListener show the action button
     * if bound without ItemActionListener hide the action button
     *
     * @param quantity determines if the button should show the add or the remove string
     */
    private void bindActionButton(int quantity) {
        if (hasItemActionListener) {
            itemAction.setVisibility(View.VISIBLE);

            // textContainer's layout params must be RelativeLayout params, or this cast throws.
            // Each holder only ever adjusts one of the two margins.
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) textContainer.getLayoutParams());
            params.setMarginStart(GUIUtil.dpToPx(itemAction.getContext(), 0));
            textContainer.setLayoutParams(params);

            // uses the appropriate button text and style depending on value passed in param quantity
            if (quantity > 0) {
                itemAction.setText(removeButtonText);
                itemAction.setCompoundDrawablesWithIntrinsicBounds(null, minusSelector, null, null);
            } else {
                itemAction.setText(addButtonText);
                itemAction.setCompoundDrawablesWithIntrinsicBounds(null, plusSelector, null, null);
            }
        } else {
            itemAction.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) textContainer.getLayoutParams());
            params.setMarginEnd(GUIUtil.dpToPx(itemAction.getContext(), 16));
            textContainer.setLayoutParams(params);
        }
    }

    /**
     * display the quantity badge if quantity is greater than 1 or hide the badge if otherwise
     * item quantity 1 is default so when it is one, it no need to show it.
     */
    private void bindQuantityBadge(int quantity) {
        // For example, 3 shows "3", while 1 or 0 hides the badge.
        if (quantity > 1) {
            quantityBadge.setVisibility(View.VISIBLE);
            quantityText.setText(String.format(Locale.getDefault(), "%d", quantity));
        } else {
            quantityBadge.setVisibility(View.GONE);
        }
    }

    /**
     * toggles the weekly ad flair visibility based on the value of isWeeklyAd
     */
    private void bindWeeklyAdFlair(boolean isWeeklyAd) {
        // if this product should show the weekly ad, flair show the weeklyAdFlair and the price container will be hidden
        // otherwise show the price container and hide the weeklyAdFlair
        priceContainer.setVisibility(isWeeklyAd ? View.GONE : View.VISIBLE);
        weeklyAdFlair.setVisibility(isWeeklyAd ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the content description of the item view for accessibility services.
     */
    private void bindAccessibilityString(
            int quantity,
            String title,
            String primaryCategoryName,
            String primaryAisleLocation,
            String promoPrice,
            String regularPrice,
            boolean isWeeklyAd,
            boolean hasRegularPrice) {
        // if quantity is greater than 1 the quantity is added to the accessibility string
        String quantityString = quantity > 1 ? Integer.toString(quantity) : "";

        String primaryCategoryNameString = primaryCategoryName;

        String primaryAisleLocationString = primaryAisleLocation;

        String weeklyAdString = isWeeklyAd ? weeklyAdText : "";
        // A weekly ad item speaks the weekly ad text instead of any price.
        regularPrice = isWeeklyAd ? "" : regularPrice;

        // This checks whether promoPrice is non-null, not isPromoPriceAvailable. For example,
        // "$2.99" with regular "$3.49" reads " sale price $2.99 regular price $3.49".
        if (promoPrice != null && !isWeeklyAd) {
            String promoString = " sale price " + promoPrice;
            String regString = hasRegularPrice ? " regular price " + regularPrice : regularPrice;
            regularPrice = promoString + regString;
        } else if (hasRegularPrice && !isWeeklyAd) {
            String priceString = " price " + regularPrice;
            regularPrice = priceString;
        }

        // Drops the aisle when the feature is off, matching what the second line shows.
        if (!ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.AISLE_LOCATIONS_FEATURE_ID
        )) {
            primaryAisleLocationString = "";
        }

        // read the category and the aisle location in the same order as they are shown on the second line
        String firstString = categoryFirst ? primaryCategoryNameString : primaryAisleLocationString;
        String secondString = categoryFirst ? primaryAisleLocationString : primaryCategoryNameString;

        // Empty parts still keep their commas, for example "2 Milk, Dairy, Aisle 5, ,  price
        // $3.49, ".
        itemView.setContentDescription(String.format(Locale.getDefault(),
                "%s %s, %s, %s, %s, %s, %s", quantityString, title,
                firstString, secondString, weeklyAdString, regularPrice, getAccessibilityString()));
    }

    /**
     * Subclasses overriding this must call super. The returned text becomes the last element of
     * the content description.
     */
    @CallSuper
    @NonNull
    protected String getAccessibilityString() {
        return "";
    }

    /**
     * Receives the adapter position, never NO_POSITION.
     */
    public interface ItemActionListener {
        void onItemAction(int position);
    }

    public interface ItemPressListener {
        void onItemPressed(int position);
    }
}
