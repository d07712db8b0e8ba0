// Stand-in for the app's backend, account part (address book, loyalty cards): the signed-in
// customer's profile with their addresses (kept on the account, seeded from
// stubs/data/accounts.json), adding, changing and removing addresses, the address check that
// corrects an address's spelling (and places it at the store nearest its ZIP code: the stand-in
// has no map data), and linking a loyalty card to the account: a physical card from
// stubs/data/loyaltycards.json (number and last name must match, one account a card) or a new
// virtual card found by a phone number that no other card has; the account hub's changes: name,
// advertising choice, text and email opt-ins, and the Google account that can sign in; the
// rewards programs of the customer's loyalty card (stubs/data/rewards.json): each month's points
// counted from the card's transactions, and the transactions of a program (also as a web page,
// asked for as text/html by the rewards web view); registration's loyalty
// checks (whether a card, or a phone number as a card's alternate id, can go with a new account).
package com.taltelin.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

final class AccountBackend {

    private static final String PROFILE = "/mobileprofile/api/v1/profile";
    private static final String ADDRESSES = PROFILE + "/addresses";
    private static final String VALIDATE = "/mobilefulfillment/api/v1/address/validate";
    private static final String SHOPPER_CARD = "/mobileprofile/api/v1/loyalty/shopper-card/";
    private static final String VIRTUAL_CARD = "/mobileprofile/api/v1/loyalty/virtual-card/";
    private static final String REGISTRATION_LOYALTY = "/mobileprofile/api/v1/registration/loyalty/";
    private static final String NAME = PROFILE + "/name";
    private static final String ADVERTISING = PROFILE + "/advertising";
    private static final String OPT_IN = "/mobilecommunications/api/v1/opt-in/";
    private static final String OPT_IN_STATUS = OPT_IN + "status/";
    private static final String SOCIAL = "/mobileprofile/api/v1/social";
    private static final String GOOGLE_TOKEN = "google-id-token:";
    private static final String REWARDS = "/mobilerewards/api/v1/rewards/";
    private static final String PROGRAMS = "/programs/";

    /** Google account email -> the email of the customer it signs in. */
    private final Map<String, String> googleLinks = new java.util.HashMap<>();

    /** A reply: status and JSON body. */
    static final class Result {
        final int status;
        final JsonElement body;

        Result(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** The account of the request's session; throws the server's 401 without one. */
    private final Function<HttpExchange, JsonObject> signedInAccount;

    /** The loyalty cards: the physical ones from the data file, then the virtual ones made. */
    private final List<JsonObject> cards = new ArrayList<>();

    /** The rewards data: programs, the months shown (current first), each card's transactions. */
    private final JsonObject rewards;

    /** The stores (stubs/data/stores.json), whose positions stand for the ZIP codes near them. */
    private final List<JsonObject> stores = new ArrayList<>();

    /** The number the next virtual card gets. */
    private long nextVirtualCard = 40090000001L;

    AccountBackend(Path dataDir, Function<HttpExchange, JsonObject> signedInAccount) throws IOException {
        this.signedInAccount = signedInAccount;
        JsonObject data = JsonParser.parseString(Files.readString(dataDir.resolve("loyaltycards.json"))).getAsJsonObject();
        data.getAsJsonArray("cards").forEach(card -> cards.add(card.getAsJsonObject()));
        rewards = JsonParser.parseString(Files.readString(dataDir.resolve("rewards.json"))).getAsJsonObject();
        JsonParser.parseString(Files.readString(dataDir.resolve("stores.json"))).getAsJsonObject()
                .getAsJsonArray("stores").forEach(store -> stores.add(store.getAsJsonObject()));
    }

    /** The reply for an address-book path, or null when the path is none of them. */
    Result route(HttpExchange exchange, Map<String, String> query) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.equals(VALIDATE) && method.equals("POST")) {
            return validate(body(exchange));
        }
        if (path.equals(PROFILE) && method.equals("GET")) {
            return profile(signedInAccount.apply(exchange));
        }
        if (path.equals(NAME) && method.equals("PUT")) {
            return changeName(signedInAccount.apply(exchange), body(exchange));
        }
        if (path.equals(ADVERTISING)) {
            return advertising(signedInAccount.apply(exchange), method.equals("PUT") ? body(exchange) : null);
        }
        if (path.startsWith(OPT_IN_STATUS) && method.equals("POST")) {
            return optInStatus(signedInAccount.apply(exchange), body(exchange));
        }
        if (path.startsWith(OPT_IN) && method.equals("POST")) {
            JsonObject account = signedInAccount.apply(exchange);
            JsonObject request = body(exchange);
            Result invalid = checkPhone(account, request);
            if (invalid != null) {
                return invalid;
            }
            optIns(account).addProperty(string(request, "triggerType"), request.get("optInStatus").getAsBoolean());
            return new Result(200, new JsonObject());
        }
        if (path.equals(SOCIAL) || path.equals(SOCIAL + "/google")) {
            return social(signedInAccount.apply(exchange), method, method.equals("POST") ? body(exchange) : null);
        }
        if (path.startsWith(REGISTRATION_LOYALTY) && method.equals("GET")) {
            return registrationCheck(path.substring(REGISTRATION_LOYALTY.length(), path.lastIndexOf('/')), query);
        }
        if (path.startsWith(SHOPPER_CARD) && method.equals("PUT")) {
            return linkShopperCard(signedInAccount.apply(exchange), body(exchange));
        }
        if (path.startsWith(VIRTUAL_CARD) && method.equals("POST")) {
            return createVirtualCard(signedInAccount.apply(exchange), body(exchange));
        }
        if (path.startsWith(REWARDS) && method.equals("GET")) {
            String rest = path.substring(REWARDS.length());
            int programs = rest.indexOf(PROGRAMS);
            String programNumber = programs < 0 ? null : rest.substring(programs + PROGRAMS.length());
            boolean page = String.valueOf(exchange.getRequestHeaders().getFirst("Accept")).contains("text/html");
            return rewards(signedInAccount.apply(exchange), programNumber, page);
        }
        if (!path.equals(ADDRESSES) && !path.startsWith(ADDRESSES + "/")) {
            return null;
        }
        JsonObject account = signedInAccount.apply(exchange);
        String email = query.get("email");
        if (email != null && !email.equalsIgnoreCase(account.get("email").getAsString())) {
            return error(403, "FORBIDDEN", "That address book belongs to another customer.");
        }
        String addressId = path.length() > ADDRESSES.length() ? path.substring(ADDRESSES.length() + 1) : null;
        if (addressId == null && method.equals("POST")) {
            return add(account, body(exchange));
        }
        if (addressId != null && method.equals("PUT")) {
            return update(account, addressId, body(exchange));
        }
        if (addressId != null && method.equals("DELETE")) {
            return delete(account, addressId);
        }
        return error(405, "METHOD_NOT_ALLOWED", method + " is not allowed on " + path + ".");
    }

    private static JsonArray addresses(JsonObject account) {
        if (!account.has("addresses")) {
            account.add("addresses", new JsonArray());
        }
        return account.getAsJsonArray("addresses");
    }

    /**
     * GET profile: the customer's email address, address book, mobile number, loyalty card,
     * advertising choice and preferred division (their preferred store's where they chose one, else
     * the first store's: every customer has one).
     */
    private Result profile(JsonObject account) {
        JsonObject profile = new JsonObject();
        profile.addProperty("emailAddress", account.get("email").getAsString());
        profile.add("addresses", addresses(account).deepCopy());
        profile.addProperty("mobilePhoneNumber", string(account, "mobilePhone"));
        profile.addProperty("loyaltyCardNumber", string(account, "loyaltyCardNumber"));
        profile.addProperty("relevantAdsOptIn", account.has("relevantAdsOptIn") && account.get("relevantAdsOptIn").getAsBoolean());
        profile.addProperty("preferredDivisionNumber", account.has("preferredDivisionNumber")
                ? string(account, "preferredDivisionNumber") : string(stores.get(0), "divisionNumber"));
        return new Result(200, profile);
    }

    /**
     * PUT shopper-card: links the physical card whose number and registered last name match;
     * a card another account holds is refused.
     */
    private Result linkShopperCard(JsonObject account, JsonObject request) {
        String number = string(request, "shopperCardNumber");
        String lastName = string(request, "customerLastName");
        for (JsonObject card : cards) {
            if (card.get("cardNumber").getAsString().equals(number == null ? null : number.trim())
                    && card.get("lastName").getAsString().equalsIgnoreCase(lastName == null ? "" : lastName.trim())) {
                String holder = string(card, "linkedTo");
                String email = account.get("email").getAsString();
                if (holder != null && !holder.equalsIgnoreCase(email)) {
                    return userFacingError(409, "That card is already linked to another account.");
                }
                card.addProperty("linkedTo", email);
                account.addProperty("loyaltyCardNumber", number.trim());
                JsonObject answer = new JsonObject();
                answer.addProperty("cardNumber", number.trim());
                return new Result(200, answer);
            }
        }
        return userFacingError(400, "We couldn't find a card with that number and last name.");
    }

    /**
     * GET registration/loyalty/{shopper-card | alternate-id | alternate-id/new}/{banner}: whether a
     * new account may take the card (number or alternate id, with the last name it is registered
     * to, and held by no account) or make a new card found by the alternate id (no card has it).
     */
    private Result registrationCheck(String check, Map<String, String> query) {
        String lastName = query.getOrDefault("lastName", "").trim();
        String value = check.equals("shopper-card") ? query.get("cardNumber") : query.get("alternateId");
        value = value == null ? "" : value.trim();
        String field = check.equals("shopper-card") ? "cardNumber" : "alternateId";
        JsonObject found = null;
        for (JsonObject card : cards) {
            if (value.equals(string(card, field))) {
                found = card;
            }
        }
        JsonObject answer = new JsonObject();
        if (check.equals("alternate-id/new")) {
            boolean valid = value.matches("\\d{10}");
            answer.addProperty("isAvailableToUse", valid && found == null);
            answer.addProperty("reason", !valid ? "Enter a 10-digit phone number for your card."
                    : found == null ? "" : "That phone number is already used by another card.");
            return new Result(200, answer);
        }
        if (!check.equals("shopper-card") && !check.equals("alternate-id")) {
            return null;
        }
        boolean matches = found != null && found.get("lastName").getAsString().equalsIgnoreCase(lastName);
        boolean free = matches && string(found, "linkedTo") == null;
        answer.addProperty("isAvailableToUse", free);
        answer.addProperty("reason", !matches ? "We couldn't find a card with that number and last name."
                : free ? "" : "That card is already linked to another account.");
        return new Result(200, answer);
    }

    /**
     * POST virtual-card: makes a new card for the customer, found by its alternate id (a
     * ten-digit phone number that no other card has).
     */
    private Result createVirtualCard(JsonObject account, JsonObject request) {
        String alternateId = string(request, "alternateId");
        if (alternateId == null || !alternateId.matches("\\d{10}")) {
            return userFacingError(400, "Enter a 10-digit phone number for your card.");
        }
        String email = account.get("email").getAsString();
        for (JsonObject card : cards) {
            if (alternateId.equals(string(card, "alternateId")) && !email.equalsIgnoreCase(string(card, "linkedTo"))) {
                return userFacingError(409, "That phone number is already used by another card.");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("cardNumber", String.valueOf(nextVirtualCard++));
        card.addProperty("lastName", string(request, "lastName"));
        card.addProperty("alternateId", alternateId);
        card.addProperty("linkedTo", email);
        cards.add(card);
        account.addProperty("loyaltyCardNumber", card.get("cardNumber").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("valid", true);
        answer.addProperty("virtualCardNumber", card.get("cardNumber").getAsString());
        return new Result(201, answer);
    }

    /**
     * GET rewards/{banner}: the programs of the customer's card, with each month's points earned
     * and used, counted from the card's transactions, and what the card saved this year (410 without
     * a card); with a program number,
     * that program's transactions, newest first (404 for no such program), as a web page when
     * [page] (the rewards web view's).
     */
    private Result rewards(JsonObject account, String programNumber, boolean page) {
        String card = string(account, "loyaltyCardNumber");
        if (card == null) {
            return error(410, "NO_SHOPPER_CARD", "Link a loyalty card to see your rewards.");
        }
        JsonObject cardTransactions = rewards.getAsJsonObject("transactions").getAsJsonObject(card);
        JsonArray summaries = new JsonArray();
        for (JsonElement element : rewards.getAsJsonArray("programs")) {
            JsonObject program = element.getAsJsonObject();
            String number = program.get("programNumber").getAsString();
            List<JsonObject> transactions = new ArrayList<>();
            if (cardTransactions != null && cardTransactions.has(number)) {
                cardTransactions.getAsJsonArray(number).forEach(t -> transactions.add(t.getAsJsonObject()));
            }
            if (number.equals(programNumber)) {
                transactions.sort((a, b) -> b.get("transactionDate").getAsString().compareTo(a.get("transactionDate").getAsString()));
                if (page) {
                    return new Result(200, new JsonPrimitive(transactionsPage(program, transactions)));
                }
                JsonArray details = new JsonArray();
                transactions.forEach(details::add);
                JsonObject answer = new JsonObject();
                answer.add("transactionDetails", details);
                return new Result(200, answer);
            }
            JsonObject summary = program.deepCopy();
            JsonArray months = rewards.getAsJsonArray("months");
            for (int i = 0; i < months.size() && i < 2; i++) {
                summary.add(i == 0 ? "primaryMonth" : "secondaryMonth", month(months.get(i).getAsJsonObject(), transactions));
            }
            summaries.add(summary);
        }
        if (programNumber != null) {
            return error(404, "NOT_FOUND", "There is no rewards program " + programNumber + ".");
        }
        JsonObject answer = new JsonObject();
        answer.add("summaries", summaries);
        JsonObject savings = rewards.getAsJsonObject("yearToDateSavings");
        answer.addProperty("yearToDateSavings", savings.has(card) ? savings.get(card).getAsDouble() : 0);
        return new Result(200, answer);
    }

    /** The web page of a program's transactions: date, store, description and points of each. */
    private static String transactionsPage(JsonObject program, List<JsonObject> transactions) {
        StringBuilder page = new StringBuilder("<html><body><h1>")
                .append(escape(program.get("programName").getAsString()))
                .append(" Transactions</h1><table><tr><th>Date</th><th>Store</th><th>Description</th><th>Points</th></tr>");
        for (JsonObject transaction : transactions) {
            page.append("<tr><td>").append(escape(transaction.get("transactionDate").getAsString()))
                    .append("</td><td>").append(escape(transaction.get("storeName").getAsString()))
                    .append("</td><td>").append(escape(transaction.get("description").getAsString()))
                    .append("</td><td>").append(transaction.get("points").getAsInt()).append("</td></tr>");
        }
        if (transactions.isEmpty()) {
            page.append("<tr><td colspan=\"4\">No transactions yet.</td></tr>");
        }
        return page.append("</table></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A month's points: those its transactions (dated yyyy-mm-dd) earned and used. */
    private static JsonObject month(JsonObject month, List<JsonObject> transactions) {
        int earned = 0;
        int redeemed = 0;
        for (JsonObject transaction : transactions) {
            if (transaction.get("transactionDate").getAsString().startsWith(month.get("month").getAsString())) {
                int points = transaction.get("points").getAsInt();
                if (points > 0) {
                    earned += points;
                } else {
                    redeemed -= points;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("monthName", month.get("monthName").getAsString());
        answer.addProperty("pointsEarned", earned);
        answer.addProperty("pointsRedeemed", redeemed);
        answer.addProperty("expirationDate", month.get("expirationDate").getAsString());
        return answer;
    }

    /** PUT profile/name: both names are needed. */
    private static Result changeName(JsonObject account, JsonObject request) {
        String firstName = string(request, "firstName");
        String lastName = string(request, "lastName");
        if (firstName == null || firstName.isBlank() || lastName == null || lastName.isBlank()) {
            return error(400, "INVALID_NAME", "Enter your first and last name.");
        }
        account.addProperty("firstName", firstName.trim());
        account.addProperty("lastName", lastName.trim());
        return new Result(200, request);
    }

    /** GET (request null) or PUT profile/advertising: the choice of ads that follow purchases. */
    private static Result advertising(JsonObject account, JsonObject request) {
        if (request != null) {
            if (!request.has("relevantAdsOptIn")) {
                return error(400, "INVALID_CHOICE", "The choice is missing.");
            }
            account.addProperty("relevantAdsOptIn", request.get("relevantAdsOptIn").getAsBoolean());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("relevantAdsOptIn", account.has("relevantAdsOptIn") && account.get("relevantAdsOptIn").getAsBoolean());
        return new Result(200, answer);
    }

    private static JsonObject optIns(JsonObject account) {
        if (!account.has("optIns")) {
            account.add("optIns", new JsonObject());
        }
        return account.getAsJsonObject("optIns");
    }

    /** POST opt-in/status: whether the customer takes the messages of the request's trigger type. */
    private static Result optInStatus(JsonObject account, JsonObject request) {
        Result invalid = checkPhone(account, request);
        if (invalid != null) {
            return invalid;
        }
        JsonElement status = optIns(account).get(string(request, "triggerType"));
        JsonObject answer = new JsonObject();
        answer.addProperty("isCustomerOptedIn", status != null && status.getAsBoolean());
        return new Result(200, answer);
    }

    /** Texts go to the account's own mobile number only; emails need no number. */
    private static Result checkPhone(JsonObject account, JsonObject request) {
        String triggerType = string(request, "triggerType");
        if (triggerType == null) {
            return error(400, "INVALID_TRIGGER", "The kind of message is missing.");
        }
        if (triggerType.startsWith("EMAIL")) {
            return null;
        }
        String phone = string(request, "phoneNumber");
        if (phone == null || !phone.equals(string(account, "mobilePhone"))) {
            return error(400, "INVALID_PHONE", "That is not the mobile number on this account.");
        }
        return null;
    }

    /**
     * social: GET the links; POST google {"idToken"} links the Google account the token names
     * (400 for a token Google did not issue, 409 when it signs in another customer); DELETE
     * google unlinks it.
     */
    private Result social(JsonObject account, String method, JsonObject request) {
        String email = account.get("email").getAsString().toLowerCase(Locale.US);
        if (method.equals("POST")) {
            String token = string(request, "idToken");
            if (token == null || !token.startsWith(GOOGLE_TOKEN)) {
                return error(400, "INVALID_TOKEN", "Google could not confirm that account.");
            }
            String google = token.substring(GOOGLE_TOKEN.length()).toLowerCase(Locale.US);
            String holder = googleLinks.get(google);
            if (holder != null && !holder.equals(email)) {
                return error(409, "LINKED_TO_ANOTHER_ACCOUNT", "That Google account is linked to another account.");
            }
            googleLinks.values().remove(email);
            googleLinks.put(google, email);
        } else if (method.equals("DELETE")) {
            googleLinks.values().remove(email);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("google", googleLinks.containsValue(email));
        return new Result(200, answer);
    }

    /** POST addresses: a new address gets an id; a new HOME address makes the old one DELIVERY. */
    private static Result add(JsonObject account, JsonObject address) {
        Result invalid = checkComplete(address);
        if (invalid != null) {
            return invalid;
        }
        address.addProperty("addressId", UUID.randomUUID().toString());
        keepOneHome(account, address);
        addresses(account).add(address);
        return new Result(201, address);
    }

    /** PUT addresses/{id}: replaces the address with that id. */
    private static Result update(JsonObject account, String addressId, JsonObject address) {
        Result invalid = checkComplete(address);
        if (invalid != null) {
            return invalid;
        }
        JsonArray addresses = addresses(account);
        for (int i = 0; i < addresses.size(); i++) {
            if (addressId.equals(string(addresses.get(i).getAsJsonObject(), "addressId"))) {
                address.addProperty("addressId", addressId);
                keepOneHome(account, address);
                addresses.set(i, address);
                return new Result(200, address);
            }
        }
        return error(404, "ADDRESS_NOT_FOUND", "No address " + addressId + ".");
    }

    /** DELETE addresses/{id}. */
    private static Result delete(JsonObject account, String addressId) {
        JsonArray addresses = addresses(account);
        for (int i = 0; i < addresses.size(); i++) {
            if (addressId.equals(string(addresses.get(i).getAsJsonObject(), "addressId"))) {
                addresses.remove(i);
                return new Result(200, new JsonObject());
            }
        }
        return error(404, "ADDRESS_NOT_FOUND", "No address " + addressId + ".");
    }

    /** A customer has one mailing (HOME) address: a new one turns the others into DELIVERY. */
    private static void keepOneHome(JsonObject account, JsonObject address) {
        if (!"HOME".equals(string(address, "addressType"))) {
            return;
        }
        for (JsonElement other : addresses(account)) {
            if ("HOME".equals(string(other.getAsJsonObject(), "addressType"))) {
                other.getAsJsonObject().addProperty("addressType", "DELIVERY");
            }
        }
    }

    private static Result checkComplete(JsonObject address) {
        for (String field : new String[]{"streetAddress", "city", "state", "postalCode"}) {
            String value = string(address, field);
            if (value == null || value.trim().isEmpty()) {
                return error(400, "INVALID_ADDRESS", "The address needs a " + field + ".");
            }
        }
        return null;
    }

    /**
     * POST address/validate: the address in the post office's spelling (words capitalised, street
     * types abbreviated, state in capitals, five-digit ZIP), and whether that changed it.
     */
    private Result validate(JsonObject request) {
        String street = string(request, "streetAddress");
        String city = string(request, "city");
        String state = string(request, "state");
        String postalCode = string(request, "postalCode");
        if (street == null || city == null || state == null || postalCode == null) {
            return error(400, "INVALID_ADDRESS", "Street, city, state and ZIP code are required.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("streetAddress", streetSpelling(street));
        answer.addProperty("city", capitalise(city));
        answer.addProperty("state", state.trim().toUpperCase(Locale.US));
        String zip = postalCode.trim();
        answer.addProperty("postalCode", zip.matches("\\d{5}-\\d{4}") ? zip.substring(0, 5) : zip);
        answer.addProperty("corrected",
                !answer.get("streetAddress").getAsString().equals(street)
                        || !answer.get("city").getAsString().equals(city)
                        || !answer.get("state").getAsString().equals(state)
                        || !answer.get("postalCode").getAsString().equals(postalCode));
        JsonObject nearest = nearestStore(answer.get("postalCode").getAsString());
        if (nearest != null) {
            JsonArray latLon = new JsonArray();
            latLon.add(nearest.get("latitude"));
            latLon.add(nearest.get("longitude"));
            answer.add("latLon", latLon);
        }
        return new Result(200, answer);
    }

    /** The store whose ZIP code is nearest the 5-digit zip; null for another form. */
    private JsonObject nearestStore(String zip) {
        if (!zip.matches("\\d{5}")) {
            return null;
        }
        int target = Integer.parseInt(zip);
        JsonObject nearest = null;
        for (JsonObject store : stores) {
            int distance = Math.abs(Integer.parseInt(store.getAsJsonObject("address").get("zipCode").getAsString()) - target);
            if (nearest == null || distance < Math.abs(Integer.parseInt(
                    nearest.getAsJsonObject("address").get("zipCode").getAsString()) - target)) {
                nearest = store;
            }
        }
        return nearest;
    }

    private static final String[][] STREET_TYPES = {
            {"street", "St"}, {"avenue", "Ave"}, {"road", "Rd"}, {"drive", "Dr"},
            {"boulevard", "Blvd"}, {"lane", "Ln"}, {"court", "Ct"}, {"place", "Pl"}};

    private static String streetSpelling(String street) {
        String[] words = capitalise(street).split(" ");
        for (int i = 0; i < words.length; i++) {
            for (String[] type : STREET_TYPES) {
                if (words[i].equalsIgnoreCase(type[0])) {
                    words[i] = type[1];
                }
            }
        }
        return String.join(" ", words);
    }

    private static String capitalise(String text) {
        StringBuilder out = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.US));
        }
        return out.toString();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** An error whose details carry the message the app shows the customer. */
    private static Result userFacingError(int status, String message) {
        JsonObject details = new JsonObject();
        details.addProperty("userFacingMessage", message);
        JsonObject error = new JsonObject();
        error.add("details", details);
        return new Result(status, error);
    }

    private static Result error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("message", message);
        return new Result(status, error);
    }
}
