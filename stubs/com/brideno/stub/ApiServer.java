// Stand-in for the video platform's API server, which can't be reached from here. It serves app
// properties, videos, tabs, sign-in and watched events from the data file stubs/api-data.json on
// this machine, and keeps the events posted to it. Start: ApiServer [port] [data file].
package com.brideno.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ApiServer {
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;

    public ApiServer(int port, File dataFile) throws IOException {
        try (FileReader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/apps/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                new File(args.length > 1 ? args[1] : "stubs/api-data.json"));
        System.out.println("API stand-in on " + server.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Paths: apps/{appId}/properties|videos|tabs, apps/{appId}/passport (POST),
     * apps/{appId}/customers/{customerId}/events (GET ?month=yyyy-MM, or POST an event).
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        boolean post = "POST".equals(exchange.getRequestMethod());
        JsonElement answer = null;
        if (path.length == 4 && !post && data.has(path[3])) {
            answer = data.get(path[3]);
        } else if (path.length == 4 && post && path[3].equals("passport")) {
            answer = signIn(read(exchange));
        } else if (path.length == 6 && path[3].equals("customers") && path[5].equals("events")) {
            String month;
            if (post) {
                JsonObject body = read(exchange);
                String eventDate = body.get("EventDate").getAsString();
                JsonObject event = new JsonObject();
                event.addProperty("CustomerId", path[4]);
                event.add("ItemId", body.get("ItemId"));
                event.add("ItemParentId", body.get("ItemParentId"));
                event.add("ItemCourseId", body.get("ItemCourseId"));
                event.addProperty("Date", eventDate.substring(0, 10));
                event.addProperty("Datetime", eventDate);
                data.getAsJsonArray("events").add(event);
                month = eventDate.substring(0, 7);
            } else {
                String query = exchange.getRequestURI().getQuery();
                month = query == null ? "" : query.replace("month=", "");
            }
            answer = events(path[4], month);
        }
        byte[] body = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonObject read(HttpExchange exchange) throws IOException {
        return gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
    }

    private JsonObject events(String customerId, String month) {
        JsonArray events = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            if (event.get("CustomerId").getAsString().equals(customerId) && event.get("Date").getAsString().startsWith(month)) {
                events.add(event);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Events", events);
        return answer;
    }

    /**
     * The customer with this email and password, or null (404).
     */
    private JsonObject signIn(JsonObject credentials) {
        for (JsonElement element : data.getAsJsonArray("customers")) {
            JsonObject customer = element.getAsJsonObject();
            if (customer.get("Email").equals(credentials.get("Email")) && customer.get("Password").equals(credentials.get("Password"))) {
                JsonObject answer = customer.deepCopy();
                answer.remove("Password");
                return answer;
            }
        }
        return null;
    }
}
