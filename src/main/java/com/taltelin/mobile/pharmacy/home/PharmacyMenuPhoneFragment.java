package com.taltelin.mobile.pharmacy.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.Banners;

/**
 * The pharmacy menu on phones and other small screens.
 */
public class PharmacyMenuPhoneFragment extends AbstractPharmacyHomeFragment {

    /**
     * @param banner the user's banner, read by the menu as its EXTRA_USER_BANNER argument
     */
    public static PharmacyMenuPhoneFragment buildHomeFragment(Banners banner) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("EXTRA_USER_BANNER", banner);
        PharmacyMenuPhoneFragment fragment = new PharmacyMenuPhoneFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pharmacy_menu_phone;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupCommonViewControls(view);
        setupMenuItemClickListeners();
    }
}
