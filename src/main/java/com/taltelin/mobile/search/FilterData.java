/*
 * Holds the state of the search filter screen and carries it between components as a Parcelable:
 * the query, search metadata with its facets, the department hierarchy, the sort choice and the
 * brand and nutrition filter. Query helpers work out whether any filter is active, whether the
 * state matches the defaults, and which facet lists and names to show. Where facets are missing
 * they return empty lists instead of null. The brand and nutrition setters create a default filter
 * on demand before storing copies of the given lists.
 */
package com.taltelin.mobile.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.commons.domains.SearchFilter;
import com.taltelin.mobile.commons.service.Brand;
import com.taltelin.mobile.commons.service.Department;
import com.taltelin.mobile.commons.service.FilterFacet;
import com.taltelin.mobile.commons.service.Nutrition;
import com.taltelin.mobile.commons.service.ProductJsonWrapper;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.util.app.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/** This is the data object for the filter screen. */
public class FilterData implements Parcelable {
    /**
     * Label returned by getDepartmentFilterText when the department hierarchy is empty.
     */
    static final String DEPARTMENT_ALL = "All";

    private ProductJsonWrapper.MetaData metaData;
    private final String searchQuery;
    private List<ItemHierarchy> itemHierarchy;
    private SortItem sortItem;
    private SearchFilter searchFilter;

    public FilterData(ProductJsonWrapper.MetaData metaData, String searchQuery,
            List<ItemHierarchy> itemHierarchy, SortItem sortItem, SearchFilter searchFilter) {

        this.metaData = metaData;
        this.searchQuery = searchQuery;
        this.sortItem = sortItem;
        this.itemHierarchy = itemHierarchy;
        this.searchFilter = searchFilter;
    }

    public FilterData(List<ItemHierarchy> itemHierarchy, SearchFilter searchFilter) {
        // With this constructor, metaData and sortItem stay null.
        this.searchQuery = "";
        this.itemHierarchy = itemHierarchy;
        this.searchFilter = searchFilter;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: metadata, query,
     * hierarchy, sort, filter. Any mismatch reads values into the wrong fields.
     */
    protected FilterData(Parcel in) {
        metaData = in.readParcelable(ProductJsonWrapper.MetaData.class.getClassLoader());
        searchQuery = in.readString();
        itemHierarchy = in.createTypedArrayList(ItemHierarchy.CREATOR);
        sortItem = in.readParcelable(SortItem.class.getClassLoader());
        searchFilter = in.readParcelable(SearchFilter.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(metaData, flags);
        dest.writeString(searchQuery);
        dest.writeTypedList(itemHierarchy);
        dest.writeParcelable(sortItem, flags);
        dest.writeParcelable(searchFilter, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isFiltered() {
        // Counts as filtered when the filter is non-default or when the first hierarchy entry has
        // a tax number, which is the same test isNoDepartmentSelected uses for a chosen
        // department.
        return (searchFilter != null && !searchFilter.isDefault())
                || (!CollectionUtil.isNullOrEmpty(itemHierarchy) && itemHierarchy.get(0).getTaxNumber() != null);
    }

    public boolean canEditFilter() {
        // Editable when a non-default filter exists or when the metadata carries facets, even if
        // no filter is set.
        return searchFilter != null && !searchFilter.isDefault() || hasFacets();
    }

    public ArrayList<Department> getDepartments() {
        // Returns the facet list itself when it is present. Otherwise it returns a new empty list
        // on each call, so edits to that fallback list are not kept.
        return hasFacets() && metaData.facets.hasDept() ?
                metaData.facets.departments : new ArrayList<Department>();
    }

    public ArrayList<Brand> getBrands() {
        return hasFacets() && metaData.facets.hasBrand() ?
                metaData.facets.brands : new ArrayList<Brand>();
    }

    public ArrayList<Nutrition> getNutritions() {
        return hasFacets() && metaData.facets.hasNutrition() ?
                metaData.facets.nutritions : new ArrayList<Nutrition>();
    }

    /** @return Indicates if the {@link FilterData} contains facets. Default to false if null. */
    public boolean hasFacets() {
        return metaData != null && metaData.hasFacets();
    }

    public ProductJsonWrapper.MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(ProductJsonWrapper.MetaData metaData) {
        this.metaData = metaData;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public List<ItemHierarchy> getItemHierarchy() {
        return itemHierarchy;
    }

    public void setItemHierarchy(List<ItemHierarchy> itemHierarchy) {
        this.itemHierarchy = itemHierarchy;
    }

    public SortItem getSortItem() {
        return sortItem;
    }

    public void setSortItem(SortItem sortItem) {
        this.sortItem = sortItem;
    }

    public SearchFilter getSearchFilter() {
        return searchFilter;
    }

    public void setSearchFilter(SearchFilter searchFilter) {
        this.searchFilter = searchFilter;
    }

    public boolean isDefaultFilter() {
        // Default means all of these hold: the sort id equals the relevance sort's id, no
        // department is chosen, and either there is no filter or both its brand and nutrition
        // lists are empty.
        boolean isSortDefault = sortItem.getId() == SortItem.getRelevance().getId();
        return isNoDepartmentSelected() && isSortDefault && (searchFilter == null
                || (searchFilter.getBrands().isEmpty() && searchFilter.getNutritions().isEmpty()));
    }

    private boolean isNoDepartmentSelected() {
        // No department is chosen when the hierarchy is null or empty, or when its first entry has
        // no tax number.
        return itemHierarchy == null || itemHierarchy.size() == 0 ||
                itemHierarchy.get(0).getTaxNumber() == null;
    }

    public String getDepartmentFilterText() {
        // Shows the deepest hierarchy entry: for the hierarchy [Food, Dairy] the text is Dairy's
        // display name. An empty list gives All.
        return !itemHierarchy.isEmpty() ?
                itemHierarchy.get(itemHierarchy.size() - 1).getDisplayName() : DEPARTMENT_ALL;
    }

    public List<String> getBrandNames() {
        return getFacetValueNames(searchFilter.getBrands());
    }

    public List<String> getNutritionNames() {
        return getFacetValueNames(searchFilter.getNutritions());
    }

    public void setBrands(List<Brand> brands) {
        if (searchFilter == null) {
            // Creates a default filter on demand so brands can be set before any filter exists.
            // The list is copied, so later changes the caller makes to it do not reach the filter.
            searchFilter = SearchFilter.getDefaultWithFacets();
        }
        searchFilter.setBrands(new ArrayList<Brand>(brands));
    }

    public void setNutritions(List<Nutrition> nutritions) {
        if (searchFilter == null) {
            searchFilter = SearchFilter.getDefaultWithFacets();
        }
        searchFilter.setNutritions(new ArrayList<Nutrition>(nutritions));
    }

    private List<String> getFacetValueNames(List<? extends FilterFacet> facets) {
        // Maps each facet to its name in list order. A null list gives an empty list.
        List<String> names = new ArrayList<>();
        if (facets != null) {
            for (FilterFacet facet : facets) {
                names.add(facet.getFacetName());
            }
        }
        return names;
    }

    public static final Creator<FilterData> CREATOR = new Creator<FilterData>() {
        @Override
        public FilterData createFromParcel(Parcel in) {
            return new FilterData(in);
        }

        @Override
        public FilterData[] newArray(int size) {
            return new FilterData[size];
        }
    };

}
