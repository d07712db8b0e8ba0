// Stand-in for the app's backend, cart and checkout part: pickup and delivery time slots, slot
// reservations, delivery details, service fees, address eligibility for ship and delivery, shipping quotes, "did you forget" recommendations, draft orders,
// placing them with a wallet card (card payments decline unless a test approves them), wallet
// cards (a customer without any has an empty wallet), changing a placed order's items (sent, then submitted and charged, or dropped), and the substitutes offered for pickup
// orders with the customer's answers, on in-memory state and stubs/data (checkout.json,
// wallet.json, substitutions.json, stores, products, purchases).
package com.taltelin.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

final class CartBackend {

    private static final String FULFILLMENT = "/mobilefulfillment/api/";
    private static final String DID_YOU_FORGET = "/recommendations/api/v1/did-you-forget";
    private static final String DRAFT_ORDER = "/mobilecheckout/api/v1/draft-order";
    private static final String SHIPPING_QUOTES = "/mobileatlas/v1/promising/v2/quotes";
    private static final String WALLET = "/mobilewallet/api/v1/profiles/";
    private static final String ORDER = "/mobilecheckout/api/v1/order/";
    private static final String RELEASE = "/release";
    private static final String MODIFY = "/modify";
    private static final String MODIFY_SYNC = "/mobilecart/api/v1/modify/sync";
    private static final String MODIFY_RELEASE = "/modify/release";
    private static final String SUBSTITUTIONS = "/substitutions/api/v1/orders/";
    private static final String RESPONSES = "/responses";
    private static final int MAX_RECOMMENDATIONS = 5;
    private static final int MAX_DAYS = 7;

    /** A reply: status and JSON body. */
    static final class Result {
        final int status;
        final JsonElement body;

        Result(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private final JsonObject rules;
    private final List<JsonObject> stores = new ArrayList<>();
    private final List<JsonObject> products = new ArrayList<>();
    private final JsonObject wallet;
    /** orderNo -> the placed orders of purchases.json. */
    private final Map<String, JsonObject> placedOrders = new HashMap<>();
    /** link token -> pickup order with substitutes offered, as in substitutions.json. */
    private final Map<String, JsonObject> substitutionOrders = new HashMap<>();
    /** orderId -> draft orders created by this server. */
    private final Map<String, JsonObject> draftOrders = new LinkedHashMap<>();
    /** orderNo -> the items of a placed order as changed, sent but not yet submitted. */
    private final Map<String, JsonArray> modifications = new HashMap<>();
    /** "division/store" -> the customer's pickup reservation there. */
    private final Map<String, JsonObject> reservations = new LinkedHashMap<>();
    /** "division/store" -> the customer's in-store reservation there (date, startTime), kept by InStoreBackend. */
    private Function<String, JsonObject> inStoreReservations = store -> null;
    /** Whether a profile id is a customer's: one without cards in wallet.json has an empty wallet. */
    private Function<String, Boolean> isCustomer = profileId -> false;
    /** "division/store/date/start" -> windows already taken. */
    private final Map<String, Integer> taken = new HashMap<>();
    /** The card payment stand-in declines every charge until a test approves them. */
    private boolean cardPaymentsApproved;
    /** The clock the time slots offered follow. */
    private Clock clock = Clock.systemDefaultZone();

    CartBackend(Path dataDir) throws IOException {
        rules = read(dataDir.resolve("checkout.json"));
        read(dataDir.resolve("stores.json")).getAsJsonArray("stores")
                .forEach(s -> stores.add(s.getAsJsonObject()));
        wallet = read(dataDir.resolve("wallet.json"));
        Path productFile = dataDir.resolve("products.json");
        if (Files.exists(productFile)) {
            read(productFile).getAsJsonArray("products").forEach(p -> products.add(p.getAsJsonObject()));
        }
        Path substitutions = dataDir.resolve("substitutions.json");
        if (Files.exists(substitutions)) {
            read(substitutions).getAsJsonObject("orders").entrySet().forEach(e ->
                    substitutionOrders.put(e.getKey(), e.getValue().getAsJsonObject()));
        }
        Path purchases = dataDir.resolve("purchases.json");
        if (Files.exists(purchases)) {
            read(purchases).getAsJsonArray("orders").forEach(o ->
                    placedOrders.put(o.getAsJsonObject().get("orderNo").getAsString(), o.getAsJsonObject()));
        }
    }

    /** The reply for a cart or checkout path, or null when the path is not one of them. */
    Result route(HttpExchange exchange, Map<String, String> query) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.equals(DID_YOU_FORGET) && method.equals("GET")) {
            return didYouForget(query);
        }
        if (path.equals(DRAFT_ORDER) && method.equals("POST")) {
            return draftOrder(body(exchange));
        }
        if (path.equals(SHIPPING_QUOTES) && method.equals("POST")) {
            return shippingQuotes(body(exchange));
        }
        if (path.startsWith(WALLET)) {
            return wallet(method, path.substring(WALLET.length()).split("/"), query);
        }
        if (path.equals(MODIFY_SYNC) && method.equals("POST")) {
            return syncModification(body(exchange));
        }
        if (path.startsWith(ORDER) && path.endsWith(MODIFY_RELEASE) && method.equals("POST")) {
            return releaseModification(path.substring(ORDER.length(), path.length() - MODIFY_RELEASE.length()));
        }
        if (path.startsWith(ORDER) && path.endsWith(RELEASE) && method.equals("POST")) {
            return releaseOrder(path.substring(ORDER.length(), path.length() - RELEASE.length()), body(exchange));
        }
        if (path.startsWith(SUBSTITUTIONS)) {
            String token = path.substring(SUBSTITUTIONS.length());
            if (method.equals("GET") && !token.contains("/")) {
                return substitutionsOrder(token);
            }
            if (method.equals("POST") && token.endsWith(RESPONSES)) {
                return substitutionsResponses(token.substring(0, token.length() - RESPONSES.length()), body(exchange));
            }
            return error(404, "NOT_FOUND", "No endpoint at " + path + ".");
        }
        if (path.startsWith(ORDER) && path.endsWith(MODIFY) && method.equals("DELETE")) {
            return cancelModify(path.substring(ORDER.length(), path.length() - MODIFY.length()));
        }
        if (!path.startsWith(FULFILLMENT)) {
            return null;
        }
        String endpoint = path.substring(FULFILLMENT.length());
        String[] parts = endpoint.split("/");
        if (parts.length == 5 && parts[0].equals("v1") && parts[1].equals("timeslots") && method.equals("GET")) {
            return timeSlots(parts[3], parts[4], query);
        }
        switch (method + " " + endpoint) {
            case "POST v1/reservation":
                return reserve(body(exchange));
            case "GET v1/reservation":
                return listReservations();
            case "POST v1/delivery-details":
                return deliveryDetails(body(exchange));
            case "POST v1/adjustment":
                return fees(body(exchange));
            case "POST v1/address-eligibility":
                return addressEligibility(body(exchange));
            case "POST v2/fulfillmentoptions":
                return fulfillmentOptions(body(exchange));
            default:
                return error(404, "NOT_FOUND", "No endpoint at " + path + ".");
        }
    }

    // ---- endpoints ----

    /** GET v1/timeslots/{banner}/{division}/{store}?filter.days=N */
    private Result timeSlots(String division, String store, Map<String, String> query) {
        if (findStore(division, store) == null) {
            return error(404, "STORE_NOT_FOUND", "No store " + store + " in division " + division + ".");
        }
        int days;
        try {
            days = Integer.parseInt(query.getOrDefault("filter.days", "3"));
        } catch (NumberFormatException e) {
            return error(400, "INVALID_REQUEST", "filter.days must be a number.");
        }
        if (days < 1 || days > MAX_DAYS) {
            return error(400, "INVALID_REQUEST", "filter.days must be 1 to " + MAX_DAYS + ".");
        }
        // in-store times (filter.reservationFulfillmentType=IN_STORE) show the in-store reservation
        String key = division + "/" + store;
        JsonObject reservation = "IN_STORE".equals(query.get("filter.reservationFulfillmentType"))
                ? inStoreReservations.apply(key) : reservations.get(key);
        JsonObject response = new JsonObject();
        response.add("dates", dates(key, days, rules.getAsJsonObject("pickupWindows"), reservation));
        response.addProperty("loyalCustomerValue", 0);
        response.addProperty("hasLoyalCustomerTimeslot", false);
        return new Result(200, response);
    }

    /** POST v1/reservation: holds a pickup window; a new one replaces the store's old one. */
    private Result reserve(JsonObject request) {
        String division = string(request, "division");
        String store = string(request, "store");
        String date = string(request, "date");
        String start = string(request, "startTime");
        if (division == null || store == null || date == null || start == null) {
            return error(400, "INVALID_REQUEST", "division, store, date and startTime are required.");
        }
        if (findStore(division, store) == null) {
            return error(404, "STORE_NOT_FOUND", "No store " + store + " in division " + division + ".");
        }
        JsonObject window = findWindow(division + "/" + store, date, start, rules.getAsJsonObject("pickupWindows"));
        if (window == null) {
            return error(400, "INVALID_TIME_SLOT", "No pickup window at " + date + " " + start + ".");
        }
        String storeKey = division + "/" + store;
        JsonObject old = reservations.get(storeKey);
        if (old != null && old.get("date").getAsString().equals(date) && old.get("startTime").getAsString().equals(start)) {
            return new Result(200, old.deepCopy());
        }
        if (window.get("availableCapacity").getAsInt() <= 0) {
            return error(409, "TIME_SLOT_FULL", "The pickup window at " + date + " " + start + " is full.");
        }
        if (old != null) {
            taken.merge(storeKey + "/" + old.get("date").getAsString() + "/" + old.get("startTime").getAsString(), -1, Integer::sum);
        }
        taken.merge(storeKey + "/" + date + "/" + start, 1, Integer::sum);
        JsonObject reservation = new JsonObject();
        reservation.addProperty("reservationId", UUID.randomUUID().toString());
        reservation.addProperty("division", division);
        reservation.addProperty("store", store);
        reservation.addProperty("date", date);
        reservation.addProperty("startTime", start);
        reservation.addProperty("endTime", window.get("endTime").getAsString());
        reservations.put(storeKey, reservation);
        return new Result(200, reservation.deepCopy());
    }

    /** GET v1/reservation */
    private Result listReservations() {
        JsonArray list = new JsonArray();
        reservations.values().forEach(r -> list.add(r.deepCopy()));
        JsonObject response = new JsonObject();
        response.add("reservations", list);
        return new Result(200, response);
    }

    /** POST v1/delivery-details: the nearest store within the delivery radius delivers. */
    private Result deliveryDetails(JsonObject request) {
        String zip = string(request, "zipCode");
        if (zip == null || !zip.matches("\\d{5}")) {
            return error(400, "INVALID_ZIP", "zipCode must be 5 digits.");
        }
        int target = Integer.parseInt(zip);
        JsonObject nearest = null;
        for (JsonObject s : stores) {
            if (nearest == null || Math.abs(zipOf(s) - target) < Math.abs(zipOf(nearest) - target)) {
                nearest = s;
            }
        }
        boolean eligible = nearest != null && Math.abs(zipOf(nearest) - target) <= rules.get("deliveryRadius").getAsInt();
        JsonObject response = new JsonObject();
        response.addProperty("eligibleForDelivery", eligible);
        response.addProperty("reservationRequired", false);
        response.addProperty("fallbackProvider", false);
        if (eligible) {
            String division = nearest.get("divisionNumber").getAsString();
            String store = nearest.get("storeNumber").getAsString();
            response.addProperty("deliveryProvider", "HomeDelivery");
            JsonObject deliveryStore = new JsonObject();
            deliveryStore.add("banner", nearest.get("bannerKey"));
            deliveryStore.addProperty("divisionNumber", division);
            deliveryStore.addProperty("storeNumber", store);
            response.add("deliveryStore", deliveryStore);
            response.add("dates", dates("delivery/" + division + "/" + store, 3, rules.getAsJsonObject("deliveryWindows")));
        } else {
            response.add("dates", new JsonArray());
        }
        return new Result(200, response);
    }

    /** POST v1/adjustment: one fee adjustment per requested fulfillment type. */
    private Result fees(JsonObject request) {
        JsonElement fulfillment = request.get("fulfillment");
        if (fulfillment == null || !fulfillment.isJsonArray() || fulfillment.getAsJsonArray().size() == 0) {
            return error(400, "INVALID_REQUEST", "fulfillment must list at least one type.");
        }
        JsonObject feeRules = rules.getAsJsonObject("fees");
        JsonArray adjustments = new JsonArray();
        for (JsonElement type : fulfillment.getAsJsonArray()) {
            JsonObject rule = feeRules.getAsJsonObject(type.getAsString());
            if (rule == null) {
                return error(400, "UNKNOWN_FULFILLMENT", "No fee for " + type.getAsString() + ".");
            }
            JsonObject adjustment = new JsonObject();
            adjustment.addProperty("fulfillment", type.getAsString());
            adjustment.add("regularPrice", rule.get("regularPrice"));
            adjustment.add("finalPrice", rule.get("finalPrice"));
            if (rule.has("promotion")) {
                JsonObject promotion = new JsonObject();
                promotion.add("name", rule.get("promotion"));
                adjustment.add("promotion", promotion);
            }
            adjustments.add(adjustment);
        }
        JsonObject response = new JsonObject();
        response.add("feeAdjustments", adjustments);
        return new Result(200, response);
    }

    /**
     * POST v1/address-eligibility: whether an address can be shipped to (a US state the rules don't
     * exclude) or delivered to (a store within the delivery radius of its postal code), with the
     * address tidied (spaces, state in capitals; "corrected" when that changed it) and the map
     * point of the store nearest its postal code.
     */
    private Result addressEligibility(JsonObject request) {
        JsonElement given = request.get("address");
        String modality = string(request, "modality");
        if (given == null || !given.isJsonObject()) {
            return error(400, "INVALID_REQUEST", "address is required.");
        }
        if (modality == null || !modality.matches("SHIP|DELIVERY")) {
            return error(400, "INVALID_REQUEST", "modality must be SHIP or DELIVERY.");
        }
        JsonObject address = given.getAsJsonObject();
        String zip = string(address, "postalCode");
        if (zip == null || !zip.trim().matches("\\d{5}")) {
            return error(400, "INVALID_ZIP", "postalCode must be 5 digits.");
        }
        JsonObject tidy = new JsonObject();
        JsonArray lines = new JsonArray();
        JsonElement givenLines = address.get("addressLines");
        if (givenLines != null && givenLines.isJsonArray()) {
            givenLines.getAsJsonArray().forEach(l -> {
                String line = l.getAsString().trim().replaceAll("\\s+", " ");
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            });
        }
        tidy.add("addressLines", lines);
        String city = string(address, "cityTown");
        tidy.addProperty("cityTown", city == null ? null : city.trim().replaceAll("\\s+", " "));
        tidy.addProperty("postalCode", zip.trim());
        String state = string(address, "stateProvince");
        tidy.addProperty("stateProvince", state == null ? null : state.trim().toUpperCase());
        String country = string(address, "countryCode");
        tidy.addProperty("countryCode", country == null ? "US" : country.trim().toUpperCase());
        boolean corrected = !tidy.equals(address);

        int target = Integer.parseInt(zip.trim());
        JsonObject nearest = null;
        for (JsonObject s : stores) {
            if (nearest == null || Math.abs(zipOf(s) - target) < Math.abs(zipOf(nearest) - target)) {
                nearest = s;
            }
        }
        boolean eligible;
        if (modality.equals("SHIP")) {
            String st = tidy.get("stateProvince").isJsonNull() ? "" : tidy.get("stateProvince").getAsString();
            eligible = tidy.get("countryCode").getAsString().equals("US") && st.matches("[A-Z]{2}")
                    && !rules.getAsJsonArray("shipExcludedStates").contains(new com.google.gson.JsonPrimitive(st));
        } else {
            eligible = nearest != null && Math.abs(zipOf(nearest) - target) <= rules.get("deliveryRadius").getAsInt();
        }
        JsonObject response = new JsonObject();
        response.addProperty("eligible", eligible);
        response.addProperty("corrected", corrected);
        if (eligible && nearest != null) {
            JsonObject location = new JsonObject();
            location.add("lat", nearest.get("latitude"));
            location.add("lng", nearest.get("longitude"));
            JsonObject locationData = new JsonObject();
            locationData.add("address", tidy);
            locationData.add("location", location);
            response.add("locationData", locationData);
        }
        return new Result(200, response);
    }

    /**
     * POST v2/fulfillmentoptions: what the pickup store, the zip code and the in-store store offer;
     * the in-store option carries the store's first time open to reserve (in-store reservations
     * are offered the store's windows) and whether the customer holds an in-store reservation there.
     */
    private Result fulfillmentOptions(JsonObject request) {
        JsonArray options = new JsonArray();
        String pickupStore = string(request, "store");
        String pickupDivision = string(request, "division");
        if (pickupStore != null && findStore(pickupDivision, pickupStore) != null) {
            options.add(option("PICKUP", pickupDivision, pickupStore));
        }
        String zip = string(request, "zipCode");
        if (zip != null && zip.matches("\\d{5}")) {
            JsonObject details = deliveryDetails(request).body.getAsJsonObject();
            if (details.get("eligibleForDelivery").getAsBoolean()) {
                JsonObject store = details.getAsJsonObject("deliveryStore");
                options.add(option("DELIVERY", store.get("divisionNumber").getAsString(), store.get("storeNumber").getAsString()));
            }
            options.add(option("SHIP", null, null));
        }
        String inStoreStore = string(request, "inStoreStore");
        String inStoreDivision = string(request, "inStoreDiv");
        if (inStoreStore != null && findStore(inStoreDivision, inStoreStore) != null) {
            JsonObject inStore = option("IN_STORE", inStoreDivision, inStoreStore);
            inStore.addProperty("timeSlot", firstOpenWindow(inStoreDivision + "/" + inStoreStore));
            inStore.addProperty("hasReservation", inStoreReservations.apply(inStoreDivision + "/" + inStoreStore) != null);
            options.add(inStore);
        }
        JsonObject response = new JsonObject();
        response.add("fulfillmentOptionList", options);
        return new Result(200, response);
    }

    /** GET did-you-forget?filter.divisionNumber=&filter.storeNumber=&filter.modality= */
    private Result didYouForget(Map<String, String> query) {
        String division = query.get("filter.divisionNumber");
        String store = query.get("filter.storeNumber");
        String modality = query.get("filter.modality");
        if (findStore(division, store) == null) {
            return error(404, "STORE_NOT_FOUND", "No store " + store + " in division " + division + ".");
        }
        if (modality == null || !modality.matches("PICKUP|DELIVERY|SHIP")) {
            return error(400, "INVALID_REQUEST", "filter.modality must be PICKUP, DELIVERY or SHIP.");
        }
        JsonArray found = new JsonArray();
        for (JsonObject product : products) {
            JsonElement options = product.get("fulfillmentOptions");
            if (found.size() < MAX_RECOMMENDATIONS && options != null && options.isJsonArray()
                    && options.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(modality))) {
                found.add(product.deepCopy());
            }
        }
        JsonObject response = new JsonObject();
        response.add("products", found);
        return new Result(200, response);
    }

    /**
     * POST draft-order: every item must be a known product offered for the order's modality and in
     * stock at the store;
     * the others come back as unavailable items and no order is made.
     */
    private Result draftOrder(JsonObject request) {
        String division = string(request, "divisionNumber");
        String store = string(request, "storeNumber");
        String modality = string(request, "modality");
        if (findStore(division, store) == null) {
            return error(422, "ADDRESS_INELIGIBLE", "No store " + store + " in division " + division + ".");
        }
        JsonElement items = request.get("items");
        if (modality == null || items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            return error(400, "INVALID_REQUEST", "modality and at least one item are required.");
        }
        JsonArray unavailable = new JsonArray();
        for (JsonElement item : items.getAsJsonArray()) {
            String upc = string(item.getAsJsonObject(), "upc");
            JsonObject product = findProduct(upc);
            JsonElement options = product == null ? null : product.get("fulfillmentOptions");
            if (options == null || !options.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(modality))
                    || outOfStock(division, store, upc)) {
                JsonObject entity = new JsonObject();
                entity.addProperty("upc", upc);
                unavailable.add(entity);
            }
        }
        JsonObject response = new JsonObject();
        if (unavailable.size() > 0) {
            response.add("unavailableItems", unavailable);
            return new Result(200, response);
        }
        String orderId = String.valueOf(700000 + draftOrders.size() + 1);
        JsonObject order = request.deepCopy();
        order.addProperty("orderId", orderId);
        draftOrders.put(orderId, order);
        response.addProperty("orderId", orderId);
        response.add("adjustments", new JsonArray());
        return new Result(200, response);
    }

    /**
     * POST mobileatlas/v1/promising/v2/quotes with the cart's items (gtin13, quantity): one quote (the stores' own
     * shipping, standard and two-day) covers each item offered for ship that checkout.json's
     * shipNotQuoted doesn't name; the rest come back as excludedItems.
     */
    private Result shippingQuotes(JsonObject request) {
        JsonElement cartItems = request.get("cartItems");
        if (cartItems == null || !cartItems.isJsonArray()) {
            return error(400, "INVALID_REQUEST", "cartItems are required.");
        }
        JsonArray notQuoted = rules.has("shipNotQuoted") ? rules.getAsJsonArray("shipNotQuoted") : new JsonArray();
        JsonArray included = new JsonArray();
        JsonArray excluded = new JsonArray();
        for (JsonElement element : cartItems.getAsJsonArray()) {
            String upc = string(element.getAsJsonObject(), "gtin13");
            JsonObject product = findProduct(upc);
            JsonElement options = product == null ? null : product.get("fulfillmentOptions");
            JsonObject item = new JsonObject();
            item.addProperty("gtin13", upc);
            item.add("quantity", element.getAsJsonObject().get("quantity"));
            boolean quoted = options != null && options.getAsJsonArray().contains(new com.google.gson.JsonPrimitive("SHIP"))
                    && !notQuoted.contains(new com.google.gson.JsonPrimitive(upc));
            (quoted ? included : excluded).add(item);
        }
        JsonArray quotes = new JsonArray();
        if (included.size() > 0) {
            JsonObject quote = new JsonObject();
            quote.addProperty("id", UUID.randomUUID().toString());
            JsonObject vendor = new JsonObject();
            vendor.addProperty("id", "taltelin");
            vendor.addProperty("name", "Taltelin");
            quote.add("vendor", vendor);
            JsonObject items = new JsonObject();
            items.add("included", included);
            quote.add("items", items);
            quote.addProperty("modality", "SHIP");
            JsonArray quoteOptions = new JsonArray();
            quoteOptions.add(shippingOption("standard", "Standard Shipping", "D 4.95", 5));
            quoteOptions.add(shippingOption("two-day", "Two-Day Shipping", "D 9.95", 2));
            quote.add("options", quoteOptions);
            JsonObject expiration = new JsonObject();
            expiration.addProperty("value", LocalDate.now().plusDays(1) + "T00:00:00");
            expiration.addProperty("timezone", "America/New_York");
            quote.add("expiration", expiration);
            quotes.add(quote);
        }
        JsonObject found = new JsonObject();
        found.add("quotes", quotes);
        found.add("excludedItems", excluded);
        JsonObject data = new JsonObject();
        data.add("quotes", found);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return new Result(200, response);
    }

    private static JsonObject shippingOption(String code, String name, String cost, int days) {
        JsonObject option = new JsonObject();
        option.addProperty("id", code);
        option.addProperty("code", code);
        option.addProperty("name", name);
        option.addProperty("cost", cost);
        option.addProperty("capacity", 100);
        option.addProperty("description", "Arrives in " + days + " business days");
        return option;
    }

    /** Whether card payments go through (true) or are declined (false, the default). */
    void setCardPaymentsApproved(boolean approved) {
        cardPaymentsApproved = approved;
    }

    void setClock(Clock clock) {
        this.clock = clock;
    }

    void setInStoreReservations(Function<String, JsonObject> reservationAt) {
        inStoreReservations = reservationAt;
    }

    void setCustomers(Function<String, Boolean> isCustomerId) {
        isCustomer = isCustomerId;
    }

    /**
     * POST order/{orderId}/release with {paymentCardId}: places a draft order of this server,
     * charging its total (each item's promotion price, else its regular price, times its
     * quantity) to a wallet card that has not expired. The charge is declined (402) unless
     * approved; a placed order can't be placed again (409). Answers {subOrderId, orderTotal}.
     */
    private Result releaseOrder(String orderId, JsonObject request) {
        JsonObject order = draftOrders.get(orderId);
        if (order == null) {
            return detailError(404, "No draft order " + orderId + ".");
        }
        if (order.has("subOrderId")) {
            return detailError(409, "Order " + orderId + " has already been placed.");
        }
        String cardId = string(request, "paymentCardId");
        JsonObject card = null;
        for (Map.Entry<String, JsonElement> profile : wallet.getAsJsonObject("profiles").entrySet()) {
            for (JsonElement c : profile.getValue().getAsJsonArray()) {
                if (c.getAsJsonObject().get("id").getAsString().equals(cardId)) {
                    card = c.getAsJsonObject();
                }
            }
        }
        if (card == null) {
            return detailError(404, "No card " + cardId + ".");
        }
        if (card.get("expired").getAsBoolean()) {
            return detailError(422, "The card has expired.");
        }
        if (!cardPaymentsApproved) {
            return detailError(402, "Your card was declined. Nothing was charged.");
        }
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject price = item.has("priceInfo") ? item.getAsJsonObject("priceInfo") : new JsonObject();
            JsonElement unit = price.has("promotionPrice") ? price.get("promotionPrice") : price.get("regularPrice");
            if (unit != null && !unit.isJsonNull()) {
                total = total.add(unit.getAsBigDecimal().multiply(java.math.BigDecimal.valueOf(item.get("quantity").getAsInt())));
            }
        }
        String subOrderId = orderId + "-1";
        order.addProperty("subOrderId", subOrderId);
        order.addProperty("paymentCardId", cardId);
        JsonObject response = new JsonObject();
        response.addProperty("subOrderId", subOrderId);
        response.addProperty("orderTotal", total.setScale(2, java.math.RoundingMode.HALF_UP));
        return new Result(200, response);
    }

    /** GET profiles/{profileId}/cards[?selectedCardId=]; DELETE profiles/{profileId}/cards/{cardId} answers {}. */
    private Result wallet(String method, String[] parts, Map<String, String> query) {
        if (parts.length < 2 || !parts[1].equals("cards")) {
            return error(404, "NOT_FOUND", "No wallet endpoint there.");
        }
        JsonObject profiles = wallet.getAsJsonObject("profiles");
        if (!profiles.has(parts[0]) && isCustomer.apply(parts[0])) {
            profiles.add(parts[0], new JsonArray());
        }
        if (!profiles.has(parts[0])) {
            return detailError(404, "No wallet for profile " + parts[0] + ".");
        }
        JsonArray cards = profiles.getAsJsonArray(parts[0]);
        if (method.equals("GET") && parts.length == 2) {
            JsonObject response = new JsonObject();
            response.add("cards", cards.deepCopy());
            response.add("addUrl", wallet.get("addUrl"));
            response.add("editUrl", wallet.get("editUrl"));
            return new Result(200, response);
        }
        if (method.equals("DELETE") && parts.length == 3) {
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).getAsJsonObject().get("id").getAsString().equals(parts[2])) {
                    cards.remove(i);
                    return new Result(200, new JsonObject());
                }
            }
            return detailError(404, "No card " + parts[2] + ".");
        }
        return error(405, "METHOD_NOT_ALLOWED", "Use GET for the cards or DELETE for a card.");
    }

    /** Whether the store has run out of the product (checkout.json's outOfStock, by "division/store"). */
    private boolean outOfStock(String division, String store, String upc) {
        JsonObject outOfStock = rules.has("outOfStock") ? rules.getAsJsonObject("outOfStock") : new JsonObject();
        JsonElement upcs = outOfStock.get(division + "/" + store);
        return upcs != null && upcs.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(upc));
    }

    private JsonObject findProduct(String upc) {
        for (JsonObject product : products) {
            if (product.get("upc").getAsString().equals(upc)) {
                return product;
            }
        }
        return null;
    }

    /**
     * DELETE /mobilecheckout/api/v1/order/{subOrderId}/modify: drops the changes begun on a placed
     * order, which stays as placed; only an order in progress that can still be changed.
     */
    private Result cancelModify(String orderNo) {
        JsonObject order = placedOrders.get(orderNo);
        if (order == null) {
            return statusError(404, "No order " + orderNo + ".");
        }
        if (!"In Progress".equals(string(order, "status")) || !"true".equals(string(order, "modifiable"))) {
            return statusError(409, "Order " + orderNo + " can no longer be changed.");
        }
        modifications.remove(orderNo);
        return new Result(200, new JsonObject());
    }

    /**
     * POST /mobilecart/api/v1/modify/sync with {subOrderId, basket: {removeItems, updateItems}}:
     * the changes to a placed order's items (each named by its line, itemId), kept until they are
     * submitted or dropped; an order in progress that can still be changed, left with an item.
     */
    private Result syncModification(JsonObject request) {
        String orderNo = string(request, "subOrderId");
        JsonObject order = orderNo == null ? null : placedOrders.get(orderNo);
        if (order == null) {
            return statusError(404, "No order " + orderNo + ".");
        }
        if (!"In Progress".equals(string(order, "status")) || !"true".equals(string(order, "modifiable"))) {
            return statusError(409, "Order " + orderNo + " can no longer be changed.");
        }
        JsonArray items = modifications.getOrDefault(orderNo, order.getAsJsonArray("items")).deepCopy();
        JsonObject basket = request.has("basket") ? request.getAsJsonObject("basket") : new JsonObject();
        for (String list : new String[] {"removeItems", "updateItems"}) {
            if (!basket.has(list)) {
                continue;
            }
            for (JsonElement element : basket.getAsJsonArray(list)) {
                JsonObject change = element.getAsJsonObject();
                JsonObject line = null;
                for (JsonElement item : items) {
                    if (item.getAsJsonObject().get("lineItemReference").getAsString().equals(string(change, "itemId"))) {
                        line = item.getAsJsonObject();
                    }
                }
                if (line == null) {
                    return statusError(404, "Order " + orderNo + " has no line " + string(change, "itemId") + ".");
                }
                if (list.equals("removeItems")) {
                    items.remove(line);
                } else if (change.get("quantity").getAsInt() < 1) {
                    return statusError(400, "A changed item needs a quantity of at least 1.");
                } else {
                    line.addProperty("quantity", change.get("quantity").getAsInt());
                }
            }
        }
        if (items.size() == 0) {
            return statusError(400, "An order needs at least one item. Cancel the order instead.");
        }
        modifications.put(orderNo, items);
        return new Result(200, new JsonObject());
    }

    /**
     * POST /mobilecheckout/api/v1/order/{subOrderId}/modify/release: submits the changes sent for
     * the order, charging its new total to its card (declined unless approved, as all card
     * payments here). Answers {itemsCount, orderTotal}; the order then holds the changed items.
     */
    private Result releaseModification(String orderNo) {
        JsonObject order = placedOrders.get(orderNo);
        if (order == null) {
            return statusError(404, "No order " + orderNo + ".");
        }
        JsonArray items = modifications.get(orderNo);
        if (items == null) {
            return statusError(409, "No changes have been sent for order " + orderNo + ".");
        }
        if (!cardPaymentsApproved) {
            return statusError(402, "Your card was declined. Your order stays as it was.");
        }
        java.math.BigDecimal subtotal = java.math.BigDecimal.ZERO;
        int count = 0;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            int quantity = item.get("quantity").getAsInt();
            count += quantity;
            subtotal = subtotal.add(item.get("unitPrice").getAsBigDecimal().multiply(java.math.BigDecimal.valueOf(quantity)));
        }
        // Fees, discounts and tax stay as they were on the placed order.
        java.math.BigDecimal total = order.get("grandTotal").getAsBigDecimal()
                .subtract(order.get("lineSubTotal").getAsBigDecimal()).add(subtotal);
        modifications.remove(orderNo);
        order.add("items", items);
        order.addProperty("itemsCount", count);
        order.addProperty("lineSubTotal", subtotal);
        order.addProperty("grandTotal", total);
        JsonObject response = new JsonObject();
        response.addProperty("itemsCount", count);
        response.addProperty("orderTotal", total.setScale(2, java.math.RoundingMode.HALF_UP));
        return new Result(200, response);
    }

    /** GET /substitutions/api/v1/orders/{token}: the order of a substitutions link. */
    private Result substitutionsOrder(String token) {
        JsonObject order = substitutionOrders.get(token);
        if (order == null) {
            return error(404, "NOT_FOUND", "No substitutions order for this link.");
        }
        return new Result(200, order.deepCopy());
    }

    /**
     * POST /substitutions/api/v1/orders/{token}/responses with {correlationId, responses:
     * [{orderedUpc, accepted}]}: one answer for each item offered a substitute, once, while the
     * time to answer lasts.
     */
    private Result substitutionsResponses(String token, JsonObject request) {
        JsonObject order = substitutionOrders.get(token);
        if (order == null) {
            return error(404, "NOT_FOUND", "No substitutions order for this link.");
        }
        if (order.get("isSubmitted").getAsBoolean()) {
            return error(409, "ALREADY_SUBMITTED", "We already have your choices for this order.");
        }
        if (order.get("isSubstitutionWindowExpired").getAsBoolean() || order.get("isPickupWindowExpired").getAsBoolean()) {
            return error(409, "WINDOW_EXPIRED", "The time to choose substitutes for this order has passed.");
        }
        if (!order.get("correlationId").getAsString().equals(string(request, "correlationId"))) {
            return error(400, "INVALID_REQUEST", "correlationId does not match the order.");
        }
        List<String> offered = new ArrayList<>();
        order.getAsJsonArray("actionableItems").forEach(i -> offered.add(string(i.getAsJsonObject(), "orderedUpc")));
        Map<String, Boolean> answers = new LinkedHashMap<>();
        JsonElement responses = request.get("responses");
        if (responses != null && responses.isJsonArray()) {
            for (JsonElement r : responses.getAsJsonArray()) {
                JsonObject answer = r.getAsJsonObject();
                String upc = string(answer, "orderedUpc");
                if (!offered.contains(upc) || answers.containsKey(upc) || !answer.has("accepted")) {
                    return error(400, "INVALID_REQUEST", "Each item offered a substitute needs one answer.");
                }
                answers.put(upc, answer.get("accepted").getAsBoolean());
            }
        }
        if (answers.size() != offered.size()) {
            return error(400, "INVALID_REQUEST", "Each item offered a substitute needs one answer.");
        }
        order.getAsJsonArray("actionableItems").forEach(i -> i.getAsJsonObject()
                .addProperty("accepted", answers.get(string(i.getAsJsonObject(), "orderedUpc"))));
        order.addProperty("isSubmitted", true);
        return new Result(200, new JsonObject());
    }

    /** An error in the form of the app's ErrorResponse: its status and a message to show. */
    private static Result statusError(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("httpStatus", status);
        error.addProperty("detailMessage", message);
        return new Result(status, error);
    }

    /** An error in the detail form the app's checkout and wallet calls read. */
    private static Result detailError(int status, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("errorMessage", message);
        detail.addProperty("userFacingMessage", message);
        JsonObject error = new JsonObject();
        error.addProperty("httpStatus", status);
        error.add("detail", detail);
        return new Result(status, error);
    }

    // ---- helpers ----

    /**
     * Hourly windows that start after now (the server's clock) for [days] days from today, or from
     * tomorrow once today's last window has started; a window's capacity drops as it is taken.
     */
    private JsonArray dates(String key, int days, JsonObject windows) {
        return dates(key, days, windows, reservations.get(key));
    }

    /** The same, the window of [reservation] (date, startTime) carrying its reservationId. */
    private JsonArray dates(String key, int days, JsonObject windows, JsonObject reservation) {
        JsonArray dates = new JsonArray();
        LocalDateTime now = LocalDateTime.now(clock);
        int lastHour = windows.get("lastHour").getAsInt();
        LocalDate first = now.toLocalDate().atTime(lastHour - 1, 0).isAfter(now) ? now.toLocalDate() : now.toLocalDate().plusDays(1);
        for (int d = 0; d < days; d++) {
            String date = first.plusDays(d).toString();
            JsonArray slots = new JsonArray();
            for (int hour = windows.get("firstHour").getAsInt(); hour < lastHour; hour++) {
                if (!first.plusDays(d).atTime(hour, 0).isAfter(now)) continue;
                String start = String.format("%02d:00", hour);
                JsonObject slot = new JsonObject();
                slot.addProperty("slotType", "STANDARD");
                slot.addProperty("date", date);
                slot.addProperty("startTime", start);
                slot.addProperty("endTime", String.format("%02d:00", hour + 1));
                slot.addProperty("windowValue", date + "T" + start);
                slot.addProperty("availableCapacity",
                        windows.get("capacity").getAsInt() - taken.getOrDefault(key + "/" + date + "/" + start, 0));
                if (reservation != null && reservation.get("date").getAsString().equals(date)
                        && reservation.get("startTime").getAsString().equals(start)) {
                    slot.add("reservationId", reservation.get("reservationId"));
                }
                slots.add(slot);
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", date);
            day.add("timeSlots", slots);
            dates.add(day);
        }
        return dates;
    }

    /** The window value of the store's first window with room left, or null when every one is full. */
    private String firstOpenWindow(String key) {
        for (JsonElement day : dates(key, MAX_DAYS, rules.getAsJsonObject("pickupWindows"))) {
            for (JsonElement slot : day.getAsJsonObject().getAsJsonArray("timeSlots")) {
                if (slot.getAsJsonObject().get("availableCapacity").getAsInt() > 0) {
                    return slot.getAsJsonObject().get("windowValue").getAsString();
                }
            }
        }
        return null;
    }

    private JsonObject findWindow(String key, String date, String start, JsonObject windows) {
        for (JsonElement day : dates(key, MAX_DAYS, windows)) {
            if (day.getAsJsonObject().get("date").getAsString().equals(date)) {
                for (JsonElement slot : day.getAsJsonObject().getAsJsonArray("timeSlots")) {
                    if (slot.getAsJsonObject().get("startTime").getAsString().equals(start)) {
                        return slot.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject option(String modality, String division, String store) {
        JsonObject option = new JsonObject();
        option.addProperty("modalityType", modality);
        if (division != null) {
            option.addProperty("divisionNumber", division);
            option.addProperty("storeNumber", store);
        }
        return option;
    }

    private JsonObject findStore(String division, String store) {
        for (JsonObject s : stores) {
            if (s.get("divisionNumber").getAsString().equals(division) && s.get("storeNumber").getAsString().equals(store)) {
                return s;
            }
        }
        return null;
    }

    private static int zipOf(JsonObject store) {
        return Integer.parseInt(store.getAsJsonObject("address").get("zipCode").getAsString());
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static Result error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("message", message);
        return new Result(status, error);
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
