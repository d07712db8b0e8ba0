// Stand-in for the Dynatrace agent's Callback: the lifecycle, page-selection, click and menu hooks that the
// agent's instrumentation calls. The agent is not part of this build, so each hook records nothing.
package com.dynatrace.android.callback;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

public final class Callback {

    private Callback() {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPostResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onPageSelected_ENTER(int position) {
    }

    public static void onPageSelected_EXIT() {
    }

    public static void onOptionsItemSelected_ENTER(MenuItem item) {
    }

    public static void onOptionsItemSelected_EXIT() {
    }

    public static void onClick_ENTER(View view) {
    }

    public static void onClick_EXIT() {
    }
}
