/*
 * Drives the home search end to end: a signed-in test customer searches for milk, taps the first
 * result row's list icon, names a first list in the dialog that opens, and the test checks the
 * outcome at three levels. Those levels are the local repository's active list, the row icon's
 * content description, and the line items that the lists web API reports. The helpers find the
 * first visible list icon among the laid-out rows, find the create-list dialog among top-level or
 * child fragments, and read the server's lists over HTTP with the signed-in user's access token.
 * Each check sits in a settle condition because list creation, queueing and sync finish after the
 * taps return.
 */
package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.design.components.input.KdsNameInput;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.shopping_list.ui.CreateNewShoppingListFragment;
import com.taltelin.mobile.shoppinglist.ShoppingListTestSupport;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** A signed-in customer adds a search result to a shopping list with the row's list icon; with no list yet, they name a first one. */
@RunWith(RobolectricTestRunner.class)
public class AddResultToListTest extends SearchTestSupport {

    @Test
    public void theListIconMakesAFirstListAndPutsTheProductOnIt() throws InterruptedException {
        // Signing in comes first because the server query at the end reads the authenticated
        // user's access token.
        signInAs("jane.doe@example.com", "Password1!");
        BaseSearchActivity search = openSearchFromHome();
        // Typing alone only suggests; the IME search action on the next line submits the query, so
        // full result rows with list icons appear.
        type(search, "milk");
        ((EditText) search.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settleUntilShown(search, "Whole Milk");
        View listIcon = listIconOfFirstRow(search);
        // The description reads Add to list before the tap and On your list once the product is on
        // the list; the later wait depends on that change.
        assertEquals("Add to list", listIcon.getContentDescription().toString());
        listIcon.performClick();

        // The dialog may be a child of another fragment, so the lookup searches both levels and
        // waits until it has a view.
        CreateNewShoppingListFragment dialog = createListDialog(search);
        KdsNameInput name = dialog.requireView().findViewById(R.id.etDefaultListName);
        View create = dialog.requireView().findViewById(R.id.btnOkay);
        name.setText("Weekly groceries");
        // The click waits for create to become enabled after the name is set, so it lands on an
        // active button.
        settleUntil(search, create::isEnabled);
        create.performClick();
        // The dialog leaving the activity only marks the submit as handled; the waits below cover
        // the server's reply.
        settleUntil(search, () -> !dialog.isAdded());

        // The list is made on the server and kept as the active one (the dialog goes before the server answers).
        ShoppingListRepositoryImpl lists = ShoppingListTestSupport.repository(RuntimeEnvironment.getApplication());
        settleUntil(search, () -> "Weekly groceries".equals(lists.getActiveList().getName()));
        // The list must carry an id as well as the chosen name.
        assertNotNull(lists.getActiveList().getShoppingListId());
        // The row's icon is bound again once the list has the product.
        settleUntil(search, () -> "On your list".contentEquals(listIconOfFirstRow(search).getContentDescription()));
        // The product is queued for the list item service, which puts it on the list when the system runs it.
        settleUntil(search, BackendTestSupport::runQueuedWork);
        // Exactly one item, named with its size, must be on the active list; a second add of the
        // same product would lengthen the list and fail this.
        assertEquals(List.of("Whole Milk 1 gal"),
                lists.fetchAllItemsInActiveList().stream().map(ShoppingListItem::getName).collect(Collectors.toList()));

        // Opening the lists, as the side menu's Lists item does, syncs them: the product reaches the list on the server.
        open(Robolectric.buildActivity(ShoppingListTabsActivity.class,
                ShoppingListTabsActivity.Companion.buildIntent(RuntimeEnvironment.getApplication(), true, false, false)));
        // The wait uses contains and the assertion after it uses equality, so the server list must
        // hold only this one item once it appears.
        settleUntil(search, () -> itemsOnTheServer("Weekly groceries").contains("Whole Milk 1 gal"));
        assertEquals(List.of("Whole Milk 1 gal"), itemsOnTheServer("Weekly groceries"));
    }

    /** The names of the items on the signed-in customer's stand-in list of that name, as its lists web API tells them. */
    private List<String> itemsOnTheServer(String listName) {
        // Sends a GET to the lists endpoint with the app authorization header and a bearer token,
        // reads data.shoppingLists, skips lists with another name and collects each line item's
        // name in order. Lists that share the name all contribute. An IOException is rethrown
        // unchecked so the method can run inside settle lambdas.
        try {
            HttpURLConnection get = (HttpURLConnection) new URL(backend.baseUrl()
                    + "mobileatlas/v1/shopping-list/v1/shopping-lists").openConnection();
            get.setRequestProperty("X-ApplicationAuthorizationToken", "mobileatlas");
            // The bearer token comes from the user manager's authenticated user, so a customer
            // must be signed in.
            get.setRequestProperty("Authorization", "Bearer " + ((TaltelinContextProvider) RuntimeEnvironment.getApplication())
                    .getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).getAuthenticatedUser().getAccessToken());
            try (Reader body = new InputStreamReader(get.getInputStream(), StandardCharsets.UTF_8)) {
                List<String> names = new ArrayList<>();
                for (JsonElement list : JsonParser.parseReader(body).getAsJsonObject().getAsJsonObject("data")
                        .getAsJsonArray("shoppingLists")) {
                    if (!listName.equals(list.getAsJsonObject().get("name").getAsString())) continue;
                    for (JsonElement item : list.getAsJsonObject().getAsJsonArray("lineItems")) {
                        names.add(item.getAsJsonObject().get("name").getAsString());
                    }
                }
                return names;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns the first visible list icon among the result rows laid out now, in child order; rows
     * without the icon, or with it hidden, are skipped. When none is found, the AssertionError
     * names the screen's contents.
     */
    private static View listIconOfFirstRow(BaseSearchActivity search) {
        RecyclerView results = search.findViewById(R.id.search_results_view);
        for (int i = 0; i < results.getChildCount(); i++) {
            View icon = results.getChildAt(i).findViewById(R.id.product_list_icon_view);
            if (icon != null && icon.getVisibility() == View.VISIBLE) return icon;
        }
        throw new AssertionError("No list icon on " + screen(search));
    }

    /**
     * Matches must have a view so that requireView on the result cannot fail. A one-element array
     * carries the match out of the lambda, and a later match overwrites an earlier one.
     */
    private static CreateNewShoppingListFragment createListDialog(BaseSearchActivity search) throws InterruptedException {
        CreateNewShoppingListFragment[] found = new CreateNewShoppingListFragment[1];
        settleUntil(search, () -> {
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof CreateNewShoppingListFragment && child.getView() != null) found[0] = (CreateNewShoppingListFragment) child;
                }
                if (f instanceof CreateNewShoppingListFragment && f.getView() != null) found[0] = (CreateNewShoppingListFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
