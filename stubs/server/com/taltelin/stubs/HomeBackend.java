// Stand-in for the app's backend, home screen part: the e-spots (promotional banners) a page
// shows, read from stubs/data/espots.json.
package com.taltelin.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class HomeBackend {

    private static final String ESPOTS = "/mobileespot/api/v1/espots";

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

    HomeBackend(Path dataDir) throws IOException {
        espots = JsonParser.parseString(Files.readString(dataDir.resolve("espots.json")))
                .getAsJsonObject().getAsJsonArray("espots");
    }

    Result route(HttpExchange exchange, Map<String, String> query) {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(ESPOTS) && exchange.getRequestMethod().equals("GET")) {
            return espots(query);
        }
        return null;
    }

    /**
     * GET /mobileespot/api/v1/espots?displayLocation=&store=&division=&signalSource=&filterTarget=
     * &croppingType=&types=: the e-spots for the page named by filterTarget whose kind is one of
     * the comma-separated types (all kinds when none is given), for the store's division when the
     * e-spot names divisions; 400 without a page.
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
            if (forPage && ofKind && forDivision) {
                JsonObject reply = espot.deepCopy();
                reply.remove("filterTarget");
                reply.remove("divisions");
                reply.addProperty("position", ++position);
                found.add(reply);
            }
        }
        JsonObject body = new JsonObject();
        body.add("espots", found);
        return new Result(200, body);
    }
}
