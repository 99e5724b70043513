/*
 * Runs one HTTP server per JVM on a loopback port chosen by the system, and start() publishes its
 * base URL in the "uptodate.domain" system property. The constructor seeds two items for each
 * category and kind, 36 in all, plus one advert item. handle merges query and form-body
 * parameters, with the body winning on a repeated key, then routes by path: /img/ gives a 160 by
 * 100 PNG in one colour taken from the path's hash, /story/<id> gives an HTML page or a 404,
 * /androidapi/<name>.php goes to answer, and anything else gets a 404. answer builds JSON of the
 * form success, products and sometimes category, with success 0 when no rows match, and it edits
 * the per-email like, bookmark and choice sets. Those sets live in concurrent maps because a
 * thread pool serves requests in parallel, and each item's like count is its seeded number plus
 * the emails that liked it.
 */
package newsapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's news API (DbUrl.DOMAIN_NAME + "androidapi/<name>.php"), which can't be
 * had here: an HTTP server on 127.0.0.1 that answers every endpoint the app calls, in the forms
 * the app reads, from the items, questions and notifications it holds and the likes, bookmarks
 * and category choices it keeps per email. It serves the pictures it names (img/<name>.png, one
 * solid colour each) and a page for each story's link.
 */
public class NewsApiStub {
    public static final String READER = "reader@example.com";
    static final String[] CATEGORIES = {"India", "Business", "Politics", "Sports", "Technology", "Startups"};
    /** The feeds TabFirst routes by name, listed as tiles after the categories. */
    static final String[] FEEDS = {"All News", "Trending", "Top Stories", "My Feed", "Bookmarks"};
    static final String[] KINDS = {"story", "picture", "video"};
    static final long[] LIKES = {0, 7, 999, 1234, 15300, 2500000};
    private static NewsApiStub running;

    public final String base;
    final List<Item> items = new ArrayList<>();
    final Item advert;
    final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    final Map<String, Set<String>> bookmarks = new ConcurrentHashMap<>();
    final Map<String, Set<String>> choices = new ConcurrentHashMap<>();
    final Gson gson = new Gson();

    static class Item {
        String id, heading, message, media, source, type, flag = "";
        int kind;
        long likes;
    }

    /** Starts the stub once per JVM and points the app at it through "uptodate.domain". */
    public static synchronized NewsApiStub start() throws IOException {
        if (running == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            running = new NewsApiStub("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            server.createContext("/", running::handle);
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "news-api-stub");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            System.setProperty("uptodate.domain", running.base);
        }
        return running;
    }

    NewsApiStub(String base) {
        this.base = base;
        for (int c = 0; c < CATEGORIES.length; c++) {
            for (int kind = 0; kind < KINDS.length; kind++) {
                for (int number = 1; number <= 2; number++) {
                    Item item = item(String.valueOf(items.size() + 1), CATEGORIES[c] + " " + KINDS[kind] + " " + number, CATEGORIES[c], kind);
                    item.flag = kind == 0 ? (number == 1 ? "trending" : "topstories") : "";
                    item.likes = LIKES[(c * 2 + number - 1) % LIKES.length];
                    items.add(item);
                }
            }
        }
        advert = item("100", "uptodateadv", "Advertisement", 0);
        advert.source = "";
    }

    Item item(String id, String heading, String type, int kind) {
        Item item = new Item();
        item.id = id;
        item.heading = heading;
        item.message = "What happened in " + heading.toLowerCase() + ".";
        item.media = base + "img/" + id + ".png";
        item.source = base + (kind == 2 ? "video/" + id + ".mp4" : "story/" + id);
        item.type = type;
        item.kind = kind;
        return item;
    }

    /** The categories the email chose, as addcategorychoice.php and deletecategorychoice.php left them. */
    public Set<String> choices(String email) {
        return set(choices, email);
    }

    static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", picture(path));
        } else if (path.startsWith("/story/")) {
            Item item = find(path.substring("/story/".length()));
            String page = item == null ? "" : "<h1>" + item.heading + "</h1><p>" + item.message + "</p>";
            send(exchange, item == null ? 404 : 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/androidapi/") && path.endsWith(".php")) {
            String answer = answer(path.substring("/androidapi/".length(), path.length() - 4), p);
            send(exchange, answer == null ? 404 : 200, "application/json", answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid picture whose colour follows from its name, so each picture looks different. */
    static byte[] picture(String path) throws IOException {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() * 0x9E3779B9 >>> 20) / 4096f, 0.7f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    Item find(String id) {
        for (Item item : items) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    String answer(String name, Map<String, String> p) {
        String email = p.getOrDefault("EMAIL", p.getOrDefault("new_email", ""));
        String type = p.getOrDefault("TYPE", "");
        int kind = Integer.parseInt(p.getOrDefault("STATUS", "0"));
        Set<String> marked = set(bookmarks, email);
        List<Map<String, Object>> rows = new ArrayList<>();
        switch (name) {
            case "read_category":
                List<String> tiles = new ArrayList<>(List.of(CATEGORIES));
                tiles.addAll(List.of(FEEDS));
                for (String tile : tiles) {
                    String file = tile.replace(" ", "");
                    rows.add(map("cat_id", file.toLowerCase(), "cat_heading", tile, "cat_media", base + "img/" + file + ".png"));
                }
                return products(rows, null);
            case "cate":
                for (Item item : items) {
                    if (item.kind == kind) {
                        rows.add(row(item, email));
                    }
                }
                rows.add(Math.min(3, rows.size()), row(advert, email));
                return products(rows, null);
            case "Advertisement":
                rows.add(row(advert, email));
                return products(rows, null);
            case "trending":
                for (Item item : items) {
                    if (item.kind == kind && item.flag.equalsIgnoreCase(type)) {
                        rows.add(row(item, email));
                    }
                }
                return products(rows, null);
            case "readall":
                if (type.equalsIgnoreCase("bookmarks")) {
                    for (String id : marked) {
                        Item item = find(id);
                        if (item != null && (!p.containsKey("STATUS") || item.kind == kind)) {
                            Map<String, Object> row = row(item, email);
                            row.put("business_selected_id", item.id);
                            row.put("business_id", String.valueOf(rows.size() + 1));
                            rows.add(row);
                        }
                    }
                    return products(rows, null);
                }
                return products(of(kind, type, null, email), null);
            case "image":
                return products(of(1, "", type.equalsIgnoreCase("bookmarks") ? marked : null, email), categories());
            case "video":
                return products(of(2, "", null, email), categories());
            case "all_image":
                return products(of(1, type, null, email), null);
            case "bookmark_all_image":
                return products(of(1, type, marked, email), null);
            case "all_video":
                return products(of(2, type, null, email), null);
            case "likes":
                set(likes, p.getOrDefault("new_id", "")).add(email);
                return "{\"success\":1}";
            case "unlikes":
                set(likes, p.getOrDefault("new_id", "")).remove(email);
                return "{\"success\":1}";
            case "addbookmark":
                marked.add(p.getOrDefault("new_id", ""));
                return "{\"success\":1}";
            case "deletebookmark":
                marked.remove(p.getOrDefault("new_id", ""));
                return "{\"success\":1}";
            case "addcategorychoice":
                choices(email).add(p.getOrDefault("new_cate", ""));
                return "success";
            case "deletecategorychoice":
                choices(email).remove(p.getOrDefault("new_cate", ""));
                return "\"success\"";
            case "getquestion":
                if (p.getOrDefault("email", "").equals(READER)) {
                    rows.add(question("1", "When do the results come out?", base + "img/q1.png", "Counting ends on Friday evening.", base + "img/a1.png", "1"));
                    rows.add(question("2", "Can I read older stories?", "", "", "", "0"));
                }
                return products(rows, null);
            case "readnoti":
                for (int number = 1; number <= 3; number++) {
                    rows.add(map("notify_id", String.valueOf(number), "notify_head", "Notice " + number,
                            "notify_message", "New stories in " + CATEGORIES[number] + ".", "notify_date", "2026-12-0" + number, "notify_status", "1"));
                }
                return products(rows, null);
            default:
                return null;
        }
    }

    /** Items of a kind, of one category unless type is empty, among the given ids unless null. */
    List<Map<String, Object>> of(int kind, String type, Set<String> ids, String email) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Item item : items) {
            if (item.kind == kind && (type.isEmpty() || item.type.equalsIgnoreCase(type)) && (ids == null || ids.contains(item.id))) {
                rows.add(row(item, email));
            }
        }
        return rows;
    }

    Map<String, Object> row(Item item, String email) {
        Set<String> likers = set(likes, item.id);
        return map("business_id", item.id, "business_heading", item.heading, "business_message", item.message,
                "business_media", item.media, "business_source", item.source, "business_type", item.type,
                "business_status", likers.contains(email) ? "1" : "0",
                "bookmarks_status", set(bookmarks, email).contains(item.id) ? "1" : "0",
                "business_likes", String.valueOf(item.likes + likers.size()));
    }

    Map<String, Object> question(String id, String title, String image, String answer, String answerImage, String status) {
        return map("question_id", id, "question_title", title, "question_description", "Asked by " + READER + ".",
                "question_image", image, "question_date", "2026-12-0" + id, "email_id", READER,
                "question_answer_desc", answer, "question_answer_image", answerImage,
                "question_answer_date", status.equals("1") ? "2026-12-05" : "", "question_status", status);
    }

    List<Map<String, Object>> categories() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String category : CATEGORIES) {
            rows.add(map("catname", category, "catsource", base + "img/" + category + ".png"));
        }
        return rows;
    }

    String products(List<Map<String, Object>> rows, List<Map<String, Object>> category) {
        Map<String, Object> reply = map("success", rows.isEmpty() ? 0 : 1, "products", rows);
        if (category != null) {
            reply.put("category", category);
        }
        return gson.toJson(reply);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
