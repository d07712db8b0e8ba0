package com.taltelin.mobile.shoppinglist.di;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.Module;
import dagger.Provides;

/**
 * The system's accessibility service, with which the list page announces items checked by a
 * swipe.
 */
@Module
public abstract class ShoppingListAccessibilityModule {

    @Provides
    static AccessibilityManager provideAccessibilityManager(Context context) {
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
