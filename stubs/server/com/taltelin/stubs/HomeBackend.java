// Stand-in for the app's backend, home screen part: the e-spots (promotional banners) a page
// shows, read from stubs/data/espots.json, and the earliest pending online order (the home
// reminder card), from the online orders the request's customer sees.
package com.taltelin.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class HomeBackend {

    private static final String ESPOTS = "/mobileespot/api/v1/espots";
    private static final String EARLIEST_PENDING = "/mobileorderhistory/api/v2/pending/fulfillment/earliest";

    /** The fulfillment types the app asks for, with the purchase type of the orders they are. */
    private static final Map<String, String> PURCHASE_TYPES = Map.of(
            "CURBSIDE", "Pickup",
            "HOME_DELIVERY", "Delivery",
            "InstacartDelivery", "Instacart",
            "SHIP_TO_HOME", "Ship");

    /** A reply: status and JSON body. */
    static final class Result {
        final int status;
        final JsonElement body;

        Result(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Every e-spot, each with the page (filterTarget) it is for and its kind (type). */
    private final JsonArray espots;

    /** The server's online orders a request's customer sees (their status changes when one is cancelled). */
    private final Function<HttpExchange, List<JsonObject>> orders;

    HomeBackend(Path dataDir, Function<HttpExchange, List<JsonObject>> orders) throws IOException {
        this.orders = orders;
        espots = JsonParser.parseString(Files.readString(dataDir.resolve("espots.json")))
                .getAsJsonObject().getAsJsonArray("espots");
    }

    Result route(HttpExchange exchange, Map<String, String> query) {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(ESPOTS) && exchange.getRequestMethod().equals("GET")) {
            return espots(query);
        }
        if (path.equals(EARLIEST_PENDING) && exchange.getRequestMethod().equals("GET")) {
            return earliestPending(orders.apply(exchange), exchange.getRequestURI().getRawQuery());
        }
        return null;
    }

    /**
     * GET /mobileorderhistory/api/v2/pending/fulfillment/earliest?fulfillmentTypes=..(repeated):
     * the in-progress order of one of those types that starts first (its window's start; a ship
     * order by its creation date); 204 when there is none.
     */
    private Result earliestPending(List<JsonObject> orders, String rawQuery) {
        List<String> types = new ArrayList<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue[0].equals("fulfillmentTypes") && keyValue.length == 2) {
                types.add(PURCHASE_TYPES.get(URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8)));
            }
        }
        JsonObject earliest = null;
        for (JsonObject order : orders) {
            boolean pending = order.get("status").getAsString().equals("In Progress");
            if (pending && types.contains(order.get("purchaseType").getAsString())
                    && (earliest == null || start(order).compareTo(start(earliest)) < 0)) {
                earliest = order;
            }
        }
        return earliest == null ? new Result(204, null) : new Result(200, earliest.deepCopy());
    }

    private static String start(JsonObject order) {
        return order.has("zuluBeginDateTime") ? order.get("zuluBeginDateTime").getAsString()
                : order.get("creationDate").getAsString();
    }

    /**
     * GET /mobileespot/api/v1/espots?displayLocation=&store=&division=&signalSource=&filterTarget=
     * &croppingType=&types=: the e-spots for the page named by filterTarget whose kind is one of
     * the comma-separated types (all kinds when none is given), for the store's division when the
     * e-spot names divisions, for the product of upcs when it names products; 400 without a page.
     */
    private Result espots(Map<String, String> query) {
        String target = query.getOrDefault("filterTarget", "");
        if (target.isEmpty()) {
            JsonObject error = new JsonObject();
            error.addProperty("detailMessage", "filterTarget is required.");
            return new Result(400, error);
        }
        String types = query.getOrDefault("types", "");
        List<String> kinds = types.isEmpty() ? List.of() : Arrays.asList(types.split(","));
        String division = query.getOrDefault("division", "");
        JsonArray found = new JsonArray();
        int position = 0;
        for (JsonElement element : espots) {
            JsonObject espot = element.getAsJsonObject();
            boolean forPage = espot.get("filterTarget").getAsString().equals(target);
            boolean ofKind = kinds.isEmpty() || kinds.contains(espot.get("type").getAsString());
            boolean forDivision = !espot.has("divisions") || espot.getAsJsonArray("divisions").contains(
                    JsonParser.parseString('"' + division + '"'));
            boolean forProduct = !espot.has("upcs") || espot.getAsJsonArray("upcs").contains(
                    JsonParser.parseString('"' + query.getOrDefault("upcs", "") + '"'));
            if (forPage && ofKind && forDivision && forProduct) {
                JsonObject reply = espot.deepCopy();
                reply.remove("filterTarget");
                reply.remove("divisions");
                reply.remove("upcs");
                reply.addProperty("position", ++position);
                found.add(reply);
            }
        }
        JsonObject body = new JsonObject();
        body.add("espots", found);
        return new Result(200, body);
    }
}
