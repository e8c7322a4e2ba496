package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * cartoon.example: the comics API over cartoons.json, POST /cartoon/list (CatId, PageIndex from 1,
 * PageSize), /cartoon/chapters (ComicId) and /cartoon/chapter (ComicId, ChapterId) with a JSON
 * object of parameters; GET /images/NAME serves the placeholder images in data/comics. A chapter's
 * id is the comic's id times 100 plus its number; each chapter shows the three page images.
 */
final class CartoonHost implements HttpHandler {

    private static final String IMAGES = "http://cartoon.example/images/";
    private static final int PAGES = 3;

    private final JSONArray comics = JSON.parseArray(StubServer.readData("cartoons.json"));

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            sendImage(exchange, path.substring("/images/".length()));
            return;
        }
        JSONObject p = StubServer.readJson(exchange);
        JSONObject comic = find(p.getIntValue("ComicId"));
        JSONObject reply = new JSONObject();
        if (path.equals("/cartoon/list")) {
            reply.put("List", page(p.getIntValue("CatId"), p.getIntValue("PageIndex"), p.getIntValue("PageSize")));
        } else if (path.equals("/cartoon/chapters") && comic != null) {
            reply.put("List", chapters(comic));
        } else if (path.equals("/cartoon/chapter") && comic != null
                && chapterNumber(comic, p.getIntValue("ChapterId")) > 0) {
            reply = chapter(comic, p.getIntValue("ChapterId"));
        } else {
            StubServer.send(exchange, 404, "nothing at " + path + " for " + p);
            return;
        }
        StubServer.sendJson(exchange, reply);
    }

    private JSONObject find(int comicId) {
        for (int i = 0; i < comics.size(); i++) {
            if (comics.getJSONObject(i).getIntValue("ComicId") == comicId) {
                return comics.getJSONObject(i);
            }
        }
        return null;
    }

    /** The comics of the category (0: all) on that page. */
    private List<Object> page(int catId, int pageIndex, int pageSize) {
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < comics.size(); i++) {
            JSONObject c = comics.getJSONObject(i);
            if (catId == 0 || c.getIntValue("CatId") == catId) {
                JSONObject o = new JSONObject();
                for (String k : new String[] {"ComicId", "Name", "Author", "Description", "IsEnd", "IsUpdate"}) {
                    o.put(k, c.get(k));
                }
                JSONArray names = c.getJSONArray("Chapters");
                o.put("NewestChapterName", names.get(names.size() - 1));
                o.put("NewestChapterId", c.getIntValue("ComicId") * 100 + names.size());
                o.put("Cover", IMAGES + "cover.png");
                all.add(o);
            }
        }
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        return from < all.size() ? all.subList(from, Math.min(all.size(), from + pageSize)) : new ArrayList<>();
    }

    private static List<Object> chapters(JSONObject comic) {
        JSONArray names = comic.getJSONArray("Chapters");
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            JSONObject o = new JSONObject();
            o.put("ChapterId", String.valueOf(comic.getIntValue("ComicId") * 100 + i + 1));
            o.put("ChapterName", names.get(i));
            list.add(o);
        }
        return list;
    }

    /** The chapter's number from 1, or 0 when the comic has no such chapter. */
    private static int chapterNumber(JSONObject comic, int chapterId) {
        int n = chapterId - comic.getIntValue("ComicId") * 100;
        return n >= 1 && n <= comic.getJSONArray("Chapters").size() ? n : 0;
    }

    private static JSONObject chapter(JSONObject comic, int chapterId) {
        JSONObject o = new JSONObject();
        o.put("ComicId", comic.get("ComicId"));
        o.put("ChapterId", chapterId);
        o.put("ChapterName", comic.getJSONArray("Chapters").get(chapterNumber(comic, chapterId) - 1));
        List<Object> images = new ArrayList<>();
        for (int i = 1; i <= PAGES; i++) {
            JSONObject image = new JSONObject();
            image.put("ImageId", chapterId + "-" + i);
            image.put("MobileImgUrl", IMAGES + "page" + i + ".png");
            image.put("MobileImgWidth", 60);
            image.put("MobileImgHeight", 80);
            image.put("MobileFileSize", new File("stubs/server/data/comics/page" + i + ".png").length());
            image.put("ImgNum", i);
            images.add(image);
        }
        o.put("List", images);
        return o;
    }

    private static void sendImage(HttpExchange exchange, String name) throws IOException {
        File file = new File("stubs/server/data/comics", name);
        if (name.contains("/") || !file.isFile()) {
            StubServer.send(exchange, 404, "no image " + name);
            return;
        }
        StubServer.sendFile(exchange, file, "image/png");
    }
}
