/*
 * Stand-in for the app's own backend, used by tests and the launcher only: the draw area's
 * endpoints, computed from the data (stub-data.json and stub-data-draw.json) and what was sent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Backend.arr;
import static stubserver.Backend.contains;
import static stubserver.Backend.fail;
import static stubserver.Backend.num;
import static stubserver.Backend.ok;
import static stubserver.Backend.str;

final class DrawEndpoints {

    private final Backend b;

    DrawEndpoints(Backend b) {
        this.b = b;
    }

    void register() {
        // the picture-book player
        b.on("program/detail", this::detail);
        b.on("otherAnchor/pictureBooks", this::otherVersions);
        b.on("program/otherProgram", this::sameAnchor);
        b.on("recommend/program", this::recommend);
        b.on("v110/anchorAlbumProgramList", this::albumPrograms);
        b.on("commentlist", this::comments);
        b.onUser("audience/comment", this::comment);
        b.onUser("anchor/reply", this::reply);
        b.on("playpresentation", this::played);
        b.onUser("v110/programEventPresentation", this::events);
        // the draw tab's lists
        b.on("picture/classificationlist", this::categoryPrograms);
        b.on("picture/newvoicelist", this::newVoices);
        b.on("monther/concernList", this::motherCare);
        b.on("anchor/anchorList", this::anchors);
        b.on("anchor/anchorDetails", this::anchorDetail);
        b.onUser("anchor/follow", r -> follow(r, true));
        b.onUser("my/cancel", r -> follow(r, false));
        // search (its first page, picture/searchinit, is the home area's)
        b.on("picture/search", this::search);
        // a book's introduction and its recorded versions
        b.on("record/picturedetails", this::bookDetail);
        b.on("record/picturemorelist", this::bookPrograms);
        // parent-child videos
        b.on("microvideo/details", this::videoDetail);
        b.on("microvideo/getmicrovideolist", this::otherVideos);
        b.on("microvideo/getlist", this::memberVideos);
        b.onUser("program/like", r -> like(r, "1"));
        b.onUser("my/cancelPraise", r -> like(r, "0"));
        b.onUser("program/collect", this::collect);
        // albums
        b.on("anchor/anchorAlbumProgramList", this::albumList);
        b.on("anchor/anchorAlbum", this::anchorAlbums);
        b.onUser("album/subscribe", r -> subscribe(r, "1"));
        b.onUser("my/cancelSubscribe", r -> subscribe(r, "0"));
    }

    // ---- rows as the app reads them ----

    private JsonObject programRow(JsonObject p) {
        JsonObject book = b.find("books", "bookId", str(p, "bookId"));
        if (book == null) {
            // an original reading of imported pictures: no book, the pages are the program's own
            book = new JsonObject();
            book.add("pages", arr(p, "pages"));
        }
        JsonObject anchor = b.find("users", "memberId", str(p, "memberId"));
        String id = str(p, "programId");
        JsonObject o = new JsonObject();
        o.addProperty("programId", id);
        o.addProperty("programName", str(p, "programName").isEmpty() ? str(book, "bookName") : str(p, "programName"));
        o.addProperty("bookName", str(book, "bookName"));
        o.addProperty("cover", str(p, "cover").isEmpty() ? str(book, "cover") : str(p, "cover"));
        o.addProperty("playTime", str(p, "playTime"));
        o.addProperty("isOriginal", str(book, "isOriginal"));
        o.addProperty("isFine", str(p, "isFine"));
        o.addProperty("tag", str(book, "tag"));
        o.addProperty("nickName", str(anchor, "nickName"));
        o.addProperty("photo", str(anchor, "photo"));
        o.addProperty("authentication", str(anchor, "authentication"));
        o.addProperty("playNum", num(p, "playNum"));
        o.addProperty("likeNum", String.valueOf(num(p, "likeNum")));
        o.addProperty("commentNum", b.where("comments", "programId", id).size());
        o.addProperty("collectionNum", num(p, "collectionNum"));
        return o;
    }

    private JsonObject commentRow(JsonObject c) {
        JsonObject u = b.find("users", "memberId", str(c, "memberId"));
        JsonObject o = new JsonObject();
        o.addProperty("commentId", str(c, "commentId"));
        o.addProperty("memberId", str(c, "memberId"));
        o.addProperty("nickName", str(u, "nickName"));
        o.addProperty("photo", str(u, "photo"));
        o.addProperty("content", str(c, "content"));
        o.addProperty("commentTime", str(c, "commentTime"));
        o.addProperty("replyContent", str(c, "replyContent"));
        o.addProperty("replyTime", str(c, "replyTime"));
        return o;
    }

    /** Comments of a program, newest first. */
    private List<JsonObject> commentsOf(String programId) {
        return commentsOf("programId", programId);
    }

    /** Comments of a program (key programId) or of a video (key videoId), newest first. */
    private List<JsonObject> commentsOf(String key, String id) {
        List<JsonObject> list = b.where("comments", key, id);
        list.sort(Comparator.comparing((JsonObject c) -> str(c, "commentTime")).reversed());
        return list;
    }

    /** Other programs of the same book, most played first. */
    private List<JsonObject> versions(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.where("programs", "bookId", str(p, "bookId"))) {
            if (!str(o, "programId").equals(str(p, "programId"))) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> num(o, "playNum")).reversed());
        return out;
    }

    /** Programs of other books of the same age, most played first. */
    private List<JsonObject> recommended(JsonObject p) {
        JsonObject book = b.find("books", "bookId", str(p, "bookId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.all("programs")) {
            JsonObject other = b.find("books", "bookId", str(o, "bookId"));
            if (!str(o, "bookId").equals(str(p, "bookId")) && str(other, "ageId").equals(str(book, "ageId"))) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> num(o, "playNum")).reversed());
        return out;
    }

    private static int seconds(String time) {
        int s = 0;
        for (String part : time.split(":")) {
            s = s * 60 + Integer.parseInt(part.trim());
        }
        return s;
    }

    private static String clock(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private static JsonArray rows(List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> row, int max) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < Math.min(max, items.size()); i++) {
            a.add(row.apply(items.get(i)));
        }
        return a;
    }

    private static JsonObject under(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    // ---- the player ----

    private JsonObject detail(Backend.Req r) {
        JsonObject p = b.find("programs", "programId", r.get("programId"));
        if (p == null) {
            return fail("节目不存在");
        }
        String id = str(p, "programId");
        JsonObject book = b.find("books", "bookId", str(p, "bookId"));
        JsonObject anchor = b.find("users", "memberId", str(p, "memberId"));
        JsonObject album = b.find("albums", "albumId", str(p, "albumId"));
        JsonObject viewer = r.user;
        JsonObject o = programRow(p);
        o.addProperty("programCover", str(o, "cover"));
        o.addProperty("brief", str(book, "bookDesc"));
        o.addProperty("bookId", str(book, "bookId"));
        o.addProperty("isOriginal", Integer.parseInt(str(book, "isOriginal").isEmpty() ? "0" : str(book, "isOriginal")));
        o.addProperty("programPlayNum", String.valueOf(num(p, "playNum")));
        o.addProperty("audio", str(p, "audio"));
        o.addProperty("palyDirection", 1);
        o.addProperty("jd", str(book, "jd"));
        o.addProperty("taobao", str(book, "taobao"));
        o.addProperty("dangdang", str(book, "dangdang"));
        o.addProperty("isLike", viewer != null && contains(arr(viewer, "likes"), id) ? 1 : 0);
        o.addProperty("isCollection", viewer != null && contains(arr(viewer, "collections"), id) ? 1 : 0);
        // the anchor
        o.addProperty("memberId", str(anchor, "memberId"));
        o.addProperty("memberDesc", str(anchor, "desc"));
        o.addProperty("star", 4.5);
        o.addProperty("isMember", "1".equals(str(anchor, "authentication")) ? 1 : 0);
        o.addProperty("isConcern", viewer != null && contains(arr(viewer, "follows"), str(anchor, "memberId")) ? 1 : 0);
        List<JsonObject> own = b.where("programs", "memberId", str(anchor, "memberId"));
        int plays = 0;
        int likes = 0;
        int comments = 0;
        for (JsonObject q : own) {
            plays += num(q, "playNum");
            likes += num(q, "likeNum");
            comments += b.where("comments", "programId", str(q, "programId")).size();
        }
        o.addProperty("memberPlayNum", plays);
        o.addProperty("memberLikeNum", String.valueOf(likes));
        o.addProperty("memberCommentNum", String.valueOf(comments));
        o.addProperty("albumNum", String.valueOf(b.where("albums", "memberId", str(anchor, "memberId")).size()));
        o.addProperty("memberIsVideo", "0");
        // the album
        List<JsonObject> albumPrograms = b.where("programs", "albumId", str(album, "albumId"));
        int albumPlays = 0;
        for (JsonObject q : albumPrograms) {
            albumPlays += num(q, "playNum");
        }
        o.addProperty("albumId", str(album, "albumId"));
        o.addProperty("albumName", str(album, "albumName"));
        o.addProperty("albumDesc", str(album, "albumDesc"));
        o.addProperty("cover", str(album, "cover"));
        o.addProperty("playNum", albumPlays);
        o.addProperty("programNum", albumPrograms.size());
        o.addProperty("isSubscribe", viewer != null && contains(arr(viewer, "subscribes"), str(album, "albumId")) ? 1 : 0);
        // pages: each page's switchTime is where it ends (the next page's start, the last one the
        // program's length); an original program's own pages end where their audio (ms) adds up to
        // by then (a program of imported pictures keeps its own pages, even with a book of its own)
        boolean ownPages = Backend.usersOwn(book);
        JsonArray pages = arr(ownPages ? p : book, "pages");
        JsonArray pics = new JsonArray();
        int ms = 0;
        for (int i = 0; i < pages.size(); i++) {
            JsonObject page = pages.get(i).getAsJsonObject();
            ms += num(page, "audioTime");
            int end = ownPages ? ms / 1000 : i + 1 < pages.size() ? num(pages.get(i + 1).getAsJsonObject(), "switchTime") : seconds(str(p, "playTime"));
            JsonObject pic = new JsonObject();
            pic.addProperty("pic", ownPages ? str(page, "fileId") : str(page, "pic"));
            pic.addProperty("pageNo", i + 1);
            pic.addProperty("bookId", str(book, "bookId"));
            pic.addProperty("subtitle", ownPages ? str(page, "subtitle") : str(page, "text"));
            pic.addProperty("switchTime", clock(end));
            pics.add(pic);
        }
        o.add("pics", pics);
        o.add("bigpics", pics.deepCopy());
        o.addProperty("pageNum", pics.size());
        // other versions, recommendations, the latest comments
        List<JsonObject> versions = versions(p);
        o.addProperty("memberNum", versions.size());
        o.add("program", rows(versions, this::programRow, 3));
        o.add("recommend", rows(recommended(p), this::programRow, 3));
        List<JsonObject> all = commentsOf(id);
        o.addProperty("commentNum", all.size());
        // one more than the three the page shows, so that it offers "more"
        o.add("commentList", rows(all, this::commentRow, 4));
        return ok(o);
    }

    private JsonObject otherVersions(Backend.Req r) {
        JsonObject p = b.find("programs", "programId", r.get("programId"));
        if (p == null) {
            return fail("节目不存在");
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject o : versions(p)) {
            items.add(programRow(o));
        }
        return ok(under("member", Backend.page(items, r, 20)));
    }

    private JsonObject sameAnchor(Backend.Req r) {
        JsonObject p = b.find("programs", "programId", r.get("programId"));
        if (p == null) {
            return fail("节目不存在");
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject o : b.where("programs", "memberId", str(p, "memberId"))) {
            if (o != p) {
                items.add(programRow(o));
            }
        }
        return ok(under("program", Backend.page(items, r, 20)));
    }

    private JsonObject recommend(Backend.Req r) {
        JsonObject p = b.find("programs", "programId", r.get("programId"));
        if (p == null) {
            return fail("节目不存在");
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject o : recommended(p)) {
            items.add(programRow(o));
        }
        return ok(under("program", Backend.page(items, r, 20)));
    }

    private JsonObject albumPrograms(Backend.Req r) {
        JsonObject album = b.find("albums", "albumId", r.get("albumId"));
        if (album == null) {
            return fail("专辑不存在");
        }
        List<JsonObject> programs = b.where("programs", "albumId", str(album, "albumId"));
        programs.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject o : programs) {
            JsonObject row = programRow(o);
            for (String key : new String[]{"playNum", "commentNum", "collectionNum"}) {
                row.addProperty(key, row.get(key).getAsString());
            }
            items.add(row);
        }
        JsonObject body = under("program", Backend.page(items, r, 20));
        body.addProperty("albumName", str(album, "albumName"));
        return ok(body);
    }

    // ---- reviews ----

    private JsonObject comments(Backend.Req r) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject c : commentsOf(commentKey(r), r.get("businessId"))) {
            items.add(commentRow(c));
        }
        return ok(under("commentList", Backend.page(items, r, 20)));
    }

    private JsonObject comment(Backend.Req r) {
        String content = r.get("content");
        if (target(r) == null) {
            return fail("节目不存在");
        }
        if (content.isEmpty()) {
            return fail("请输入评论内容");
        }
        for (JsonElement w : b.list("badWords")) {
            if (content.contains(w.getAsString())) {
                return fail("您上传的内容中包含不当词语，请修改！");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", b.newId("comments", "commentId", "cm"));
        c.addProperty(commentKey(r), r.get("businessId"));
        c.addProperty("memberId", str(r.user, "memberId"));
        c.addProperty("content", content);
        c.addProperty("commentTime", Backend.now());
        c.addProperty("replyContent", "");
        c.addProperty("replyTime", "");
        b.list("comments").add(c);
        return ok(commentRow(c));
    }

    /** Only the program's anchor answers a comment of it. */
    private JsonObject reply(Backend.Req r) {
        JsonObject c = b.find("comments", "commentId", r.get("commentId"));
        JsonObject p = c == null ? null : c.has("videoId")
                ? b.find("videos", "videoId", str(c, "videoId")) : b.find("programs", "programId", str(c, "programId"));
        if (p == null) {
            return fail("评论不存在");
        }
        if (!str(p, "memberId").equals(str(r.user, "memberId"))) {
            return fail("只有主播可以回复");
        }
        if (r.get("content").isEmpty()) {
            return fail("请输入回复内容");
        }
        c.addProperty("replyContent", r.get("content"));
        c.addProperty("replyTime", Backend.now());
        return ok(commentRow(c));
    }

    /** type 4 is a video, 2 a story, any other a program. */
    private static String commentKey(Backend.Req r) {
        return kind(r)[1];
    }

    /** By type: the table, its id and the user's like and collect lists (4 a video, 2 a story, else a program). */
    private static String[] kind(Backend.Req r) {
        switch (r.num("type", 1)) {
            case 4:
                return new String[]{"videos", "videoId", "videoLikes", "videoCollections"};
            case 2:
                return new String[]{"stories", "storyId", "storyLikes", "storyCollections"};
            default:
                return new String[]{"programs", "programId", "likes", "collections"};
        }
    }

    /** The program, story or video a like, collect, comment or play is about. */
    private JsonObject target(Backend.Req r) {
        return b.find(kind(r)[0], kind(r)[1], r.get("businessId"));
    }

    // ---- what the player reports ----

    private JsonObject played(Backend.Req r) {
        JsonObject p = target(r);
        if (p == null) {
            return fail("节目不存在");
        }
        p.addProperty("playNum", num(p, "playNum") + 1);
        if (r.user != null && p.has("programId")) {
            JsonArray history = arr(r.user, "history");
            for (int i = history.size() - 1; i >= 0; i--) {
                if (str(p, "programId").equals(history.get(i).getAsString())) {
                    history.remove(i);
                }
            }
            history.add(str(p, "programId"));
            b.recordPlay(r.user, 1, str(p, "programId"));
        }
        return ok(new JsonObject());
    }

    /** The like, collect, follow and album-subscribe toggles of one visit, sent together on leaving. */
    private JsonObject events(Backend.Req r) {
        JsonObject p = b.find("programs", "programId", r.get("businessId"));
        if (p == null && !r.get("businessId").isEmpty()) {
            return fail("节目不存在");
        }
        // the anchor's page sends no program
        if (p != null) {
            String id = str(p, "programId");
            int likeChange = toggle(arr(r.user, "likes"), id, r.get("isLike"));
            p.addProperty("likeNum", num(p, "likeNum") + likeChange);
            int collectChange = toggle(arr(r.user, "collections"), id, r.get("isCollect"));
            p.addProperty("collectionNum", num(p, "collectionNum") + collectChange);
        }
        if (!r.get("memberId").equals(str(r.user, "memberId")) && b.find("users", "memberId", r.get("memberId")) != null) {
            toggle(arr(r.user, "follows"), r.get("memberId"), r.get("isFollow"));
        }
        if (!r.get("subscribe").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(r.get("subscribe")).getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                JsonObject album = b.find("albums", "albumId", str(s, "albumId"));
                if (album != null) {
                    int change = toggle(arr(r.user, "subscribes"), str(album, "albumId"), str(s, "isSubscribe"));
                    album.addProperty("subscribeNum", num(album, "subscribeNum") + change);
                }
            }
        }
        return ok(new JsonObject());
    }

    /** "1" adds value to the list, "0" takes it out, anything else leaves it; the change in size. */
    static int toggle(JsonArray list, String value, String state) {
        boolean has = contains(list, value);
        if ("1".equals(state) && !has) {
            list.add(value);
            return 1;
        }
        if ("0".equals(state) && has) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (value.equals(list.get(i).getAsString())) {
                    list.remove(i);
                }
            }
            return -1;
        }
        return 0;
    }

    // ---- the draw tab's lists ----

    private List<JsonObject> newestFirst(List<JsonObject> programs) {
        programs.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        return programs;
    }

    private JsonObject programPage(List<JsonObject> programs, Backend.Req r) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject o : newestFirst(programs)) {
            items.add(programRow(o));
        }
        return ok(under("program", Backend.page(items, r, 20)));
    }

    /** Programs of the category's books (any category for the all-books one) and of the age. */
    private JsonObject categoryPrograms(Backend.Req r) {
        JsonObject c = b.find("categories", "categoryId", r.get("categoryId"));
        if (c == null) {
            return fail("分类不存在");
        }
        JsonObject age = b.find("ages", "ageId", r.get("ageRange"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : b.all("programs")) {
            JsonObject book = b.find("books", "bookId", str(p, "bookId"));
            boolean ofCategory = Backend.flag(c, "all") || str(c, "categoryId").equals(str(book, "categoryId"));
            boolean ofAge = age == null || Backend.flag(age, "all") || str(age, "ageId").equals(str(book, "ageId"));
            if (ofCategory && ofAge) {
                out.add(p);
            }
        }
        return programPage(out, r);
    }

    private JsonObject newVoices(Backend.Req r) {
        return programPage(b.all("programs"), r);
    }

    private JsonObject motherCare(Backend.Req r) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject book : b.all("books")) {
            if (Backend.flag(book, "motherCare")) {
                JsonObject o = new JsonObject();
                o.addProperty("bookId", str(book, "bookId"));
                o.addProperty("bookName", str(book, "bookName"));
                o.addProperty("cover", str(book, "cover"));
                items.add(o);
            }
        }
        return ok(under("book", Backend.page(items, r, 20)));
    }

    private int fans(String memberId) {
        int n = 0;
        for (JsonObject u : b.all("users")) {
            if (contains(arr(u, "follows"), memberId)) {
                n++;
            }
        }
        return n;
    }

    private JsonObject anchorRow(JsonObject u, JsonObject viewer) {
        String id = str(u, "memberId");
        JsonObject o = new JsonObject();
        o.addProperty("memberId", id);
        o.addProperty("nickName", str(u, "nickName"));
        o.addProperty("photo", str(u, "photo"));
        o.addProperty("brief", str(u, "desc"));
        o.addProperty("star", 4.5);
        o.addProperty("fansNum", fans(id));
        o.addProperty("authentication", str(u, "authentication"));
        o.addProperty("isConcern", viewer != null && contains(arr(viewer, "follows"), id) ? "1" : "0");
        return o;
    }

    /** Anchors in use, most followed first. */
    private JsonObject anchors(Backend.Req r) {
        List<JsonObject> anchors = new ArrayList<>();
        for (JsonObject u : b.all("users")) {
            if (Backend.flag(u, "isAnchor") && num(u, "isNotUse") == 0) {
                anchors.add(u);
            }
        }
        anchors.sort(Comparator.comparingInt((JsonObject u) -> fans(str(u, "memberId"))).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject u : anchors) {
            items.add(anchorRow(u, r.user));
        }
        return ok(under("member", Backend.page(items, r, 20)));
    }

    private JsonObject anchorDetail(Backend.Req r) {
        JsonObject u = b.find("users", "memberId", r.get("memberId"));
        if (u == null || !Backend.flag(u, "isAnchor")) {
            return fail("主播不存在");
        }
        JsonObject detail = anchorRow(u, r.user);
        detail.addProperty("concernNum", arr(u, "follows").size());
        detail.addProperty("userId", str(r.user, "memberId"));
        List<JsonObject> albums = b.where("albums", "memberId", str(u, "memberId"));
        albums.sort(Comparator.comparing((JsonObject a) -> str(a, "createTime")).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject a : albums) {
            List<JsonObject> programs = b.where("programs", "albumId", str(a, "albumId"));
            int plays = 0;
            for (JsonObject p : programs) {
                plays += num(p, "playNum");
            }
            JsonObject o = new JsonObject();
            o.addProperty("albumId", str(a, "albumId"));
            o.addProperty("albumName", str(a, "albumName"));
            o.addProperty("cover", str(a, "cover"));
            o.addProperty("playNum", plays);
            o.addProperty("programNum", programs.size());
            o.addProperty("isSubscribe", r.user != null && contains(arr(r.user, "subscribes"), str(a, "albumId")) ? 1 : 0);
            o.addProperty("albumType", 1);
            o.addProperty("isUser", 1);
            items.add(o);
        }
        JsonObject body = under("anchorDetail", detail);
        body.add("album", Backend.page(items, r, 20));
        body.addProperty("albumNum", albums.size());
        return ok(body);
    }

    private JsonObject follow(Backend.Req r, boolean on) {
        JsonObject u = b.find("users", "memberId", r.get("memberId"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (on && str(u, "memberId").equals(str(r.user, "memberId"))) {
            return fail("不能关注自己");
        }
        toggle(arr(r.user, "follows"), str(u, "memberId"), on ? "1" : "0");
        return ok(new JsonObject());
    }

    // ---- search ----

    /** Programs whose name, book, tag or anchor holds the text, newest first; kept in the
     * user's picture-book search history (type 1, as picture/searchinit reads it). */
    private JsonObject search(Backend.Req r) {
        String content = r.get("content");
        List<JsonObject> found = new ArrayList<>();
        if (!content.isEmpty()) {
            for (JsonObject p : b.all("programs")) {
                JsonObject row = programRow(p);
                for (String key : new String[]{"programName", "bookName", "tag", "nickName"}) {
                    if (str(row, key).contains(content)) {
                        found.add(p);
                        break;
                    }
                }
            }
            if (r.user != null) {
                JsonArray history = arr(r.user, "searches1");
                history.remove(new com.google.gson.JsonPrimitive(content));
                history.add(content);
            }
        }
        return programPage(found, r);
    }

    // ---- a book ----

    private JsonObject bookDetail(Backend.Req r) {
        JsonObject book = b.find("books", "bookId", r.get("bookId"));
        if (book == null) {
            return fail("绘本不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("bookId", str(book, "bookId"));
        o.addProperty("bookName", str(book, "bookName"));
        o.addProperty("cover", str(book, "cover"));
        o.addProperty("tag", str(book, "tag"));
        o.addProperty("dubbingNum", b.where("programs", "bookId", str(book, "bookId")).size());
        o.addProperty("pageNum", String.valueOf(arr(book, "pages").size()));
        o.addProperty("bookDesc", str(book, "bookDesc"));
        o.addProperty("authorDesc", str(book, "author"));
        o.addProperty("isOriginal", "1".equals(str(book, "isOriginal")) ? 1 : 0);
        o.addProperty("palyDirection", 1);
        JsonArray pics = new JsonArray();
        JsonArray pages = arr(book, "pages");
        for (int i = 0; i < pages.size(); i++) {
            JsonObject pic = new JsonObject();
            pic.addProperty("pic", str(pages.get(i).getAsJsonObject(), "pic"));
            pic.addProperty("pageNo", i + 1);
            pic.addProperty("bookId", str(book, "bookId"));
            pic.addProperty("subtitle", str(pages.get(i).getAsJsonObject(), "text"));
            pics.add(pic);
        }
        o.add("pics", pics);
        return ok(o);
    }

    /** The book's recorded versions, most played first. */
    private JsonObject bookPrograms(Backend.Req r) {
        List<JsonObject> programs = b.where("programs", "bookId", r.get("bookId"));
        programs.sort(Comparator.comparingInt((JsonObject o) -> num(o, "playNum")).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject o : programs) {
            items.add(programRow(o));
        }
        JsonObject body = under("program", Backend.page(items, r, 20));
        body.addProperty("programNum", items.size());
        return ok(body);
    }

    // ---- parent-child videos ----

    private JsonObject videoRow(JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("videoId", str(v, "videoId"));
        o.addProperty("videoName", str(v, "videoName"));
        o.addProperty("cover", str(v, "cover"));
        o.addProperty("playNum", num(v, "playNum"));
        o.addProperty("playTime", str(v, "playTime"));
        o.addProperty("commentNum", b.where("comments", "videoId", str(v, "videoId")).size());
        o.addProperty("collectionNum", num(v, "collectionNum"));
        o.addProperty("makeTime", str(v, "makeTime"));
        return o;
    }

    /** The member's videos but the one left out, newest first. */
    private List<JsonElement> videosOf(String memberId, String except) {
        List<JsonObject> videos = b.where("videos", "memberId", memberId);
        videos.sort(Comparator.comparing((JsonObject v) -> str(v, "makeTime")).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject v : videos) {
            if (!str(v, "videoId").equals(except)) {
                items.add(videoRow(v));
            }
        }
        return items;
    }

    private JsonObject videoDetail(Backend.Req r) {
        JsonObject v = b.find("videos", "videoId", r.get("videoId"));
        if (v == null) {
            return fail("视频不存在");
        }
        String id = str(v, "videoId");
        JsonObject anchor = b.find("users", "memberId", str(v, "memberId"));
        JsonObject o = videoRow(v);
        o.addProperty("videoDesc", str(v, "videoDesc"));
        o.addProperty("video", str(v, "video"));
        o.addProperty("isLike", r.user != null && contains(arr(r.user, "videoLikes"), id) ? 1 : 0);
        o.addProperty("isCollection", r.user != null && contains(arr(r.user, "videoCollections"), id) ? 1 : 0);
        // the video's own member answers its comments
        o.addProperty("isComment", r.user != null && str(r.user, "memberId").equals(str(anchor, "memberId")) ? 1 : 0);
        o.addProperty("memberId", str(anchor, "memberId"));
        o.addProperty("nickName", str(anchor, "nickName"));
        o.addProperty("photo", str(anchor, "photo"));
        o.addProperty("star", 4.5);
        o.addProperty("authorDesc", str(anchor, "desc"));
        Backend.Req firstThree = new Backend.Req(r.endpoint, java.util.Collections.singletonMap("rows", "3"), r.files, r.token, r.user);
        o.add("videos", Backend.page(videosOf(str(anchor, "memberId"), id), firstThree, 3));
        return ok(o);
    }

    private JsonObject otherVideos(Backend.Req r) {
        JsonObject v = b.find("videos", "videoId", r.get("videoId"));
        if (v == null) {
            return fail("视频不存在");
        }
        return ok(under("video", Backend.page(videosOf(str(v, "memberId"), str(v, "videoId")), r, 20)));
    }

    private JsonObject memberVideos(Backend.Req r) {
        if (b.find("users", "memberId", r.get("memberId")) == null) {
            return fail("用户不存在");
        }
        List<JsonElement> items = videosOf(r.get("memberId"), "");
        return ok(under("video", items.isEmpty() ? null : Backend.page(items, r, 20)));
    }

    /** A like ("1") or its cancel ("0") of a program or (type 4) a video; the new count. */
    private JsonObject like(Backend.Req r, String state) {
        JsonObject t = target(r);
        if (t == null) {
            return fail("节目不存在");
        }
        String[] kind = kind(r);
        int change = toggle(arr(r.user, kind[2]), str(t, kind[1]), state);
        t.addProperty("likeNum", num(t, "likeNum") + change);
        JsonObject o = new JsonObject();
        o.addProperty("likeNum", String.valueOf(num(t, "likeNum")));
        return ok(o);
    }

    private JsonObject collect(Backend.Req r) {
        JsonObject t = target(r);
        if (t == null) {
            return fail("节目不存在");
        }
        String[] kind = kind(r);
        int change = toggle(arr(r.user, kind[3]), str(t, kind[1]), "1");
        t.addProperty("collectionNum", num(t, "collectionNum") + change);
        return ok(new JsonObject());
    }

    // ---- albums ----

    /** An album's programs, as the album page lists them; an empty album is refused with the text the page shows. */
    private JsonObject albumList(Backend.Req r) {
        if (b.find("albums", "albumId", r.get("albumId")) != null
                && b.where("programs", "albumId", r.get("albumId")).isEmpty()) {
            return fail("该专辑中没有任何绘本节目和故事");
        }
        return albumPrograms(r);
    }

    /** The anchor's albums with the viewer's subscription. */
    private JsonObject anchorAlbums(Backend.Req r) {
        if (b.find("users", "memberId", r.get("memberId")) == null) {
            return fail("用户不存在");
        }
        List<JsonObject> albums = b.where("albums", "memberId", r.get("memberId"));
        albums.sort(Comparator.comparing((JsonObject a) -> str(a, "createTime")).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject a : albums) {
            List<JsonObject> programs = b.where("programs", "albumId", str(a, "albumId"));
            int plays = 0;
            for (JsonObject p : programs) {
                plays += num(p, "playNum");
            }
            JsonObject o = new JsonObject();
            o.addProperty("albumId", str(a, "albumId"));
            o.addProperty("albumName", str(a, "albumName"));
            o.addProperty("albumType", "1");
            o.addProperty("cover", str(a, "cover"));
            o.addProperty("programNum", String.valueOf(programs.size()));
            o.addProperty("storyNum", String.valueOf(programs.size()));
            o.addProperty("playNum", plays);
            o.addProperty("isSubscribe", r.user != null && contains(arr(r.user, "subscribes"), str(a, "albumId")) ? "1" : "0");
            o.addProperty("isUser", r.user != null && str(r.user, "memberId").equals(str(a, "memberId")) ? "1" : "0");
            items.add(o);
        }
        return ok(under("program", Backend.page(items, r, 20)));
    }

    /** Subscribes ("1") or unsubscribes ("0") an album (type 2: a story album); subscribeNum follows. */
    private JsonObject subscribe(Backend.Req r, String state) {
        JsonObject album = b.find(r.num("type", 1) == 2 ? "storyAlbums" : "albums", "albumId", r.get("businessId"));
        if (album == null) {
            return fail("专辑不存在");
        }
        int change = toggle(arr(r.user, "subscribes"), str(album, "albumId"), state);
        album.addProperty("subscribeNum", num(album, "subscribeNum") + change);
        return ok(new JsonObject());
    }
}
