// Stand-in for the app's backend, store locator part: places matching a search text (the stores'
// towns and ZIP codes and a few more from stubs/data/storelocator.json) and the stores near a
// position within a radius, nearest first, with the fuel-center, banner and department filters;
// one store by its id.
package com.taltelin.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class StoreLocatorBackend {

    private static final String PREFIX = "/storelocator/api/v1/";
    private static final String FUEL_CENTERS = "SearchForFuelLocationsOnly";
    private static final Set<String> ALL_BANNERS =
            new HashSet<>(Arrays.asList("", "AllSuperMarkets", "AllSupermarketsAndCStores"));
    private static final double EARTH_RADIUS_MILES = 3958.8;

    private final List<JsonObject> stores = new ArrayList<>();
    private final Set<String> fuelCenters = new HashSet<>();
    private final JsonObject departments;
    private final List<JsonObject> places = new ArrayList<>();

    StoreLocatorBackend(Path dataDir) throws IOException {
        read(dataDir.resolve("stores.json")).getAsJsonArray("stores")
                .forEach(s -> stores.add(s.getAsJsonObject()));
        JsonObject locator = read(dataDir.resolve("storelocator.json"));
        locator.getAsJsonArray("fuelCenters").forEach(f -> fuelCenters.add(f.getAsString()));
        departments = locator.getAsJsonObject("departments");
        locator.getAsJsonArray("places").forEach(p -> places.add(p.getAsJsonObject()));
    }

    /** The reply for a store locator path, or null when the path is not one of them. */
    CartBackend.Result route(HttpExchange exchange, Map<String, String> query) {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith(PREFIX) || !exchange.getRequestMethod().equals("GET")) {
            return null;
        }
        String[] parts = path.substring(PREFIX.length()).split("/");
        if (parts.length == 2 && parts[1].equals("places")) {
            return places(query.get("query"));
        }
        if (parts.length == 2 && parts[1].equals("stores")) {
            return storesNear(query);
        }
        if (parts.length == 3 && parts[1].equals("stores")) {
            return store(parts[2]);
        }
        return null;
    }

    /** GET .../{banner}/stores/{storeId}: the store whose facility id (division and store number) it is. */
    private CartBackend.Result store(String storeId) {
        return stores.stream()
                .filter(s -> s.get("facilityId").getAsString().equals(storeId))
                .findFirst()
                .map(s -> new CartBackend.Result(200, s.deepCopy()))
                .orElseGet(() -> error(404, "STORE_NOT_FOUND", "No store " + storeId + "."));
    }

    /** GET .../{banner}/places?query=: the places whose name contains the text, ignoring case. */
    private CartBackend.Result places(String text) {
        if (text == null || text.trim().isEmpty()) {
            return error(400, "QUERY_REQUIRED", "The query parameter is required.");
        }
        String needle = text.trim().toLowerCase(Locale.US);
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonObject place : allPlaces()) {
            String name = place.get("name").getAsString();
            if (name.toLowerCase(Locale.US).contains(needle)) {
                found.putIfAbsent(name, place);
            }
        }
        JsonArray similar = new JsonArray();
        found.values().forEach(similar::add);
        JsonObject response = new JsonObject();
        response.add("similarAddresses", similar);
        return new CartBackend.Result(200, response);
    }

    /** Each store's town as "City, ST ZIP" at the store's position, then the extra places. */
    private List<JsonObject> allPlaces() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject store : stores) {
            JsonObject address = store.getAsJsonObject("address");
            JsonObject place = new JsonObject();
            place.addProperty("name", address.get("city").getAsString() + ", "
                    + address.get("state").getAsString() + " " + address.get("zipCode").getAsString());
            place.add("latitude", store.get("latitude"));
            place.add("longitude", store.get("longitude"));
            all.add(place);
        }
        all.addAll(places);
        return all;
    }

    /**
     * GET .../{banner}/stores?latitude=&longitude=&radius=&maxResults=&filter=&bannerFilter=&departments=:
     * the stores within the radius (miles), nearest first, at most maxResults. filter
     * SearchForFuelLocationsOnly keeps the fuel centers; a bannerFilter other than the "all" values
     * keeps that banner's stores; departments (comma-separated codes) keeps the stores that have
     * them all.
     */
    private CartBackend.Result storesNear(Map<String, String> query) {
        double latitude;
        double longitude;
        double radius;
        int maxResults;
        try {
            latitude = Double.parseDouble(query.get("latitude"));
            longitude = Double.parseDouble(query.get("longitude"));
            radius = Double.parseDouble(query.getOrDefault("radius", "20"));
            maxResults = Integer.parseInt(query.getOrDefault("maxResults", "15"));
        } catch (NumberFormatException | NullPointerException e) {
            return error(400, "INVALID_LOCATION", "latitude, longitude, radius and maxResults must be numbers.");
        }
        boolean fuelOnly = FUEL_CENTERS.equals(query.get("filter"));
        String bannerFilter = query.getOrDefault("bannerFilter", "");
        List<String> wanted = new ArrayList<>();
        for (String code : query.getOrDefault("departments", "").split(",")) {
            if (!code.isEmpty()) {
                wanted.add(code);
            }
        }
        JsonArray found = new JsonArray();
        stores.stream()
                .filter(s -> !fuelOnly || fuelCenters.contains(s.get("facilityId").getAsString()))
                .filter(s -> ALL_BANNERS.contains(bannerFilter)
                        || bannerFilter.equals(s.get("bannerKey").getAsString()))
                .filter(s -> hasDepartments(s, wanted))
                .filter(s -> miles(latitude, longitude, s) <= radius)
                .sorted(Comparator.comparingDouble(s -> miles(latitude, longitude, s)))
                .limit(maxResults)
                .forEach(s -> found.add(s.deepCopy()));
        JsonObject response = new JsonObject();
        response.add("stores", found);
        return new CartBackend.Result(200, response);
    }

    private boolean hasDepartments(JsonObject store, List<String> wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        JsonArray codes = departments.getAsJsonArray(store.get("facilityId").getAsString());
        if (codes == null) {
            return false;
        }
        Set<String> have = new HashSet<>();
        codes.forEach(c -> have.add(c.getAsString()));
        return have.containsAll(wanted);
    }

    /** Great-circle distance in miles from the point to the store. */
    static double miles(double latitude, double longitude, JsonObject store) {
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(store.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(store.get("longitude").getAsDouble() - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
    }

    private static CartBackend.Result error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("message", message);
        return new CartBackend.Result(status, error);
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
