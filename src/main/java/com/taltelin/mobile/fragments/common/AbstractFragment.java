package com.taltelin.mobile.fragments.common;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

import dagger.android.support.DaggerFragment;

/**
 * Common view and functionality for the app's screens that are fragments: injection, the
 * Taltelin context, the layout and the action bar.
 */
public abstract class AbstractFragment extends DaggerFragment implements CommonFragment, TaltelinContextProvider {

    /**
     * Set in onAttach; null before the fragment is attached.
     */
    private TaltelinContext taltelinContext;

    /**
     * Injects the fragment (DaggerFragment), then keeps the Taltelin context of the application,
     * which must implement TaltelinContextProvider.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        taltelinContext = ((TaltelinContextProvider) context.getApplicationContext()).getTaltelinContext();
    }

    /**
     * Inflates the layout named by getLayoutId. A fragment that returns 0 there builds its own
     * view by overriding this method.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutId, container, false);
    }

    /**
     * The action bar is brought up to date each time the fragment is shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    /**
     * @return the layout of this fragment's view, or 0 when onCreateView is overridden instead.
     */
    @LayoutRes
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Does nothing by default; fragments that own the action bar set their title here.
     */
    @Override
    public void updateActionBar() { }

    /**
     * Sets the title of the support action bar, when the activity is an AppCompatActivity that
     * has one.
     */
    public void updateSupportActionBar(String title) {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * @return the analytics name of the page this fragment shows, or null when it has none.
     */
    @Nullable
    public String getAnalyticsPageName() {
        return null;
    }

    /**
     * @return the analytics name of the feature this fragment is part of, or null when it has
     * none.
     */
    @Nullable
    public String getAnalyticsFeatureName() {
        return null;
    }

    /**
     * Never consumes key events; subclasses override to handle them.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * {@inheritDoc}
     *
     * @return the TaltelinContext, or null before the fragment is attached
     */
    @Override
    public TaltelinContext getTaltelinContext() {
        return taltelinContext;
    }

    /**
     * Closes the progress dialog shown over this screen under the tag "ProgressDialog", if there
     * is one.
     */
    public void hideProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        Fragment dialog = getActivity().getSupportFragmentManager().findFragmentByTag("ProgressDialog");
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }
}
