package com.taltelin.mobile.pharmacy.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.Banners;

/**
 * The pharmacy menu on tablets and other larger screens.
 */
public class PharmacyMenuTabletFragment extends AbstractPharmacyHomeFragment {

    /**
     * @param banner the user's banner, read by the menu as its EXTRA_USER_BANNER argument
     */
    public static PharmacyMenuTabletFragment buildHomeFragment(Banners banner) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("EXTRA_USER_BANNER", banner);
        PharmacyMenuTabletFragment fragment = new PharmacyMenuTabletFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pharmacy_menu_tablet;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupCommonViewControls(view);
        setupMenuItemClickListeners();
    }
}
