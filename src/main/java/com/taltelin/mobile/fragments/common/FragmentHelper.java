package com.taltelin.mobile.fragments.common;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taltelin.mobile.R;

/**
 * Puts fragments into an activity's content container and finds them again by tag. An activity
 * is dual pane when its layout also has the secondary container (large screens); the primary
 * fragment is tagged "Primary", the secondary one "Secondary".
 */
public final class FragmentHelper {

    private static final String PRIMARY_TAG = "Primary";
    private static final String SECONDARY_TAG = "Secondary";

    private FragmentHelper() { }

    /**
     * Shows the fragment in the activity's content container in place of what is there.
     */
    public static void replaceFragmentInActivity(@NonNull FragmentActivity activity,
            @NonNull Fragment fragment, @Nullable String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment, tag)
                .commit();
    }

    /**
     * Adds the fragment to the activity's content container, over what is there.
     */
    public static void addFragmentToActivity(@NonNull FragmentActivity activity,
            @NonNull Fragment fragment, @Nullable String tag) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.content_container, fragment, tag)
                .commit();
    }

    /**
     * Shows the fragment in the container in place of what is there, on the back stack under
     * its tag, so back returns to the previous fragment.
     */
    public static void addNewFragmentToBackStack(@IdRes int containerId,
            @NonNull FragmentManager fragmentManager, @NonNull Fragment fragment,
            @Nullable String tag) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * @return the activity's fragment with the tag, or null when there is none.
     */
    @Nullable
    public static Fragment getFragmentByTag(@NonNull FragmentActivity activity, @Nullable String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * @return the fragment now shown in the content container (the top of the back stack), or,
     * when the container holds none, the fragment with the tag.
     */
    @Nullable
    public static Fragment getCurrentFragment(@NonNull FragmentActivity activity, @Nullable String tag) {
        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.content_container);
        return current != null ? current : getFragmentByTag(activity, tag);
    }

    /**
     * Removes the activity's fragments with these tags; tags with no fragment are skipped.
     */
    public static void removeFragmentsByTag(@NonNull FragmentActivity activity, String... tags) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (String tag : tags) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNow();
    }

    /**
     * @return whether the activity's layout has the secondary container, so two fragments show
     * side by side.
     */
    public static boolean isDualPane(@NonNull FragmentActivity activity) {
        return activity.findViewById(R.id.secondary_content_container) != null;
    }

    /**
     * Shows the primary fragment in the content container and, on a dual-pane layout, the
     * secondary one beside it. A pane that already holds its fragment (after recreation) is left
     * as it is.
     */
    public static void setupFormFactorForDualPane(@NonNull FragmentActivity activity,
            @NonNull Fragment primary, @NonNull Fragment secondary) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(PRIMARY_TAG) == null) {
            transaction.replace(R.id.content_container, primary, PRIMARY_TAG);
        }
        if (isDualPane(activity) && fragmentManager.findFragmentByTag(SECONDARY_TAG) == null) {
            transaction.replace(R.id.secondary_content_container, secondary, SECONDARY_TAG);
        }
        transaction.commit();
    }

    /**
     * Closes the fragment: pops it when it is on the back stack, otherwise finishes its activity.
     */
    public static void finishFragment(@NonNull Fragment fragment) {
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
