package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * reader.example: the book API, POST /action.ashx/soonaction/3009..3016 with a JSON object of
 * parameters, answered from books.json, book_types.json and tags.json. Pages count from 1; a
 * chapter goes out as its heading line and its text, gzipped and then Base64-encoded, as
 * BookChapter.getContent() decodes.
 * GET /help.html is the help page.
 */
final class ReaderHost implements HttpHandler {

    private final JSONArray books = JSON.parseArray(StubServer.readData("books.json"));
    private final JSONArray types = JSON.parseArray(StubServer.readData("book_types.json"));
    private final JSONArray tags = JSON.parseArray(StubServer.readData("tags.json"));

    private static final String PREFIX = "/action.ashx/soonaction/";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/help.html")) {
            // the help page my center opens
            StubServer.sendFile(exchange, new File("stubs/server/data/help.html"), "text/html; charset=UTF-8");
            return;
        }
        String action = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
        JSONObject request = StubServer.readJson(exchange);
        JSONObject book = findBook(request.getIntValue("BookId"));
        if (book == null && Arrays.asList("3009", "3010", "3011", "3013").contains(action)) {
            StubServer.send(exchange, 404, "no book " + request.get("BookId"));
            return;
        }
        Object reply;
        switch (action) {
            case "3009":
                reply = detail(book);
                break;
            case "3010":
                reply = recommendations(book);
                break;
            case "3011":
                reply = page(chapters(book, 0, false), request);
                break;
            case "3012":
                reply = page(booksWhere(request.getIntValue("TagId"), request.getIntValue("BookType"), null), request);
                break;
            case "3013": {
                List<Object> range = chapters(book, request.getIntValue("StartOrder"), true);
                int count = request.getIntValue("Count");
                JSONObject r = new JSONObject();
                r.put("List", range.subList(0, Math.min(count, range.size())));
                r.put("HasNext", range.size() > count ? 1 : 0);
                reply = r;
                break;
            }
            case "3014":
                reply = page(types, request);
                break;
            case "3015":
                reply = page(tagBooks(request.getIntValue("Count")), request);
                break;
            case "3016": {
                String key = request.getString("SearchKey");
                reply = page(key == null || key.isEmpty() ? new ArrayList<>() : booksWhere(0, 0, key), request);
                break;
            }
            default:
                StubServer.send(exchange, 404, "no action " + path);
                return;
        }
        StubServer.sendJson(exchange, reply);
    }

    private JSONObject findBook(int id) {
        for (int i = 0; i < books.size(); i++) {
            if (books.getJSONObject(i).getIntValue("BookId") == id) {
                return books.getJSONObject(i);
            }
        }
        return null;
    }

    /** The books with the tag, of the type, or whose name or author holds the key; 0 and null match all. */
    private List<Object> booksWhere(int tagId, int bookType, String key) {
        List<Object> found = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            JSONObject b = books.getJSONObject(i);
            boolean keyHit = key == null || contains(b.getString("Name"), key) || contains(b.getString("Author"), key);
            if ((tagId == 0 || b.getJSONArray("Tags").contains(tagId))
                    && (bookType == 0 || b.getIntValue("BookType") == bookType) && keyHit) {
                found.add(baseInfo(b, "AuthorName"));
            }
        }
        return found;
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    private static JSONObject baseInfo(JSONObject book, String authorKey) {
        JSONObject o = new JSONObject();
        o.put("BookId", book.get("BookId"));
        o.put("Name", book.get("Name"));
        o.put("Desc", book.get("Desc"));
        o.put("AuthorId", book.get("AuthorId"));
        o.put(authorKey, book.get("Author"));
        o.put("Cover", "http://reader.example/cover/" + book.get("BookId") + ".png");
        return o;
    }

    private JSONObject detail(JSONObject book) {
        JSONObject o = baseInfo(book, "Author");
        JSONArray chapters = book.getJSONArray("Chapters");
        long length = 0;
        for (int i = 0; i < chapters.size(); i++) {
            length += chapters.getJSONObject(i).getString("Text").length();
        }
        o.put("BookLength", length);
        o.put("ChapterCount", chapters.size());
        o.put("LatestChapterName", chapters.getJSONObject(chapters.size() - 1).get("Name"));
        for (String k : new String[] {"UpdateTime", "UploadTime", "Score", "Free"}) {
            o.put(k, book.get(k));
        }
        for (int i = 0; i < types.size(); i++) {
            if (types.getJSONObject(i).getIntValue("BookTypeId") == book.getIntValue("BookType")) {
                o.put("BookTypeName", types.getJSONObject(i).get("Name"));
            }
        }
        JSONArray bookTags = new JSONArray();
        for (int i = 0; i < tags.size(); i++) {
            JSONObject t = tags.getJSONObject(i);
            if (book.getJSONArray("Tags").contains(t.getIntValue("TagId"))) {
                JSONObject tag = new JSONObject();
                tag.put("TagId", String.valueOf(t.get("TagId")));
                tag.put("TagName", t.get("TagName"));
                bookTags.add(tag);
            }
        }
        o.put("Tags", bookTags);
        return o;
    }

    /** Other books that share a tag or the type with this one. */
    private JSONObject recommendations(JSONObject book) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < books.size(); i++) {
            JSONObject b = books.getJSONObject(i);
            boolean shared = b.getIntValue("BookType") == book.getIntValue("BookType");
            for (Object tag : b.getJSONArray("Tags")) {
                shared |= book.getJSONArray("Tags").contains(tag);
            }
            if (shared && b != book) {
                JSONObject r = new JSONObject();
                r.put("BookId", b.get("BookId"));
                r.put("Name", b.get("Name"));
                r.put("Cover", "http://reader.example/cover/" + b.get("BookId") + ".png");
                list.add(r);
            }
        }
        JSONObject o = new JSONObject();
        o.put("List", list);
        return o;
    }

    /** The chapters after order `after` (orders count from 1), with their encoded text if asked. */
    private static List<Object> chapters(JSONObject book, int after, boolean withText) throws IOException {
        JSONArray source = book.getJSONArray("Chapters");
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(0, after); i < source.size(); i++) {
            JSONObject c = source.getJSONObject(i);
            JSONObject o = new JSONObject();
            o.put("ChapterId", book.getIntValue("BookId") * 1000 + i + 1);
            o.put("ChapterOrder", i + 1);
            o.put("Name", c.get("Name"));
            o.put("VolumeName", c.get("Volume"));
            o.put("Free", book.get("Free"));
            if (withText) {
                o.put("Content", encode(c.getString("Name") + "\n" + c.getString("Text") + "\n"));
            }
            list.add(o);
        }
        return list;
    }

    private static String encode(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** Each tag that has books, with at most `count` of them. */
    private List<Object> tagBooks(int count) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            JSONObject t = tags.getJSONObject(i);
            List<Object> tagged = booksWhere(t.getIntValue("TagId"), 0, null);
            if (!tagged.isEmpty()) {
                JSONObject o = new JSONObject();
                o.put("TagId", t.get("TagId"));
                o.put("TagName", t.get("TagName"));
                o.put("Books", tagged.subList(0, Math.min(count, tagged.size())));
                list.add(o);
            }
        }
        return list;
    }

    /** One page of the list (PageIndex from 1, PageSize) with HasNext. */
    private static JSONObject page(List<Object> all, JSONObject request) {
        int size = request.getIntValue("PageSize");
        int from = Math.max(0, (request.getIntValue("PageIndex") - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject o = new JSONObject();
        o.put("List", from < to ? all.subList(from, to) : new ArrayList<>());
        o.put("HasNext", to < all.size() ? 1 : 0);
        return o;
    }
}
