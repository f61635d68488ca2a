/*
 * Serves the app's HTTP calls from a JSON object read from seed.json, on a loopback port the
 * system picks. Each /api/ request, with the /api prefix removed, becomes "METHOD path" and is
 * matched against the route patterns in the order they were added; the first full match answers.
 * GET /comics/random is added before the one-segment GET /comics pattern, which would also match
 * it. Answers are built from data, which detail views, rank votes and posted comments change; api
 * is synchronized, so requests on the four-thread pool pass through it one at a time. A Failure
 * becomes its status code with a JSON error body. Lists are cut into pages of PAGE_SIZE, starting
 * at page 1.
 */
package comicserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's comic server, its media host and its advert pages, which can't be had
 * here. It serves every ApiService path from the seed data (seed.json beside it), computing each
 * answer, on a free loopback port; the app reaches it through the http.proxyHost/http.proxyPort
 * setting, with its own URLs unchanged. Paths under /assets/ answer a small PNG, paths under
 * /api/explore/ a plain advert page, and the rest of /api/ the API.
 */
public class ComicServer {

    public static final int PAGE_SIZE = 20;
    public static final String MEDIA = "http://media-host.example/assets/";

    /** The seed data as served and changed by requests; tests may read and change it too. */
    public final JsonObject data;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new LinkedHashMap<String, Route>();

    interface Route {
        Object answer(Matcher path, String body) throws Failure;
    }

    static class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public ComicServer() throws IOException {
        InputStream seed = ComicServer.class.getResourceAsStream("/seed.json");
        data = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        addRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "comic-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends the app's plain-http requests, whatever their host, to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        server.stop(0);
    }

    private void addRoutes() {
        routes.put("PUT /apks/lastest", (m, body) -> newestFirst(array("apks"), "updated_at"));
        routes.put("GET /apks", (m, body) -> newestFirst(array("apks"), "updated_at"));
        routes.put("GET /alerts/lastest", (m, body) -> newestFirst(array("alerts"), "created_at"));
        routes.put("GET /games", (m, body) -> array("games"));
        routes.put("GET /categories", (m, body) -> categories());
        routes.put("GET /categories/where/([^/]+)/page/(\\d+)/comics", (m, body) -> typeList(m.group(1), page(m.group(2))));
        routes.put("GET /categories/([^/]+)/page/(\\d+)/comics", (m, body) ->
                page(filter(c -> contains(c.get("cats").getAsString().split(","), m.group(1))), page(m.group(2))));
        routes.put("GET /search/([^/]+)/comics/page/(\\d+)", (m, body) -> search(decode(m.group(1)), page(m.group(2))));
        routes.put("GET /comics/random", (m, body) -> random());
        routes.put("GET /user/(\\d+)/comics/page/(\\d+)", (m, body) ->
                page(filter(c -> c.get("user_id").getAsString().equals(m.group(1))), page(m.group(2))));
        routes.put("GET /comics/([^/]+)", (m, body) -> detail(comic(m.group(1))));
        routes.put("PUT /comics/([^/]+)/rank", (m, body) -> rank(comic(m.group(1)), body));
        routes.put("GET /comics/([^/]+)/ep/(\\d+)", (m, body) -> episode(comic(m.group(1)), Integer.parseInt(m.group(2))));
        routes.put("POST /comics/([^/]+)/comment", (m, body) -> postComment(m.group(1), body));
        routes.put("GET /comics/([^/]+)/comments/page/(\\d+)", (m, body) -> comments(m.group(1), page(m.group(2))));
        routes.put("GET /report/user-upload-count", (m, body) -> uploadCounts());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        try {
            if (path.startsWith("/assets/")) {
                send(exchange, 200, "image/png", png());
            } else if (path.startsWith("/api/explore/")) {
                send(exchange, 200, "text/html", ("<html><body style=\"background:#F8BBD0\"><p>Advert "
                        + path.substring("/api/explore/".length()) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                Object answer = api(exchange.getRequestMethod() + " " + path.substring("/api".length()), body);
                send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else {
                throw new Failure(404, "not found");
            }
        } catch (Failure failure) {
            JsonObject error = new JsonObject();
            error.addProperty("error", failure.getMessage());
            send(exchange, failure.status, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Object api(String request, String body) throws Failure {
        for (Map.Entry<String, Route> route : routes.entrySet()) {
            Matcher matcher = Pattern.compile(route.getKey()).matcher(request);
            if (matcher.matches()) {
                return route.getValue().answer(matcher, body);
            }
        }
        throw new Failure(404, "no such path: " + request);
    }

    // ===== answers =====

    private JsonArray categories() {
        JsonArray result = new JsonArray();
        for (JsonElement element : array("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            String id = category.get("id").getAsString();
            category.addProperty("cover_image", MEDIA + "categories/" + id + ".jpg");
            category.addProperty("all_comics", String.valueOf(filter(c -> contains(c.get("cats").getAsString().split(","), id)).size()));
            result.add(category);
        }
        return result;
    }

    private JsonArray typeList(String type, int page) throws Failure {
        List<JsonObject> comics = filter(c -> true);
        if (type.equals("most-updated")) {
            comics.sort(descending("updated_at"));
        } else if (type.equals("popular")) {
            comics.sort(Comparator.comparingLong((JsonObject c) -> c.get("views_count").getAsLong()).reversed());
        } else if (type.equals("finished")) {
            comics = filter(c -> c.get("finished").getAsString().equals("1"));
            comics.sort(descending("updated_at"));
        } else {
            throw new Failure(404, "no such type: " + type);
        }
        return page(comics, page);
    }

    private JsonArray search(String keyword, int page) {
        String key = keyword.toLowerCase(Locale.ROOT);
        return page(filter(c -> c.get("name").getAsString().toLowerCase(Locale.ROOT).contains(key)
                || c.get("author").getAsString().toLowerCase(Locale.ROOT).contains(key)), page);
    }

    private JsonArray random() {
        List<JsonObject> comics = filter(c -> true);
        Collections.shuffle(comics);
        return page(comics, 1);
    }

    private JsonObject detail(JsonObject comic) {
        comic.addProperty("views_count", comic.get("views_count").getAsLong() + 1);
        JsonObject detail = listEntry(comic);
        for (String key : new String[]{"views_count", "updated_at", "img_directory", "description", "display_name", "user_id"}) {
            detail.add(key, comic.get(key));
        }
        detail.addProperty("comment_count", commentsOf(comic.get("id").getAsString()).size());
        JsonObject answer = new JsonObject();
        answer.add("comic", detail);
        answer.addProperty("ep_count", comic.getAsJsonArray("episodes").size());
        return answer;
    }

    private JsonObject rank(JsonObject comic, String body) throws Failure {
        JsonElement score = new JsonParser().parse(body).getAsJsonObject().get("score");
        if (score == null || score.getAsInt() < 1 || score.getAsInt() > 5) {
            throw new Failure(400, "score must be 1 to 5");
        }
        if (!comic.has("votes")) {
            comic.add("votes", new JsonArray());
            comic.getAsJsonArray("votes").add(comic.get("rank").getAsInt());
        }
        JsonArray votes = comic.getAsJsonArray("votes");
        votes.add(score.getAsInt());
        int sum = 0;
        for (JsonElement vote : votes) {
            sum += vote.getAsInt();
        }
        comic.addProperty("rank", Math.round((float) sum / votes.size()));
        JsonObject answer = new JsonObject();
        answer.addProperty("data", "pica");
        return answer;
    }

    private JsonArray episode(JsonObject comic, int episode) throws Failure {
        JsonArray episodes = comic.getAsJsonArray("episodes");
        if (episode < 1 || episode > episodes.size()) {
            throw new Failure(404, "no such episode: " + episode);
        }
        JsonArray pages = new JsonArray();
        for (int page = 1; page <= episodes.get(episode - 1).getAsInt(); page++) {
            JsonObject image = new JsonObject();
            image.addProperty("url", MEDIA + comic.get("img_directory").getAsString() + "/" + episode + "/" + page + ".jpg");
            image.addProperty("width", 800);
            image.addProperty("height", 1200);
            pages.add(image);
        }
        return pages;
    }

    private JsonObject postComment(String comicId, String body) throws Failure {
        JsonObject posted = new JsonParser().parse(body).getAsJsonObject();
        if (!posted.has("comment") || posted.get("comment").getAsString().trim().isEmpty()) {
            throw new Failure(400, "empty comment");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("comic_id", comicId);
        comment.add("comment", posted.get("comment"));
        comment.add("display_name", posted.get("display_name"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        comment.addProperty("created_at", format.format(new Date()));
        array("comments").add(comment);
        return new JsonObject();
    }

    /** Newest first, each with its 0-based index in posting order. */
    private JsonArray comments(String comicId, int page) {
        List<JsonObject> comments = commentsOf(comicId);
        for (int i = 0; i < comments.size(); i++) {
            comments.set(i, comments.get(i).deepCopy());
            comments.get(i).addProperty("comment_index", i);
        }
        Collections.reverse(comments);
        return slice(comments, page);
    }

    private JsonArray uploadCounts() {
        Map<String, JsonObject> knights = new LinkedHashMap<String, JsonObject>();
        for (JsonObject comic : filter(c -> true)) {
            JsonObject knight = knights.computeIfAbsent(comic.get("user_id").getAsString(), id -> {
                JsonObject k = new JsonObject();
                k.add("user_id", comic.get("user_id"));
                k.add("display_name", comic.get("display_name"));
                k.addProperty("count", 0);
                return k;
            });
            knight.addProperty("count", knight.get("count").getAsInt() + 1);
        }
        List<JsonObject> list = new ArrayList<JsonObject>(knights.values());
        list.sort(Comparator.comparingInt((JsonObject k) -> k.get("count").getAsInt()).reversed());
        return toArray(list);
    }

    // ===== helpers =====

    private JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonObject comic(String id) throws Failure {
        for (JsonObject comic : filter(c -> c.get("id").getAsString().equals(id))) {
            return comic;
        }
        throw new Failure(404, "no such comic: " + id);
    }

    private List<JsonObject> commentsOf(String comicId) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonElement element : array("comments")) {
            if (element.getAsJsonObject().get("comic_id").getAsString().equals(comicId)) {
                result.add(element.getAsJsonObject());
            }
        }
        return result;
    }

    private List<JsonObject> filter(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonElement element : array("comics")) {
            if (test.test(element.getAsJsonObject())) {
                result.add(element.getAsJsonObject());
            }
        }
        return result;
    }

    /** The list fields of one page of comics. */
    private JsonArray page(List<JsonObject> comics, int page) {
        List<JsonObject> entries = new ArrayList<JsonObject>();
        for (JsonObject comic : comics) {
            entries.add(listEntry(comic));
        }
        return slice(entries, page);
    }

    private JsonObject listEntry(JsonObject comic) {
        JsonObject entry = new JsonObject();
        for (String key : new String[]{"id", "name", "author", "finished", "rank", "cats"}) {
            entry.add(key, comic.get(key));
        }
        int total = 0;
        for (JsonElement pages : comic.getAsJsonArray("episodes")) {
            total += pages.getAsInt();
        }
        entry.addProperty("total_page", total);
        entry.addProperty("cover_image", MEDIA + "covers/" + comic.get("id").getAsString() + ".jpg");
        return entry;
    }

    private static JsonArray slice(List<JsonObject> list, int page) {
        int from = Math.min((page - 1) * PAGE_SIZE, list.size());
        return toArray(list.subList(from, Math.min(from + PAGE_SIZE, list.size())));
    }

    private static JsonArray newestFirst(JsonArray array, String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        list.sort(descending(key));
        return toArray(list);
    }

    private static Comparator<JsonObject> descending(String key) {
        return Comparator.comparing((JsonObject o) -> o.get(key).getAsString()).reversed();
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject object : list) {
            array.add(object);
        }
        return array;
    }

    private static boolean contains(String[] values, String value) {
        for (String v : values) {
            if (v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static int page(String page) throws Failure {
        int number = Integer.parseInt(page);
        if (number < 1) {
            throw new Failure(400, "pages start at 1");
        }
        return number;
    }

    private static String decode(String segment) {
        try {
            return URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 1x1 PNG of the app's pink, made here rather than stored. */
    private static byte[] png() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xE91E63);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
