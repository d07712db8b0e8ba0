// Stand-in for the app's backend, pharmacy part beyond sign-in and refill status: guest refills
// (easy fill) of prescriptions by number, the store pharmacies (by facility id, near a place),
// their promise times and prescriptions added for pickup, on in-memory state loaded from
// stubs/data/pharmacy.json.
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
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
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
    private static final DateTimeFormatter ISO_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /** How far (miles) a pharmacy may be from the place searched near. */
    private static final double NEAR_MILES = 30;
    /** How many pickup times a pharmacy offers. */
    private static final int PROMISE_TIME_COUNT = 3;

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
    /** Prescriptions added for pickup, as sent. */
    final List<JsonObject> addedPrescriptionOrders = new ArrayList<>();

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
        if (path.equals("/mobilepharmacy/pharmacies")) {
            return pharmaciesNear(query);
        }
        if (path.startsWith("/mobilepharmacy/pharmacies/")) {
            JsonObject pharmacy = pharmacies.get(path.substring("/mobilepharmacy/pharmacies/".length()));
            return pharmacy == null ? failure(404, "This pharmacy was not found.") : new Result(200, pharmacy.deepCopy());
        }
        if (path.startsWith("/mobilepharmacy/promisetimes/")) {
            return promiseTimes(path.substring("/mobilepharmacy/promisetimes/".length()));
        }
        if (path.equals("/mobilepharmacy/orders/submit-addprescription") && post) {
            return submitAddPrescription(body(exchange));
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

    /** The pharmacy with the facility id, a copy; null when unknown. */
    synchronized JsonObject pharmacy(String facilityId) {
        JsonObject pharmacy = pharmacies.get(facilityId);
        return pharmacy == null ? null : pharmacy.deepCopy();
    }

    /** When the pharmacy promises what is ordered now: its promise hours from now, as shown. */
    static String promiseTimeFromNow(JsonObject pharmacy) {
        return PROMISE_TIME.format(LocalDateTime.now().plusHours(pharmacy.get("promiseHours").getAsInt()));
    }

    /**
     * GET /mobilepharmacy/pharmacies?latitude=&longitude=: the pharmacies within NEAR_MILES of the
     * place, nearest first; 400 without a place.
     */
    private Result pharmaciesNear(Map<String, String> query) {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(query.get("latitude"));
            longitude = Double.parseDouble(query.get("longitude"));
        } catch (NumberFormatException | NullPointerException e) {
            return failure(400, "A latitude and longitude are required.");
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject pharmacy : pharmacies.values()) {
            if (miles(pharmacy, latitude, longitude) <= NEAR_MILES) {
                near.add(pharmacy);
            }
        }
        near.sort((a, b) -> Double.compare(miles(a, latitude, longitude), miles(b, latitude, longitude)));
        JsonArray found = new JsonArray();
        near.forEach(p -> found.add(p.deepCopy()));
        return new Result(200, found);
    }

    private static double miles(JsonObject pharmacy, double latitude, double longitude) {
        double lat1 = Math.toRadians(pharmacy.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(longitude - pharmacy.get("longitude").getAsDouble());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * GET /mobilepharmacy/promisetimes/{facilityId}: the pharmacy's next PROMISE_TIME_COUNT pickup
     * times, a day apart: the first its promise hours from now, each moved to an hour after
     * opening when it falls outside the pharmacy's hours; 404 for an unknown pharmacy.
     */
    private Result promiseTimes(String facilityId) {
        JsonObject pharmacy = pharmacies.get(facilityId);
        if (pharmacy == null) {
            return failure(404, "This pharmacy was not found.");
        }
        JsonArray times = new JsonArray();
        for (LocalDateTime time : promiseTimesOf(pharmacy, LocalDateTime.now())) {
            times.add(ISO_DATE_TIME.format(time));
        }
        JsonObject response = new JsonObject();
        response.addProperty("facilityId", facilityId);
        response.add("promiseTimes", times);
        return new Result(200, response);
    }

    private static List<LocalDateTime> promiseTimesOf(JsonObject pharmacy, LocalDateTime now) {
        List<LocalDateTime> times = new ArrayList<>();
        LocalDateTime next = now.plusHours(pharmacy.get("promiseHours").getAsInt())
                .truncatedTo(ChronoUnit.HOURS).plusHours(1);
        while (times.size() < PROMISE_TIME_COUNT) {
            LocalDateTime time = whenOpen(pharmacy, next);
            if (time == null) {
                break;
            }
            times.add(time);
            next = time.plusDays(1);
        }
        return times;
    }

    /** The time, or an hour after the next opening when the pharmacy is closed then; null if never open. */
    private static LocalDateTime whenOpen(JsonObject pharmacy, LocalDateTime time) {
        for (int day = 0; day < 8; day++) {
            JsonObject hours = hoursOn(pharmacy, time.getDayOfWeek());
            if (hours != null && hours.has("openTime") && hours.has("closeTime")) {
                LocalTime open = LocalTime.parse(hours.get("openTime").getAsString());
                LocalTime close = LocalTime.parse(hours.get("closeTime").getAsString());
                if (time.toLocalTime().isBefore(open.plusHours(1))) {
                    return time.toLocalDate().atTime(open.plusHours(1));
                }
                if (!time.toLocalTime().isAfter(close)) {
                    return time;
                }
            }
            time = time.toLocalDate().plusDays(1).atStartOfDay();
        }
        return null;
    }

    private static JsonObject hoursOn(JsonObject pharmacy, DayOfWeek day) {
        for (JsonElement hours : pharmacy.getAsJsonObject("pharmacySchedule").getAsJsonArray("pharmacyOperationHours")) {
            if (hours.getAsJsonObject().get("dayOfWeek").getAsString().equals(day.name())) {
                return hours.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * POST /mobilepharmacy/orders/submit-addprescription {patientNumber | firstName and lastName,
     * facilityId, pickupTime, prescriptions [{drugName, transferPharmacyName, fillNow}]}: keeps the
     * order; 400 without a patient, a medication or a known pharmacy, or when a prescription to
     * be filled now has no pickup time among the pharmacy's promise times.
     */
    private synchronized Result submitAddPrescription(JsonObject request) {
        boolean namedPatient = !string(request, "firstName").isEmpty() && !string(request, "lastName").isEmpty();
        if (string(request, "patientNumber").isEmpty() && !namedPatient) {
            return failure(400, "Tell us who the prescription is for.");
        }
        JsonObject pharmacy = pharmacies.get(string(request, "facilityId"));
        if (pharmacy == null) {
            return failure(400, "Choose a pharmacy to pick up at.");
        }
        JsonArray added = request.has("prescriptions") ? request.getAsJsonArray("prescriptions") : new JsonArray();
        if (added.isEmpty()) {
            return failure(400, "Add at least one prescription.");
        }
        boolean fillNow = false;
        for (JsonElement prescription : added) {
            if (string(prescription.getAsJsonObject(), "drugName").isEmpty()) {
                return failure(400, "Enter the medication name of each prescription.");
            }
            fillNow |= prescription.getAsJsonObject().has("fillNow") && prescription.getAsJsonObject().get("fillNow").getAsBoolean();
        }
        if (fillNow) {
            String pickupTime = string(request, "pickupTime");
            boolean offered = promiseTimesOf(pharmacy, LocalDateTime.now()).stream()
                    .anyMatch(t -> ISO_DATE_TIME.format(t).equals(pickupTime));
            if (!offered) {
                return failure(400, "Choose one of the pharmacy's pickup times.");
            }
        }
        addedPrescriptionOrders.add(request.deepCopy());
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        response.addProperty("message", "Your prescription was sent to " + pharmacy.get("pharmacyLegalName").getAsString() + ".");
        return new Result(200, response);
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString().trim() : "";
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
