// Stand-in for the app's backend, information and feedback part: customer service comments,
// checked as the comment service checks them and kept in memory.
package com.taltelin.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class InfoBackend {

    private static final String CUSTOMER_COMMENT = "/customer-communication/1/customer-comment/";
    private static final int MIN_COMMENT = 5;
    private static final int MAX_COMMENT = 3000;
    private static final int MIN_CARD_NUMBER = 6;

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

    Result route(HttpExchange exchange, Map<String, String> query) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(CUSTOMER_COMMENT) && exchange.getRequestMethod().equals("POST")) {
            return comment(path.substring(CUSTOMER_COMMENT.length()), body(exchange));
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
