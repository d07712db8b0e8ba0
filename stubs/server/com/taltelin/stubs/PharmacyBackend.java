// Stand-in for the app's backend, pharmacy part beyond sign-in and refill status: guest refills
// (easy fill) of prescriptions by number, on in-memory state loaded from stubs/data/pharmacy.json.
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PharmacyBackend {

    private static final DateTimeFormatter PROMISE_TIME = DateTimeFormatter.ofPattern("EEE, MMM d 'at' h:mm a", Locale.US);
    /** Hours a refill not wanted as soon as possible waits beyond the pharmacy's own time. */
    private static final int NOT_ASAP_EXTRA_HOURS = 24;

    /** A reply: status and JSON body. */
    static final class Result {
        final int status;
        final JsonElement body;

        Result(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Pharmacy facility id -> the pharmacy. */
    private final Map<String, JsonObject> pharmacies = new LinkedHashMap<>();
    /** Prescription number -> the prescription with its refills left. */
    private final Map<String, JsonObject> prescriptions = new LinkedHashMap<>();

    PharmacyBackend(Path dataDir) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataDir.resolve("pharmacy.json"))).getAsJsonObject();
        data.getAsJsonArray("pharmacies").forEach(p -> pharmacies.put(p.getAsJsonObject().get("facilityId").getAsString(), p.getAsJsonObject()));
        data.getAsJsonArray("prescriptions").forEach(p -> prescriptions.put(p.getAsJsonObject().get("rxNumber").getAsString(), p.getAsJsonObject()));
    }

    Result route(HttpExchange exchange, Map<String, String> query) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (path.equals("/mobilepharmacy/easyfill/query") && post) {
            return easyFillQuery(body(exchange));
        }
        if (path.equals("/mobilepharmacy/orders/submit-easyfill") && post) {
            return submitEasyFill(body(exchange));
        }
        return null;
    }

    /**
     * POST /mobilepharmacy/easyfill/query {rxNumbers}: the pharmacy that fills all the
     * prescriptions; 400 when none is given or they are filled at different pharmacies, 404 for
     * an unknown number.
     */
    private synchronized Result easyFillQuery(JsonObject request) {
        List<JsonObject> found = new ArrayList<>();
        Result problem = findPrescriptions(request, found);
        if (problem != null) {
            return problem;
        }
        JsonObject details = new JsonObject();
        details.add("pharmacy", pharmacyOf(found.get(0)));
        JsonObject response = new JsonObject();
        response.add("easyFillDetails", details);
        return new Result(200, response);
    }

    /**
     * POST /mobilepharmacy/orders/submit-easyfill {rxNumbers, pickupAsap}: takes one refill of
     * each prescription and answers the message and the promise time (the pharmacy's hours from
     * now, a day later when not wanted as soon as possible); 409 and nothing taken when one has
     * no refills left.
     */
    private synchronized Result submitEasyFill(JsonObject request) {
        List<JsonObject> found = new ArrayList<>();
        Result problem = findPrescriptions(request, found);
        if (problem != null) {
            return problem;
        }
        for (JsonObject prescription : found) {
            if (prescription.get("refillsLeft").getAsInt() <= 0) {
                return failure(409, "Prescription " + prescription.get("rxNumber").getAsString()
                        + " has no refills left. Please call your pharmacy.");
            }
        }
        found.forEach(p -> p.addProperty("refillsLeft", p.get("refillsLeft").getAsInt() - 1));
        JsonObject pharmacy = pharmacyOf(found.get(0));
        boolean asap = request.has("pickupAsap") && request.get("pickupAsap").getAsBoolean();
        int hours = pharmacy.get("promiseHours").getAsInt() + (asap ? 0 : NOT_ASAP_EXTRA_HOURS);
        JsonObject response = new JsonObject();
        response.addProperty("message", "Your refill request for " + found.size()
                + (found.size() == 1 ? " prescription" : " prescriptions") + " was sent to "
                + pharmacy.get("pharmacyLegalName").getAsString() + ".");
        response.addProperty("promiseTime", PROMISE_TIME.format(LocalDateTime.now().plusHours(hours)));
        return new Result(200, response);
    }

    /** Adds the request's prescriptions to found, or answers why it can't. */
    private Result findPrescriptions(JsonObject request, List<JsonObject> found) {
        JsonArray numbers = request.has("rxNumbers") ? request.getAsJsonArray("rxNumbers") : new JsonArray();
        if (numbers.isEmpty()) {
            return failure(400, "Enter at least one prescription number.");
        }
        for (JsonElement number : numbers) {
            JsonObject prescription = prescriptions.get(number.getAsString().trim());
            if (prescription == null) {
                return failure(404, "Prescription " + number.getAsString().trim() + " was not found.");
            }
            if (!found.isEmpty() && !found.get(0).get("facilityId").equals(prescription.get("facilityId"))) {
                return failure(400, "These prescriptions are filled at different pharmacies. Refill them one pharmacy at a time.");
            }
            found.add(prescription);
        }
        return null;
    }

    private JsonObject pharmacyOf(JsonObject prescription) {
        return pharmacies.get(prescription.get("facilityId").getAsString());
    }

    /** The pharmacy service's plain answer: success false and the message. */
    private static Result failure(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("message", message);
        return new Result(status, body);
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }
}
