// Replacement for the YouTube Data API v3 server (stubs/youtube-data-api), which the app's host
// cannot reach: it answers the playlistItems calls the app makes, on 127.0.0.1, from a JSON data
// file read on every request, so a run can change it while the app is running. The file maps each
// playlist id to its videos, in playlist order: [{"title", "publishedAt", "videoId"}].
package com.sytevio.survival.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sytevio.survival.Constants.APIConstant;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistItemsServer {
    public static final String DEFAULT_DATA_FILE = "stubs/youtube-data-api/playlists.json";
    private static final int DEFAULT_MAX_RESULTS = 5;
    private static final int MAX_MAX_RESULTS = 50;

    private final File dataFile;
    private final HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public PlaylistItemsServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/youtube/v3/playlistItems", this::playlistItems);
        server.start();
    }

    /**
     * The value for APIConstant.API_VIDEO that points the app at this server.
     */
    public String apiVideoUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort()
                + "/youtube/v3/playlistItems?playlistId=" + APIConstant.PLAY_LIST
                + "&part=snippet&key=" + APIConstant.GOOGLE_KEY_API_YOUTUBE + "&maxResults=20&pageToken=";
    }

    /**
     * The query of every request served so far, oldest first.
     */
    public List<String> requests() {
        return new ArrayList<String>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void playlistItems(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query);
        // The part and key parameters are never checked, unlike the real API, which rejects
        // requests that lack them.
        Map<String, String> params = parseQuery(query);
        JsonObject playlists = JsonParser.parseString(
                new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement playlist = playlists.get(params.get("playlistId"));
        if (playlist == null) {
            reply(exchange, 404, error(404, "playlistNotFound"));
            return;
        }
        JsonArray videos = playlist.getAsJsonArray();
        int maxResults;
        int offset;
        try {
            maxResults = params.containsKey("maxResults")
                    ? Math.min(Integer.parseInt(params.get("maxResults")), MAX_MAX_RESULTS) : DEFAULT_MAX_RESULTS;
            String token = params.get("pageToken");
            // The page token is a decimal start offset, and nextPageToken is offset plus page
            // size: with 12 videos and maxResults 5, token "5" returns items 5 to 9 and next token
            // "10". The real API's page tokens are opaque strings.
            offset = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        } catch (NumberFormatException e) {
            reply(exchange, 400, error(400, "invalidParameter"));
            return;
        }
        JsonArray items = new JsonArray();
        // Each item's snippet holds only publishedAt, title and resourceId.videoId, far fewer
        // fields than the real API returns.
        for (int i = offset; i < Math.min(offset + maxResults, videos.size()); i++) {
            JsonObject video = videos.get(i).getAsJsonObject();
            JsonObject resourceId = new JsonObject();
            resourceId.add("videoId", video.get("videoId"));
            JsonObject snippet = new JsonObject();
            snippet.add("publishedAt", video.get("publishedAt"));
            snippet.add("title", video.get("title"));
            snippet.add("resourceId", resourceId);
            JsonObject item = new JsonObject();
            item.add("snippet", snippet);
            items.add(item);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", videos.size());
        pageInfo.addProperty("resultsPerPage", maxResults);
        JsonObject response = new JsonObject();
        if (offset + maxResults < videos.size()) {
            response.addProperty("nextPageToken", String.valueOf(offset + maxResults));
        }
        response.add("items", items);
        response.add("pageInfo", pageInfo);
        reply(exchange, 200, response);
    }

    private static JsonObject error(int code, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        // The reason goes in message here, whereas the real API gives readable text there and
        // lists reasons under errors.
        error.addProperty("message", reason);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }
}
