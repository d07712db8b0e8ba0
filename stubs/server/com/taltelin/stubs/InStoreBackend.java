// Stand-in for the app's backend, in-store part: curbside check-in and "on my way" for the pickup
// orders in stubs/data/purchases.json, and reservations of a time to shop in the stores of
// stubs/data/stores.json, on in-memory state; each store's Scan, Bag & Go configuration
// (stubs/data/esbg.json); Scan, Bag & Go at the point of sale: the bag's final price, paying it on
// the phone (declined unless a test approves), handing it to a self-checkout lane, the bag audit
// pick and the weight on a produce scale; the store codes customers scan (customer connect: what
// each links to, in stubs/data/customer_connect.json) and each customer's scan history.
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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class InStoreBackend {

    private static final String CHECK_IN = "/mobilepickup/api/v1/checkin";
    private static final String ON_MY_WAY = "/mobilepickup/api/v1/onmyway";
    private static final String RESERVATIONS = "/mobileinstore/api/v1/reservations";
    private static final int MAX_SPOT_LENGTH = 10;
    private static final String STORE_LOCATOR = "/storelocator/api/v1/";
    private static final String ESBG_CONFIGURATION = "/esbgconfiguration";
    private static final String ESBG_AUDIT = "/storelocator/api/v1/esbg/audit";
    private static final String POS = "/mobilecheckout/api/v1/instore/pos/";
    private static final String SCALES = "/mobileinstore/api/v1/esbg/scales/";
    private static final String SCANS = "/mobilecustomerconnect/api/v1/scans";
    private static final double TAX_RATE = 0.07;
    /** Every fifth new shopping session is picked for a bag audit. */
    private static final int AUDIT_EVERY = 5;

    /** A reply: status and JSON body. */
    static final class Result {
        final int status;
        final JsonElement body;

        Result(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** orderNo -> the order, as in purchases.json. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** orderNo -> the parking spot its customer checked in at. */
    private final Map<String, String> checkedIn = new LinkedHashMap<>();
    /** orderNo of the orders whose customer is on the way. */
    private final Set<String> onTheirWay = new LinkedHashSet<>();
    /** "division/store" of the stores in stores.json. */
    private final Set<String> stores = new LinkedHashSet<>();
    /** reservationId -> the in-store reservation; one a store, a new one replaces the old. */
    private final Map<String, JsonObject> reservations = new LinkedHashMap<>();
    private int nextReservation = 1;
    /** division and store number -> the store's Scan, Bag & Go configuration. */
    private final Map<String, JsonObject> esbgConfigurations = new LinkedHashMap<>();
    /** scale id -> the weight, in pounds, on the produce scale. */
    private final Map<String, Double> scaleWeights = new LinkedHashMap<>();
    /** shopping session id -> its last final price. */
    private final Map<String, JsonObject> pricedBags = new LinkedHashMap<>();
    /** shopping session ids that have been paid or handed to a lane. */
    private final Set<String> closedSessions = new LinkedHashSet<>();
    /** shopping session id -> whether it was picked for a bag audit. */
    private final Map<String, Boolean> audits = new LinkedHashMap<>();
    /** The card payment stand-in declines every Scan, Bag & Go payment until a test approves them. */
    private boolean paymentsApproved;
    private int nextTransaction = 1001;
    /** "type/id" -> the title of what a store code links to. */
    private final Map<String, String> connectContents = new LinkedHashMap<>();
    /** profile id ("" for a guest) -> the codes scanned, newest first. */
    private final Map<String, JsonArray> scanHistories = new LinkedHashMap<>();

    InStoreBackend(Path dataDir) throws IOException {
        Path purchases = dataDir.resolve("purchases.json");
        if (Files.exists(purchases)) {
            read(purchases).getAsJsonArray("orders").forEach(o ->
                    orders.put(o.getAsJsonObject().get("orderNo").getAsString(), o.getAsJsonObject()));
        }
        Path storeFile = dataDir.resolve("stores.json");
        if (Files.exists(storeFile)) {
            read(storeFile).getAsJsonArray("stores").forEach(st -> stores.add(
                    string(st.getAsJsonObject(), "divisionNumber") + "/" + string(st.getAsJsonObject(), "storeNumber")));
        }
        Path esbgFile = dataDir.resolve("esbg.json");
        if (Files.exists(esbgFile)) {
            JsonObject esbg = read(esbgFile);
            esbg.getAsJsonObject("configurations").entrySet().forEach(e ->
                    esbgConfigurations.put(e.getKey(), e.getValue().getAsJsonObject()));
            if (esbg.has("scales")) {
                esbg.getAsJsonObject("scales").entrySet().forEach(e ->
                        scaleWeights.put(e.getKey(), e.getValue().getAsDouble()));
            }
        }
        Path connectFile = dataDir.resolve("customer_connect.json");
        if (Files.exists(connectFile)) {
            read(connectFile).getAsJsonObject("contents").entrySet().forEach(e ->
                    connectContents.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    /** The reply for an in-store path, or null when the path is not one of them. */
    Result route(HttpExchange exchange, Map<String, String> query) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.equals(CHECK_IN) && method.equals("POST")) {
            return checkIn(body(exchange));
        }
        if (path.equals(ON_MY_WAY) && method.equals("POST")) {
            return onMyWay(body(exchange));
        }
        if (path.equals(RESERVATIONS) && method.equals("POST")) {
            return reserve(body(exchange));
        }
        if (path.startsWith(RESERVATIONS + "/") && method.equals("DELETE")) {
            return cancelReservation(path.substring(RESERVATIONS.length() + 1));
        }
        if (path.startsWith(STORE_LOCATOR) && path.endsWith(ESBG_CONFIGURATION) && method.equals("GET")) {
            // /storelocator/api/v1/{banner}/stores/{storeId}/esbgconfiguration
            String[] parts = path.substring(STORE_LOCATOR.length()).split("/");
            return parts.length == 4 && parts[1].equals("stores") ? esbgConfiguration(parts[2]) : null;
        }
        if (path.equals(ESBG_AUDIT) && method.equals("POST")) {
            return audit(body(exchange), query.get("ovOverride"));
        }
        if (path.equals(POS + "final-price") && method.equals("POST")) {
            return finalPrice(body(exchange));
        }
        if (path.equals(POS + "pay-now") && method.equals("POST")) {
            return payNow(body(exchange));
        }
        if (path.equals(POS + "transfer-sco") && method.equals("POST")) {
            return transferToSco(body(exchange));
        }
        if (path.startsWith(SCALES) && path.endsWith("/weight") && method.equals("GET")) {
            return scaleWeight(path.substring(SCALES.length(), path.length() - "/weight".length()));
        }
        if (path.equals(SCANS) && method.equals("GET")) {
            JsonObject reply = new JsonObject();
            reply.add("scans", scanHistories.getOrDefault(profile(query.get("profileId")), new JsonArray()).deepCopy());
            return new Result(200, reply);
        }
        if (path.equals(SCANS) && method.equals("POST")) {
            return scan(body(exchange));
        }
        return null;
    }

    /**
     * POST scans {timestamp, content, type, profileId}: records a scanned store code, whose link names
     * its type and then the content's id (".../recipe/101"), at the top of the customer's history;
     * answers it with the title of what it links to (404 for a link to nothing known).
     */
    private Result scan(JsonObject request) {
        String content = string(request, "content");
        String type = string(request, "type");
        String[] parts = content.split("\\?")[0].split("/");
        String id = null;
        for (int i = 0; i + 1 < parts.length; i++) {
            if (parts[i].equalsIgnoreCase(type)) {
                id = parts[i + 1];
            }
        }
        String title = id == null ? null : connectContents.get(type.toLowerCase() + "/" + id);
        if (title == null) {
            return error(404, "NOT_FOUND", "This code links to nothing we know.");
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("type", type);
        item.addProperty("content", content);
        item.add("timestamp", request.get("timestamp"));
        String profile = profile(string(request, "profileId"));
        JsonArray newest = new JsonArray();
        newest.add(item);
        newest.addAll(scanHistories.getOrDefault(profile, new JsonArray()));
        scanHistories.put(profile, newest);
        return new Result(201, item);
    }

    private static String profile(String profileId) {
        return profileId == null ? "" : profileId;
    }

    void setPaymentsApproved(boolean approved) {
        paymentsApproved = approved;
    }

    void setScaleType(String storeId, String scaleType) {
        esbgConfigurations.get(storeId).addProperty("weightScaleType", scaleType);
    }

    /**
     * POST esbg/audit {sessionId}: whether an associate checks the bag at the exit. The toggle
     * value ovOverride ("true"/"false") forces the answer; otherwise every fifth new session is
     * picked, and a session keeps its answer.
     */
    private Result audit(JsonObject request, String ovOverride) {
        String sessionId = string(request, "sessionId");
        if (sessionId.isEmpty()) {
            return error(400, "MISSING_SESSION", "A shopping session id is required.");
        }
        boolean required = ovOverride != null && !ovOverride.isEmpty()
                ? Boolean.parseBoolean(ovOverride)
                : audits.computeIfAbsent(sessionId, id -> (audits.size() + 1) % AUDIT_EVERY == 0);
        JsonObject reply = new JsonObject();
        reply.addProperty("ovRequired", required);
        return new Result(200, reply);
    }

    /**
     * POST pos/final-price {items, shoppingSessionId, loyaltyCardNumber}: the bag rung up, each line
     * its unit price times its quantity (or its weight for weighed items), plus tax. An empty or
     * zero-dollar bag goes to a self-checkout lane (POS_ZERO_DOLLAR_ORDER).
     */
    private Result finalPrice(JsonObject request) {
        String sessionId = string(request, "shoppingSessionId");
        if (sessionId.isEmpty()) {
            return posError(400, null, "Missing session", "The bag has no shopping session.");
        }
        if (closedSessions.contains(sessionId)) {
            return posError(409, null, "Already checked out", "This bag has already been checked out.");
        }
        double subTotal = 0;
        JsonArray items = request.has("items") ? request.getAsJsonArray("items") : new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            double unitPrice = number(item, "unitPrice");
            double weight = number(item, "weight");
            subTotal += weight > 0 ? unitPrice * weight : unitPrice * number(item, "quantity");
        }
        subTotal = cents(subTotal);
        if (subTotal <= 0) {
            return posError(422, "POS_ZERO_DOLLAR_ORDER", "Finish at self-checkout",
                    "This bag can't be paid for on the phone.");
        }
        double tax = cents(subTotal * TAX_RATE);
        JsonObject reply = new JsonObject();
        reply.addProperty("sessionId", sessionId);
        reply.addProperty("subTotal", subTotal);
        reply.addProperty("totalDiscounts", 0.0);
        reply.addProperty("taxAmount", tax);
        reply.addProperty("totalOrderAmount", cents(subTotal + tax));
        reply.add("items", items);
        pricedBags.put(sessionId, reply);
        return new Result(200, reply);
    }

    /**
     * POST pos/pay-now {shoppingSessionId, cardId, totalOrderAmount}: pays the priced bag. Declined
     * (402) unless a test approved payments; a bag is paid once (409).
     */
    private Result payNow(JsonObject request) {
        String sessionId = string(request, "shoppingSessionId");
        JsonObject priced = pricedBags.get(sessionId);
        if (priced == null) {
            return posError(404, null, "Bag not priced", "Get the bag's final price first.");
        }
        if (closedSessions.contains(sessionId)) {
            return posError(409, null, "Already paid", "This bag has already been paid for.");
        }
        if (string(request, "cardId").isEmpty()) {
            return posError(422, null, "No card", "Choose a card to pay with.");
        }
        if (number(request, "totalOrderAmount") != priced.get("totalOrderAmount").getAsDouble()) {
            return posError(409, null, "Price changed", "The bag's total has changed. Please review it again.");
        }
        if (!paymentsApproved) {
            return posError(402, null, "Payment declined", "Your card was declined. Nothing was charged.");
        }
        closedSessions.add(sessionId);
        JsonObject reply = new JsonObject();
        reply.addProperty("sessionId", sessionId);
        reply.addProperty("payNowId", "PN-" + sessionId);
        reply.addProperty("transactionNumber", String.valueOf(nextTransaction++));
        reply.addProperty("terminalId", "MOBILE");
        reply.addProperty("totalOrderAmount", priced.get("totalOrderAmount").getAsDouble());
        reply.add("orderedItems", priced.get("items"));
        return new Result(200, reply);
    }

    /**
     * POST pos/transfer-sco {items, shoppingSessionId, loyaltyCardNumber, terminalId}: hands the bag
     * to the self-checkout lane whose label (SCO...) was scanned.
     */
    private Result transferToSco(JsonObject request) {
        String sessionId = string(request, "shoppingSessionId");
        String terminalId = string(request, "terminalId");
        if (!terminalId.startsWith("SCO")) {
            return posError(404, null, "Unknown lane", "Scan the label on a self-checkout lane.");
        }
        if (closedSessions.contains(sessionId)) {
            return posError(409, null, "Already checked out", "This bag has already been checked out.");
        }
        JsonArray items = request.has("items") ? request.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) {
            return posError(422, null, "Empty bag", "There is nothing in the bag to transfer.");
        }
        closedSessions.add(sessionId);
        JsonObject reply = new JsonObject();
        reply.addProperty("sessionId", sessionId);
        reply.addProperty("terminalId", terminalId);
        reply.addProperty("itemCount", items.size());
        return new Result(200, reply);
    }

    /** GET esbg/scales/{scaleId}/weight: what the produce scale reads; 404 for an unknown scale. */
    private Result scaleWeight(String scaleId) {
        Double weight = scaleWeights.get(scaleId);
        if (weight == null) {
            return error(404, "SCALE_NOT_FOUND", "No scale " + scaleId + ".");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("weight", weight);
        return new Result(200, reply);
    }

    private static Result posError(int status, String validationCode, String title, String message) {
        JsonObject detail = new JsonObject();
        if (validationCode != null) {
            detail.addProperty("validationCode", validationCode);
        }
        detail.addProperty("userFacingTitle", title);
        detail.addProperty("userFacingMessage", message);
        JsonObject error = new JsonObject();
        error.add("detail", detail);
        return new Result(status, error);
    }

    private static double number(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** POST checkin {orderId, spot}: the customer of a pickup order in progress waits in the spot. */
    private Result checkIn(JsonObject request) {
        JsonObject order = order(request);
        if (order == null) {
            return error(404, "ORDER_NOT_FOUND", "There is no such order.");
        }
        String spot = string(request, "spot").trim();
        if (spot.isEmpty() || spot.length() > MAX_SPOT_LENGTH) {
            return error(400, "INVALID_SPOT", "The parking spot must have 1 to " + MAX_SPOT_LENGTH + " characters.");
        }
        if (!isPickupInProgress(order)) {
            return error(409, "NOT_CHECK_IN_ELIGIBLE", "Only a pickup order in progress can be checked in.");
        }
        String orderId = order.get("orderNo").getAsString();
        checkedIn.put(orderId, spot);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderId", orderId);
        reply.addProperty("spot", spot);
        reply.addProperty("status", "CHECKED_IN");
        return new Result(200, reply);
    }

    /** POST onmyway {orderId}: the customer of a pickup order in progress is on the way. */
    private Result onMyWay(JsonObject request) {
        JsonObject order = order(request);
        if (order == null) {
            return error(404, "ORDER_NOT_FOUND", "There is no such order.");
        }
        if (!isPickupInProgress(order)) {
            return error(409, "NOT_ON_MY_WAY_ELIGIBLE", "Only a pickup order in progress takes an on-my-way.");
        }
        String orderId = order.get("orderNo").getAsString();
        onTheirWay.add(orderId);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderId", orderId);
        reply.addProperty("status", "ON_MY_WAY");
        return new Result(200, reply);
    }

    /**
     * POST reservations {banner, divisionNumber, storeNumber, appointmentDateTime (yyyy-MM-ddTHH:mm,
     * a time slot's window value)}: holds the time to shop in the store, replacing the store's
     * earlier reservation.
     */
    private Result reserve(JsonObject request) {
        String storeKey = string(request, "divisionNumber") + "/" + string(request, "storeNumber");
        if (!stores.contains(storeKey)) {
            return error(404, "STORE_NOT_FOUND", "There is no such store.");
        }
        String time = string(request, "appointmentDateTime");
        if (!time.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}")) {
            return error(400, "INVALID_TIME", "appointmentDateTime must be a time slot (yyyy-MM-ddTHH:mm).");
        }
        reservations.values().removeIf(r -> string(r, "store").equals(storeKey));
        String id = "R-" + nextReservation++;
        JsonObject reservation = new JsonObject();
        reservation.addProperty("reservationId", id);
        reservation.addProperty("appointmentDateTime", time);
        reservation.addProperty("store", storeKey);
        reservations.put(id, reservation);
        JsonObject reply = new JsonObject();
        reply.addProperty("reservationId", id);
        reply.addProperty("appointmentDateTime", time);
        return new Result(200, reply);
    }

    /** The customer's reservation at the store ("division/store") as a time slot names it, or null. */
    JsonObject reservationAt(String storeKey) {
        for (JsonObject r : reservations.values()) {
            if (string(r, "store").equals(storeKey)) {
                String time = string(r, "appointmentDateTime");
                JsonObject slot = new JsonObject();
                slot.addProperty("reservationId", string(r, "reservationId"));
                slot.addProperty("date", time.substring(0, 10));
                slot.addProperty("startTime", time.substring(11));
                return slot;
            }
        }
        return null;
    }

    /** DELETE reservations/{id}: cancels the reservation. */
    private Result cancelReservation(String reservationId) {
        if (reservations.remove(reservationId) == null) {
            return error(404, "RESERVATION_NOT_FOUND", "There is no such reservation.");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("reservationId", reservationId);
        reply.addProperty("status", "CANCELLED");
        return new Result(200, reply);
    }

    /** GET .../stores/{storeId}/esbgconfiguration: 404 for a store without Scan, Bag & Go. */
    private Result esbgConfiguration(String storeId) {
        JsonObject configuration = esbgConfigurations.get(storeId);
        if (configuration == null) {
            return error(404, "STORE_NOT_FOUND", "Store " + storeId + " has no Scan, Bag & Go.");
        }
        return new Result(200, configuration);
    }

    private JsonObject order(JsonObject request) {
        return orders.get(string(request, "orderId"));
    }

    private static boolean isPickupInProgress(JsonObject order) {
        return "Pickup".equalsIgnoreCase(string(order, "purchaseType"))
                && "In Progress".equalsIgnoreCase(string(order, "status"));
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Result error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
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
