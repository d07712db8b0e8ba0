// Stand-in for the app's backend, information and feedback part: customer service comments,
// checked as the comment service checks them, and the tips and ratings of delivered orders (the
// completed delivery orders of stubs/data/purchases.json); both kept in memory.
package com.taltelin.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class InfoBackend {

    private static final String CUSTOMER_COMMENT = "/customer-communication/1/customer-comment/";
    private static final int MIN_COMMENT = 5;
    private static final int MAX_COMMENT = 3000;
    private static final int MIN_CARD_NUMBER = 6;
    private static final String TIP_RATE = "/mobiledelivery/api/v1/orders/";
    private static final String TIP_RATE_END = "/tip-rate";

    /** A reply: status and JSON body. */
    static final class Result {
        final int status;
        final JsonElement body;

        Result(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** The comments received, oldest first, each with the banner it was sent to. */
    private final List<JsonObject> comments = new ArrayList<>();

    /** The tip and rating given for each order, by order id. */
    private final Map<String, JsonObject> tipRates = new HashMap<>();

    /** The order numbers of the delivered orders. */
    private final List<String> delivered = new ArrayList<>();

    InfoBackend(Path dataDir) throws IOException {
        for (JsonElement order : JsonParser.parseString(Files.readString(dataDir.resolve("purchases.json")))
                .getAsJsonObject().getAsJsonArray("orders")) {
            if (text(order.getAsJsonObject(), "purchaseType").equals("Delivery")
                    && text(order.getAsJsonObject(), "status").equals("Complete")) {
                delivered.add(text(order.getAsJsonObject(), "orderNo"));
            }
        }
    }

    Result route(HttpExchange exchange, Map<String, String> query) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(CUSTOMER_COMMENT) && exchange.getRequestMethod().equals("POST")) {
            return comment(path.substring(CUSTOMER_COMMENT.length()), body(exchange));
        }
        if (path.startsWith(TIP_RATE) && path.endsWith(TIP_RATE_END) && exchange.getRequestMethod().equals("POST")) {
            return tipRate(path.substring(TIP_RATE.length(), path.length() - TIP_RATE_END.length()), body(exchange));
        }
        return null;
    }

    /**
     * POST /customer-communication/1/customer-comment/{banner} with the comment form: names, a
     * valid email address, a reason, a comment of 5 to 3000 characters and a card number of at
     * least 6 digits. 201 with the comment's number, or 400 naming the first field in error.
     */
    private synchronized Result comment(String banner, JsonObject comment) {
        String problem = null;
        if (banner.isEmpty()) {
            problem = "The banner is missing.";
        } else if (text(comment, "firstName").isBlank() || text(comment, "lastName").isBlank()) {
            problem = "First and last name are required.";
        } else if (!text(comment, "emailAddress").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            problem = "The email address is not valid.";
        } else if (text(comment, "category").isBlank()) {
            problem = "The reason for the comment is missing.";
        } else if (text(comment, "comment").length() < MIN_COMMENT || text(comment, "comment").length() > MAX_COMMENT) {
            problem = "The comment must have 5 to 3000 characters.";
        } else if (text(comment, "loyaltyCardNumber").length() < MIN_CARD_NUMBER) {
            problem = "The card number must have at least 6 digits.";
        }
        if (problem != null) {
            JsonObject error = new JsonObject();
            error.addProperty("httpStatus", 400);
            error.addProperty("detailMessage", problem);
            return new Result(400, error);
        }
        JsonObject kept = comment.deepCopy();
        kept.addProperty("banner", banner);
        comments.add(kept);
        JsonObject reply = new JsonObject();
        reply.addProperty("commentNumber", comments.size());
        return new Result(201, reply);
    }

    /**
     * POST /mobiledelivery/api/v1/orders/{orderId}/tip-rate with the rating (1 to 5 stars) and the
     * tip (dollars, 0 or more): 200 with what was kept, 400 with a message when the order is no
     * delivered order or the rating or tip is out of range, 409 when the order was rated already
     * (a delivery is rated once).
     */
    private synchronized Result tipRate(String orderId, JsonObject tipRate) {
        JsonElement rating = tipRate.get("rating");
        JsonElement tip = tipRate.get("tip");
        String problem = null;
        int status = 400;
        if (orderId.isEmpty() || orderId.contains("/")) {
            problem = "The order is missing.";
        } else if (!delivered.contains(orderId)) {
            problem = "We couldn't find a delivered order " + orderId + ".";
        } else if (rating == null || rating.isJsonNull() || rating.getAsInt() < 1 || rating.getAsInt() > 5) {
            problem = "The rating must be 1 to 5 stars.";
        } else if (tip == null || tip.isJsonNull() || tip.getAsDouble() < 0) {
            problem = "The tip must be $0 or more.";
        } else if (tipRates.containsKey(orderId)) {
            problem = "This delivery has been rated already.";
            status = 409;
        }
        if (problem != null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", problem);
            return new Result(status, error);
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("orderId", orderId);
        kept.addProperty("rating", rating.getAsInt());
        kept.addProperty("tip", tip.getAsDouble());
        tipRates.put(orderId, kept);
        return new Result(200, kept);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }
}
