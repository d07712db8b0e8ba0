/*
 * Shows the other brands as a grid of tappable tiles, with installed brands above and brands still
 * to download below. The tiles cover every Banners value except UNKNOWN and the current banner,
 * and only those marked as a family of stores. Each one is sorted by whether the package manager
 * returns a launch intent for its package. The grid is rebuilt when the view is created and again
 * on every resume, so a brand installed while the user was away moves up on return. Tiles are
 * packed into horizontal rows of a width-derived count, and taps go to the host activity captured
 * in onAttach.
 */
package com.taltelin.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.ui.util.GUIUtil;
import com.taltelin.mobile.util.LayoutTypeSpecifications;

import java.util.ArrayList;

/**
 * Basic screen to select a banner
 *
 */
public class BrandSelectionFragment extends AbstractFragment {

    @Override
    public void onResume() {
        super.onResume();
        // On first display this runs right after the load in configureFragmentView; each load
        // clears the lists and row views first, so running it twice adds no duplicates.
        loadBanners();
    }

    public interface BrandSelectionHost {
        void onBrandPressed(Banners m);
    }

    private BrandSelectionHost host;
    /**
     * The installed and notInstalled lists are reused across loads and emptied at the top of
     * loadBanners.
     */
    private ArrayList<Banners> installed = new ArrayList<Banners>();
    private ArrayList<Banners> notInstalled = new ArrayList<Banners>();
    private TextView tvInstalled;
    private TextView tvNotInstalled;
    private LinearLayout llInstalled;
    private LinearLayout llNotInstalled;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.brands_selection, container, false);

        configureFragmentView(v);

        return v;
    }

    @Override
    public void updateActionBar() {
        requireActivity().setTitle(R.string.action_bar_brands_selection_screen_description);
    }


    private void configureFragmentView(View v) {
        tvInstalled = (TextView) v.findViewById(R.id.brands_installed_header);
        tvNotInstalled = (TextView) v.findViewById(R.id.brands_not_installed_header);
        llInstalled = (LinearLayout) v.findViewById(R.id.brands_installed);
        llNotInstalled = (LinearLayout) v.findViewById(R.id.brands_not_installed);
        // The lists and views are first filled while the view is being created, before onResume
        // loads them again.
        loadBanners();
    }

    private void loadBanners() {

        LayoutInflater inf = LayoutInflater.from(getActivity());

        // Integer division gives the tiles per row: a small device 360dp wide gets 360 / 120 = 3,
        // and a larger one 800dp wide gets 800 / 175 = 4.
        int perLine;
        if (LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
            perLine = GUIUtil.getWidthDp(getActivity()) / 120;
        } else {
            perLine = GUIUtil.getWidthDp(getActivity()) / 175;
        }

        installed.clear();
        notInstalled.clear();

        // load in any currently supported banners that aren't the current banner
        // installed ones go on top, uninstalled go on the bottom
        for (Banners b : Banners.values()) {
            // UNKNOWN, the running banner and banners outside the store family are never listed.
            if (!b.equals(Banners.UNKNOWN)
                    && !b.equals(getTaltelinContext().getBanner())
                    && b.isFamilyOfStores()) {
                try {
                    // A null launch intent counts as not installed, and so does any exception from
                    // the lookup.
                    Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(b.getPackageName());
                    if (intent != null) {
                        installed.add(b);
                    } else {
                        notInstalled.add(b);
                    }
                } catch (Exception E) {
                    notInstalled.add(b);
                }
            }
        }

        llInstalled.removeAllViews();
        llNotInstalled.removeAllViews();

        // add in the current
        LinearLayout llCurrent = makeNewRow();
        // The count starts at 1 because the current banner's tile takes the first slot of the
        // first installed row.
        int i = 1;

        // The current banner is always shown first as an installed "Open" tile, which is why the
        // installed header is always made visible.
        addBrand(llCurrent, Banners.fromKey(getTaltelinContext().getBanner().getBannerKey()), inf, true);
        tvInstalled.setVisibility(View.VISIBLE);

        // add in installed brands
        for (Banners b : installed) {
            // A row is flushed only when the next tile would overflow it. With perLine 3 and four
            // installed brands, the first row holds the current tile plus two brands, a new row
            // starts at the third brand, and it gets i = 1 after that tile is added.
            if (i >= perLine) {
                llInstalled.addView(llCurrent);
                llCurrent = makeNewRow();
                i = 0;
            }
            addBrand(llCurrent, b, inf, true);
            i += 1;
        }


        // The last row is always added, since it holds at least the current banner's tile.
        llInstalled.addView(llCurrent);
        if (notInstalled.size() > 0) {
            tvNotInstalled.setVisibility(View.VISIBLE);
        } else {
            tvNotInstalled.setVisibility(View.GONE);
        }

        // add the not installed brands
        llCurrent = makeNewRow();
        // Not-installed rows start at zero because no current tile occupies a slot. When the list
        // is empty, the header is hidden and one empty row is still added below.
        i = 0;
        for (Banners b : notInstalled) {
            if (i >= perLine) {
                llNotInstalled.addView(llCurrent);
                llCurrent = makeNewRow();
                i = 0;
            }
            addBrand(llCurrent, b, inf, false);
            i += 1;
        }

        llNotInstalled.addView(llCurrent);
    }

    private LinearLayout makeNewRow() {
        final LinearLayout layout = new LinearLayout(getActivity());
        ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(ll);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    private void addBrand(LinearLayout llCurrent, final Banners b, LayoutInflater inf, boolean installed) {

        View v = inf.inflate(R.layout.brand_tile, llCurrent, false);
        ImageView ivLogo = (ImageView) v.findViewById(R.id.brand_tile_logo);
        ivLogo.setImageResource(b.getLogoResourceId());
        // The accessibility description reads, for example, "Open X app" for installed tiles and
        // "Download X app" for the rest.
        String desc = (installed ? "Open " : "Download ") + b.getDisplayText() + " app";
        ivLogo.setContentDescription(desc);
        // The lambda captures b for this tile; host is set in onAttach, which runs before the
        // views are built.
        v.setOnClickListener(view -> host.onBrandPressed(b));
        llCurrent.addView(v);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement BrandSelectionHost fails fast, with a message naming
            // the activity.
            host = (BrandSelectionHost) requireActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity().toString()
                    + " needs to implement BrandSelectionHost");
        }
    }
}
