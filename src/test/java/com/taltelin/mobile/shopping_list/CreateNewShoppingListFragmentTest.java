package com.taltelin.mobile.shopping_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.taltelin.design.components.input.KdsNameInput;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.BootstrapModule;
import com.taltelin.mobile.bootstrap.BootstrapServiceRepository;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.http.ErrorConverter;
import com.taltelin.mobile.shopping_list.ui.CreateNewShoppingListFragment;
import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity;
import com.taltelin.mobile.shoppinglist.ShoppingListTestSupport;
import com.taltelin.mobile.store.model.StoreId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Retrofit;

/**
 * The "name your first list" dialog that the search results, recent items, purchase details and
 * the cart show before a first add to a list: OK makes the list on the server, stores it as the
 * active list and then tells the screen to go on with the add; a name the server refuses shows its
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNewShoppingListFragmentTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    @Before
    public void setUp() throws Exception {
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        new BootstrapServiceRepository(new BootstrapModule().provideBootstrapService(retrofit),
                new ErrorConverter(retrofit), app, taltelinContext, taltelinContext.getBanner(),
                (ConfigurationClient) taltelinContext.getComponent(ConfigurationComponent.class))
                .getLegacyBootstrapResponse(BootstrapFeatureCache.getInstance(), new StoreId("021", "00345")).get();
        signInAs("jane.doe@example.com", "Password1!");
    }

    @After
    public void clearCache() {
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    /** Shows the dialog over the lists screen, names the list and presses OK; goOn tells when the add may go on. */
    private CreateNewShoppingListFragment nameTheFirstList(String listName, AtomicBoolean goOn) throws Exception {
        ShoppingListTabsActivity activity = Robolectric.buildActivity(ShoppingListTabsActivity.class,
                ShoppingListTabsActivity.Companion.buildIntent(app, true, false, false)).setup().get();
        // The screen's own first load of the customer's lists ends first: it shows their tabs last.
        waitUntil(() -> ((TabLayout) activity.findViewById(R.id.list_tabs)).getTabCount() > 0);
        CreateNewShoppingListFragment dialog = CreateNewShoppingListFragment.Companion.getAddListInstance();
        dialog.updateListener(new CreateNewShoppingListFragment.CreateDialogListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onOkayClick() {
                goOn.set(true);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "create");
        waitUntil(() -> dialog.getView() != null);

        KdsNameInput name = dialog.requireView().findViewById(R.id.etDefaultListName);
        name.setText(listName);
        waitUntil(() -> dialog.requireView().findViewById(R.id.btnOkay).isEnabled());
        dialog.requireView().findViewById(R.id.btnOkay).performClick();
        return dialog;
    }

    @Test
    public void okMakesTheFirstListAndGoesOnWithTheAdd() throws Exception {
        AtomicBoolean goOn = new AtomicBoolean();
        nameTheFirstList("Party", goOn);
        waitUntil(goOn::get);
        assertEquals("Party", ShoppingListTestSupport.repository(app).findByShoppingListId(
                ShoppingListTestSupport.repository(app).getActiveList().getShoppingListId()).get().getName());
    }

    @Test
    public void aRefusedNameShowsTheServicesMessage() throws Exception {
        AtomicBoolean goOn = new AtomicBoolean();
        CreateNewShoppingListFragment dialog = nameTheFirstList("my shopping list", goOn);
        waitUntil(() -> ShoppingListTabsActivityTest.showsText(dialog.requireView(),
                "You already have a list named my shopping list."));
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.default_list_loading_spinner).getVisibility());
        assertFalse(goOn.get());
    }
}
