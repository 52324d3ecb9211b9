/*
 * Stand-in for the app's own backend, used by tests and the launcher only: the mine area's
 * endpoints, computed from the data (stub-data.json and stub-data-mine.json) and what was sent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubserver.Backend.arr;
import static stubserver.Backend.contains;
import static stubserver.Backend.fail;
import static stubserver.Backend.flag;
import static stubserver.Backend.num;
import static stubserver.Backend.ok;
import static stubserver.Backend.str;

final class MineEndpoints {

    private final Backend b;

    MineEndpoints(Backend b) {
        this.b = b;
    }

    void register() {
        // messages: type 1 system, 2 the user's; linkType is what a tap opens (-1 nothing)
        b.onUser("my/getSysMessage", r -> messages(r, 1));
        b.onUser("my/getMessage", r -> messages(r, 2));
        b.onUser("my/getMessageDetails", this::messageDetails);
        b.onUser("my/messageReadReport", this::messageRead);
        // lists of the mine tab
        b.onUser("my/v2.0.0/playHistory", this::playHistory);
        b.onUser("my/v2.0.0/clearHistory", this::clearHistory);
        b.onUser("my/v2.0.0/likeList", this::likeList);
        b.onUser("my/v2.0.0/subscribe", this::subscribeList);
        b.onUser("my/v2.0.0/unSubscribe", this::unSubscribe);
        b.onUser("my/v2.0.0/purchase", this::purchases);
        b.onUser("my/collection", this::collections);
        b.onUser("my/cancelCollection", this::cancelCollection);
        // profile
        b.onUser("my/editinit", this::editInit);
        b.onUser("my/editsubmit", this::editSubmit);
        b.onUser("my/uploadPhoto", this::uploadPhoto);
        // score and daily sign-in
        b.onUser("my/integral", this::score);
        b.onUser("my/integralSign", this::sign);
        // my works: albums
        b.onUser("my/getalbumlist", this::myAlbums);
        b.onUser("my/deletetalbum", this::deleteAlbum);
        b.onUser("record/releasealbum", this::releaseAlbum);
        b.onUser("record/deitalbuminit", this::editAlbumInit);
        b.onUser("record/deitalbum", this::editAlbum);
        b.onUser("record/albumdetails", this::albumDetails);
        b.onUser("record/cancelPublication", this::cancelPublication);
        b.onUser("my/deletetAlbumProgram", this::deleteProgram);
        b.onUser("my/programEditInit", this::programEditInit);
        b.onUser("my/editProgram", this::editProgram);
        // my micro videos (table "videos"; operation 0 unpublished, 2 published unless the row says otherwise)
        b.onUser("my/getmicrovideo", this::myVideos);
        b.onUser("video/deletevideo", this::deleteVideo);
        b.onUser("microVideo/releaseVideo", this::releaseVideo);
        b.onUser("microVideo/editInit", this::videoEditInit);
        b.onUser("video/editvideo", this::editVideo);
        b.onUser("video/createvideo", this::createVideo);
        // my works: drafts (saved by record/saveLocal)
        b.onUser("my/unpublishedList", this::drafts);
        b.onUser("my/deleteUnpublished", this::deleteDraft);
        // complaints about a work, course or comment
        b.on("complaint/init", this::complaintInit);
        b.onUser("complaint/submit", this::complaintSubmit);
    }

    // ---- messages ----

    private List<JsonObject> messagesOf(JsonObject user, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : b.where("messages", "memberId", str(user, "memberId"))) {
            if (num(m, "type") == type) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparing((JsonObject m) -> str(m, "time")).reversed());
        return out;
    }

    private int unread(JsonObject user, int type) {
        int n = 0;
        for (JsonObject m : messagesOf(user, type)) {
            n += flag(m, "read") ? 0 : 1;
        }
        return n;
    }

    private JsonObject messages(Backend.Req r, int type) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : messagesOf(r.user, type)) {
            JsonObject o = new JsonObject();
            o.addProperty("title", str(m, "title"));
            o.addProperty("content", str(m, "content"));
            o.addProperty("time", str(m, "time"));
            o.addProperty("isRead", flag(m, "read") ? 1 : 0);
            o.addProperty("type", m.has("linkType") ? num(m, "linkType") : -1);
            o.addProperty("businessId", str(m, "businessId"));
            o.addProperty("pushLogId", str(m, "msgId"));
            items.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("sysMessage", unread(r.user, 1));
        body.addProperty("myMessage", unread(r.user, 2));
        body.add("message", Backend.page(items, r, 20));
        return ok(body);
    }

    private JsonObject ownMessage(Backend.Req r) {
        JsonObject m = b.find("messages", "msgId", r.get("messageId"));
        return m != null && str(m, "memberId").equals(str(r.user, "memberId")) ? m : null;
    }

    /** Reading a message's detail marks it read. */
    private JsonObject messageDetails(Backend.Req r) {
        JsonObject m = ownMessage(r);
        if (m == null) {
            return fail("消息不存在");
        }
        m.addProperty("read", true);
        JsonObject body = new JsonObject();
        body.addProperty("title", str(m, "title"));
        body.addProperty("content", "<p>" + str(m, "content") + "</p>");
        return ok(body);
    }

    private JsonObject messageRead(Backend.Req r) {
        JsonObject m = ownMessage(r);
        if (m == null) {
            return fail("消息不存在");
        }
        m.addProperty("read", true);
        return ok(new JsonObject());
    }

    // ---- lists ----

    private JsonObject course(String albumId) {
        return b.find("courses", "albumId", albumId);
    }

    /** The course holding a course program, or null. */
    private JsonObject courseOf(String programId) {
        for (JsonObject c : b.all("courses")) {
            for (JsonElement p : arr(c, "programs")) {
                if (programId.equals(str(p.getAsJsonObject(), "programId"))) {
                    return c;
                }
            }
        }
        return null;
    }

    private JsonObject courseProgram(JsonObject c, String programId) {
        for (JsonElement p : arr(c, "programs")) {
            if (programId.equals(str(p.getAsJsonObject(), "programId"))) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** A work (type 1) or a course program (type 2) as the mine lists show it. */
    private JsonObject item(int type, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("itemId", id);
        if (type == 1) {
            JsonObject p = b.find("programs", "programId", id);
            if (p == null) {
                return null;
            }
            JsonObject book = b.find("books", "bookId", str(p, "bookId"));
            o.addProperty("title", str(p, "programName").isEmpty() ? str(book, "bookName") : str(p, "programName"));
            o.addProperty("cover", str(book, "cover"));
            o.addProperty("nickName", str(b.find("users", "memberId", str(p, "memberId")), "nickName"));
            o.addProperty("playNum", String.valueOf(num(p, "playNum")));
            o.addProperty("playTime", str(p, "playTime"));
            o.addProperty("albumId", str(p, "albumId"));
        } else {
            JsonObject c = courseOf(id);
            if (c == null) {
                return null;
            }
            JsonObject p = courseProgram(c, id);
            o.addProperty("title", str(p, "programName"));
            o.addProperty("cover", str(p, "cover"));
            o.addProperty("nickName", str(c, "title"));
            o.addProperty("playNum", String.valueOf(num(p, "playNum")));
            o.addProperty("playTime", str(p, "duration"));
            o.addProperty("albumId", str(c, "albumId"));
        }
        return o;
    }

    private JsonObject playHistory(Backend.Req r) {
        List<JsonObject> rows = b.where("playHistory", "memberId", str(r.user, "memberId"));
        Collections.reverse(rows); // of two plays in one second, the later one first
        rows.sort(Comparator.comparing((JsonObject h) -> str(h, "recordTime")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject h : rows) {
            JsonObject o = item(num(h, "type"), str(h, "itemId"));
            if (o != null) {
                o.addProperty("type", num(h, "type"));
                o.addProperty("recordTime", str(h, "recordTime"));
                items.add(o);
            }
        }
        return ok(Backend.page(items, r, 20));
    }

    private JsonObject clearHistory(Backend.Req r) {
        JsonArray rows = b.list("playHistory");
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (str(rows.get(i).getAsJsonObject(), "memberId").equals(str(r.user, "memberId"))) {
                rows.remove(i);
            }
        }
        r.user.add("history", new JsonArray());
        r.user.add("courseHistory", new JsonArray());
        return ok(new JsonObject());
    }

    /** type 1: liked works; type 2: liked course programs. */
    private JsonObject likeList(Backend.Req r) {
        int type = r.num("type", 1);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : arr(r.user, type == 1 ? "likes" : "courseLikes")) {
            JsonObject o = item(type, id.getAsString());
            if (o != null) {
                items.add(o);
            }
        }
        return ok(Backend.page(items, r, 20));
    }

    /** type 1: subscribed albums; type 2: subscribed courses. subscribeId is the album's id. */
    private JsonObject subscribeList(Backend.Req r) {
        int type = r.num("type", 1);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : arr(r.user, type == 1 ? "subscribes" : "courseSubscribes")) {
            JsonObject o = new JsonObject();
            if (type == 1) {
                JsonObject a = b.find("albums", "albumId", id.getAsString());
                if (a == null) {
                    continue;
                }
                o.addProperty("title", str(a, "albumName"));
                o.addProperty("desc", str(a, "albumDesc"));
                o.addProperty("cover", str(a, "cover"));
                o.addProperty("nickName", str(b.find("users", "memberId", str(a, "memberId")), "nickName"));
                o.addProperty("subscribeNum", String.valueOf(num(a, "subscribeNum") + subscribers("subscribes", id.getAsString())));
            } else {
                JsonObject c = course(id.getAsString());
                if (c == null) {
                    continue;
                }
                o.addProperty("title", str(c, "title"));
                o.addProperty("desc", str(c, "desc"));
                o.addProperty("cover", str(c, "cover"));
                o.addProperty("nickName", "");
                o.addProperty("subscribeNum", String.valueOf(num(c, "subscribeNum") + subscribers("courseSubscribes", id.getAsString())));
            }
            o.addProperty("albumId", id.getAsString());
            o.addProperty("itemId", id.getAsString());
            o.addProperty("subscribeId", id.getAsString());
            items.add(o);
        }
        return ok(Backend.page(items, r, 20));
    }

    private int subscribers(String list, String id) {
        int n = 0;
        for (JsonObject u : b.all("users")) {
            n += contains(arr(u, list), id) ? 1 : 0;
        }
        return n;
    }

    private JsonObject unSubscribe(Backend.Req r) {
        String id = r.get("subscribeId");
        for (String list : new String[]{"subscribes", "courseSubscribes"}) {
            JsonArray ids = arr(r.user, list);
            for (int i = 0; i < ids.size(); i++) {
                if (id.equals(ids.get(i).getAsString())) {
                    ids.remove(i);
                    return ok(new JsonObject());
                }
            }
        }
        return fail("未订阅");
    }

    private JsonObject purchases(Backend.Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : arr(r.user, "purchases")) {
            JsonObject c = course(id.getAsString());
            if (c == null) {
                continue;
            }
            JsonArray programs = arr(c, "programs");
            JsonObject first = programs.size() == 0 ? null : programs.get(0).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("albumId", str(c, "albumId"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("cover", str(c, "cover"));
            o.addProperty("nickName", "");
            o.addProperty("programName", str(first, "programName"));
            o.addProperty("programId", str(first, "programId"));
            o.addProperty("programNum", String.valueOf(programs.size()));
            items.add(o);
        }
        return ok(Backend.page(items, r, 20));
    }

    /** type 1: collected picture-book works, 3: lessons, 4: micro videos; rows filled from the work, course or anchor. */
    private JsonObject collections(Backend.Req r) {
        int type = r.num("type", 1);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : arr(r.user, type == 4 ? "videoCollections" : "collections")) {
            JsonObject o = collected(type, id.getAsString());
            if (o != null) {
                items.add(o);
            }
        }
        JsonObject body = new JsonObject();
        body.add("collection", Backend.page(items, r, 20));
        body.addProperty("collectionNum", items.size());
        return ok(body);
    }

    /** A row of 收藏, or null when the id is no item of the type. */
    private JsonObject collected(int type, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("businessId", id);
        if (type == 1) {
            JsonObject p = b.find("programs", "programId", id);
            if (p == null) {
                return null;
            }
            JsonObject book = b.find("books", "bookId", str(p, "bookId"));
            JsonObject anchor = b.find("users", "memberId", str(p, "memberId"));
            o.addProperty("businessName", str(p, "programName"));
            o.addProperty("programId", str(p, "programId"));
            o.addProperty("programName", str(p, "programName"));
            o.addProperty("cover", str(book, "cover"));
            o.addProperty("tag", str(book, "tag"));
            o.addProperty("nickName", str(anchor, "nickName"));
            o.addProperty("photo", str(anchor, "photo"));
            o.addProperty("playNum", num(p, "playNum"));
            o.addProperty("playTime", str(p, "playTime"));
        } else if (type == 3) {
            JsonObject c = courseOf(id);
            if (c == null) {
                return null;
            }
            JsonObject p = courseProgram(c, id);
            o.addProperty("businessName", str(p, "programName"));
            o.addProperty("cover", str(p, "cover"));
            o.addProperty("nickName", str(c, "title"));
            o.addProperty("photo", str(c, "cover"));
            o.addProperty("playNum", num(p, "playNum"));
            o.addProperty("playTime", str(p, "duration"));
        } else if (type == 4) {
            JsonObject v = b.find("videos", "videoId", id);
            if (v == null) {
                return null;
            }
            JsonObject anchor = b.find("users", "memberId", str(v, "memberId"));
            o.addProperty("businessName", str(v, "videoName"));
            o.addProperty("cover", str(v, "cover"));
            o.addProperty("nickName", str(anchor, "nickName"));
            o.addProperty("photo", str(anchor, "photo"));
            o.addProperty("playNum", num(v, "playNum"));
            o.addProperty("playTime", str(v, "playTime"));
        } else {
            return null;
        }
        return o;
    }

    /** isAllDel 1 removes every collection of the type, else the comma-separated businessIds. */
    private JsonObject cancelCollection(Backend.Req r) {
        int type = r.num("type", 1);
        JsonArray ids = arr(r.user, type == 4 ? "videoCollections" : type == 2 ? "storyCollections" : "collections");
        List<String> gone = Arrays.asList(r.get("businessId").split(","));
        if (r.num("isAllDel", 0) != 1 && r.get("businessId").isEmpty()) {
            return fail("请选择要删除的节目");
        }
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (r.num("isAllDel", 0) == 1 || gone.contains(ids.get(i).getAsString())) {
                ids.remove(i);
            }
        }
        return ok(new JsonObject());
    }

    // ---- profile ----

    private JsonObject editInit(Backend.Req r) {
        JsonObject u = r.user;
        JsonArray tags = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonObject t : b.all("profileTags")) {
            boolean chosen = contains(arr(u, "tags"), str(t, "tagId"));
            JsonObject o = new JsonObject();
            o.addProperty("tagId", str(t, "tagId"));
            o.addProperty("tagName", str(t, "tagName"));
            o.addProperty("selected", chosen);
            all.add(o);
            if (chosen) {
                tags.add(o.deepCopy());
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("photo", str(u, "photo"));
        body.addProperty("nickName", str(u, "nickName"));
        body.addProperty("address", str(u, "address"));
        body.addProperty("brief", str(u, "desc"));
        body.addProperty("babySex", num(u, "babySex"));
        body.addProperty("babyBirthday", str(u, "babyBirthday"));
        body.add("tag", tags);
        body.add("defaultTag", all);
        return ok(body);
    }

    /** Saves the fields sent; a field not sent keeps its value. */
    private JsonObject editSubmit(Backend.Req r) {
        JsonObject u = r.user;
        if (r.params.containsKey("nickName")) {
            if (r.get("nickName").isEmpty()) {
                return fail("昵称不能为空");
            }
            u.addProperty("nickName", r.get("nickName"));
        }
        if (r.params.containsKey("brief")) {
            u.addProperty("desc", r.get("brief"));
        }
        if (r.params.containsKey("address") && !r.get("address").replace(",", "").isEmpty()) {
            u.addProperty("address", r.get("address"));
        }
        if (r.params.containsKey("babySex")) {
            u.addProperty("babySex", r.num("babySex", 0));
        }
        if (r.params.containsKey("babyBirthday")) {
            u.addProperty("babyBirthday", r.get("babyBirthday"));
        }
        if (r.params.containsKey("tagId")) {
            JsonArray tags = new JsonArray();
            for (String id : r.get("tagId").split(",")) {
                if (b.find("profileTags", "tagId", id.trim()) != null && !contains(tags, id.trim())) {
                    tags.add(id.trim());
                }
            }
            if (tags.size() > 3) {
                return fail("最多选择3个偏好");
            }
            u.add("tags", tags);
        }
        return ok(new JsonObject());
    }

    private JsonObject uploadPhoto(Backend.Req r) {
        for (Backend.Upload f : r.files) {
            if ("photo".equals(f.field)) {
                r.user.addProperty("photo", f.url);
                JsonObject body = new JsonObject();
                body.addProperty("photo", f.url);
                return ok(body);
            }
        }
        return fail("请选择头像");
    }

    // ---- score: 5 points a sign-in; the task is 7 days in a row ----

    private static final int SIGN_POINTS = 5;
    private static final int TASK_DAYS = 7;

    private List<String> signDays(JsonObject user) {
        List<String> days = new ArrayList<>();
        for (JsonObject s : b.where("signs", "memberId", str(user, "memberId"))) {
            days.add(str(s, "date"));
        }
        return days;
    }

    private JsonObject score(Backend.Req r) {
        List<String> days = signDays(r.user);
        LocalDate today = LocalDate.now();
        boolean signed = days.contains(today.toString());
        int streak = 0;
        for (LocalDate d = signed ? today : today.minusDays(1); days.contains(d.toString()); d = d.minusDays(1)) {
            streak++;
        }
        JsonArray month = new JsonArray();
        for (String d : days) {
            if (d.startsWith(today.toString().substring(0, 8))) {
                month.add(d);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("integral", String.valueOf(num(r.user, "integral") + SIGN_POINTS * days.size()));
        body.addProperty("signNum", String.valueOf(streak));
        body.addProperty("continueNum", String.valueOf(Math.min(streak, TASK_DAYS)));
        body.addProperty("continueDays", String.valueOf(TASK_DAYS));
        body.add("days", month);
        body.addProperty("isSign", signed ? "1" : "0");
        return ok(body);
    }

    private JsonObject sign(Backend.Req r) {
        String today = LocalDate.now().toString();
        if (signDays(r.user).contains(today)) {
            return fail("今天已经签到过了");
        }
        JsonObject s = new JsonObject();
        s.addProperty("memberId", str(r.user, "memberId"));
        s.addProperty("date", today);
        b.list("signs").add(s);
        return ok(new JsonObject());
    }

    // ---- complaints ----

    private JsonObject complaintInit(Backend.Req r) {
        if (r.get("type").isEmpty()) {
            return fail("举报类型错误");
        }
        JsonObject body = new JsonObject();
        body.add("keyword", b.list("complaintItems").deepCopy());
        return ok(body);
    }

    private JsonObject complaintSubmit(Backend.Req r) {
        if (r.get("content").isEmpty()) {
            return fail("请输入问题描述");
        }
        JsonObject item = b.find("complaintItems", "key", r.get("itemKey"));
        if (item == null) {
            return fail("请选择举报原因");
        }
        JsonObject c = new JsonObject();
        c.addProperty("complaintId", b.newId("complaints", "complaintId", "cp"));
        c.addProperty("memberId", str(r.user, "memberId"));
        c.addProperty("type", r.get("type"));
        c.addProperty("businessId", r.get("businessId"));
        c.addProperty("itemKey", str(item, "key"));
        c.addProperty("itemValue", str(item, "value"));
        c.addProperty("content", r.get("content"));
        c.addProperty("contact", r.get("contact"));
        c.addProperty("createTime", Backend.now());
        b.list("complaints").add(c);
        JsonObject body = new JsonObject();
        body.addProperty("complaintId", str(c, "complaintId"));
        return ok(body);
    }

    // ---- my works ----

    /** The user's albums; seq 1 newest first, 2 oldest first. operation 2 = approved unless the row says otherwise. */
    private JsonObject myAlbums(Backend.Req r) {
        List<JsonObject> albums = b.where("albums", "memberId", str(r.user, "memberId"));
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject a) -> str(a, "createTime"));
        albums.sort(r.num("seq", 1) == 2 ? byTime : byTime.reversed());
        List<JsonObject> items = new ArrayList<>();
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
            o.addProperty("operation", a.has("operation") ? num(a, "operation") : 2);
            o.addProperty("reason", str(a, "reason"));
            o.addProperty("albumType", 1);
            o.addProperty("type", 0);
            o.addProperty("playNum", plays);
            o.addProperty("programNum", programs.size());
            o.addProperty("makeTime", str(a, "createTime"));
            items.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("album", Backend.page(items, r, 20));
        return ok(body);
    }

    /** An album of the user's own, and only while it holds no programs. */
    private JsonObject deleteAlbum(Backend.Req r) {
        JsonObject a = b.find("albums", "albumId", r.get("albumId"));
        if (a == null || !str(a, "memberId").equals(str(r.user, "memberId"))) {
            return fail("专辑不存在");
        }
        if (!b.where("programs", "albumId", str(a, "albumId")).isEmpty()) {
            return fail("专辑中还有节目，不能删除");
        }
        b.list("albums").remove(a);
        return ok(new JsonObject());
    }

    // ---- my works: drafts; type 1 unfinished, 3 finished and ready to publish; kept 30 days ----

    private static final int DRAFT_DAYS = 30;

    private JsonObject drafts(Backend.Req r) {
        List<JsonObject> drafts = b.where("unpublished", "memberId", str(r.user, "memberId"));
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject d) -> str(d, "createTime"));
        drafts.sort(r.num("seq", 1) == 2 ? byTime : byTime.reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : drafts) {
            JsonObject book = b.find("books", "bookId", str(d, "bookId"));
            int seconds = num(d, "allTime") / 1000;
            long age = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(str(d, "createTime").substring(0, 10)), LocalDate.now());
            JsonObject o = new JsonObject();
            o.addProperty("programId", str(d, "programId"));
            o.addProperty("programName", str(d, "programName"));
            o.addProperty("programCover", str(book, "cover"));
            o.addProperty("playTime", String.format("%02d:%02d", seconds / 60, seconds % 60));
            o.addProperty("programStatus", 0);
            o.addProperty("programsPlayNum", 0);
            o.addProperty("isUser", str(d, "isUser").isEmpty() ? 0 : Integer.parseInt(str(d, "isUser")));
            o.addProperty("palyDirection", str(d, "palyDirection").isEmpty() ? 0 : Integer.parseInt(str(d, "palyDirection")));
            o.addProperty("bookId", str(d, "bookId"));
            o.addProperty("curPage", num(d, "curPage"));
            o.addProperty("pageNum", arr(book == null ? d : book, "pages").size());
            o.addProperty("type", num(d, "complete"));
            o.addProperty("expireTime", Math.max(0, DRAFT_DAYS - age));
            o.addProperty("makeTime", str(d, "createTime"));
            items.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("programNum", items.size());
        body.add("program", Backend.page(items, r, 20));
        return ok(body);
    }

    private JsonObject deleteDraft(Backend.Req r) {
        JsonObject d = b.find("unpublished", "programId", r.get("programId"));
        if (d == null || !str(d, "memberId").equals(str(r.user, "memberId"))) {
            return fail("作品不存在");
        }
        b.list("unpublished").remove(d);
        return ok(new JsonObject());
    }

    private JsonObject ownAlbum(Backend.Req r) {
        JsonObject a = b.find("albums", "albumId", r.get("albumId"));
        return a != null && str(a, "memberId").equals(str(r.user, "memberId")) ? a : null;
    }

    private JsonObject ownProgram(Backend.Req r) {
        JsonObject p = b.find("programs", "programId", r.get("programId"));
        return p != null && str(p, "memberId").equals(str(r.user, "memberId")) ? p : null;
    }

    /** An album not yet published (operation 0) goes public; status 1 asks for it. */
    private JsonObject releaseAlbum(Backend.Req r) {
        JsonObject a = ownAlbum(r);
        if (a == null) {
            return fail("专辑不存在");
        }
        if (r.num("status", 0) != 1 || (a.has("operation") ? num(a, "operation") : 2) != 0) {
            return fail("专辑不能发布");
        }
        a.addProperty("operation", 2);
        return ok(new JsonObject());
    }

    private JsonObject editAlbumInit(Backend.Req r) {
        JsonObject a = ownAlbum(r);
        if (a == null) {
            return fail("专辑不存在");
        }
        JsonObject body = new JsonObject();
        body.addProperty("albumName", str(a, "albumName"));
        body.addProperty("albumDesc", str(a, "albumDesc"));
        body.addProperty("cover", str(a, "cover"));
        body.addProperty("isNotUse", num(a, "isNotUse"));
        return ok(body);
    }

    /** Name, description and visibility; a sent cover replaces the old one. */
    private JsonObject editAlbum(Backend.Req r) {
        JsonObject a = ownAlbum(r);
        if (a == null) {
            return fail("专辑不存在");
        }
        if (r.get("albumName").isEmpty()) {
            return fail("请输入专辑名称");
        }
        a.addProperty("albumName", r.get("albumName"));
        a.addProperty("albumDesc", r.get("albumDesc"));
        a.addProperty("isNotUse", r.num("isNotUse", 0));
        if (!r.files.isEmpty()) {
            a.addProperty("cover", r.files.get(0).url);
        }
        JsonObject body = new JsonObject();
        body.addProperty("albumId", str(a, "albumId"));
        return ok(body);
    }

    /**
     * An album of the user's with its programs: status 4 all, else the programs whose operation
     * (2 published unless the row says otherwise) equals it; seq 1 oldest first, 2 newest first.
     */
    private JsonObject albumDetails(Backend.Req r) {
        JsonObject a = ownAlbum(r);
        if (a == null) {
            return fail("专辑不存在");
        }
        List<JsonObject> programs = b.where("programs", "albumId", str(a, "albumId"));
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject p) -> str(p, "createTime"));
        programs.sort(r.num("seq", 1) == 2 ? byTime.reversed() : byTime);
        int status = r.num("status", 4);
        int plays = 0;
        int likes = 0;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : programs) {
            plays += num(p, "playNum");
            likes += num(p, "likeNum");
            int operation = p.has("operation") ? num(p, "operation") : 2;
            if (status != 4 && operation != status) {
                continue;
            }
            JsonObject book = b.find("books", "bookId", str(p, "bookId"));
            JsonObject o = new JsonObject();
            o.addProperty("programId", str(p, "programId"));
            o.addProperty("programName", str(p, "programName"));
            o.addProperty("programCover", book == null ? str(p, "cover") : str(book, "cover"));
            o.addProperty("playTime", str(p, "playTime"));
            o.addProperty("programsPlayNum", num(p, "playNum"));
            o.addProperty("isUser", Backend.usersOwn(book) ? 1 : 0);
            o.addProperty("makeTime", str(p, "createTime"));
            o.addProperty("operation", operation);
            o.addProperty("reason", str(p, "reason"));
            items.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("albumId", str(a, "albumId"));
        body.addProperty("albumName", str(a, "albumName"));
        body.addProperty("cover", str(a, "cover"));
        body.addProperty("status", a.has("operation") ? num(a, "operation") : 2);
        // one star per ten likes of its programs, at most five
        body.addProperty("star", String.valueOf(Math.min(5, likes / 10)));
        body.addProperty("playNum", plays);
        body.addProperty("subscribeNum", String.valueOf(num(a, "subscribeNum") + subscribers("subscribes", str(a, "albumId"))));
        body.addProperty("programNum", programs.size());
        body.add("program", Backend.page(items, r, 20));
        return ok(body);
    }

    /** A published program leaves its album and goes back to the drafts, finished. */
    private JsonObject cancelPublication(Backend.Req r) {
        JsonObject p = ownProgram(r);
        if (p == null) {
            return fail("节目不存在");
        }
        b.list("programs").remove(p);
        JsonObject d = new JsonObject();
        d.addProperty("programId", str(p, "programId"));
        d.addProperty("memberId", str(p, "memberId"));
        d.addProperty("bookId", str(p, "bookId"));
        d.addProperty("programName", str(p, "programName"));
        d.addProperty("complete", 3);
        d.addProperty("curPage", 0);
        String[] time = (str(p, "playTime").isEmpty() ? "00:00" : str(p, "playTime")).split(":");
        d.addProperty("allTime", (Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1])) * 1000);
        d.addProperty("palyDirection", str(p, "palyDirection"));
        d.addProperty("isUser", Backend.usersOwn(b.find("books", "bookId", str(p, "bookId"))) ? "1" : "0");
        d.add("pages", arr(p, "pages").deepCopy());
        d.addProperty("createTime", Backend.now());
        b.list("unpublished").add(d);
        return ok(new JsonObject());
    }

    private JsonObject deleteProgram(Backend.Req r) {
        JsonObject p = ownProgram(r);
        if (p == null) {
            return fail("节目不存在");
        }
        b.list("programs").remove(p);
        return ok(new JsonObject());
    }

    /** A program's name, album and labels; age, category and tag default to its book's. */
    private JsonObject programEditInit(Backend.Req r) {
        JsonObject p = ownProgram(r);
        if (p == null) {
            return fail("节目不存在");
        }
        JsonObject book = b.find("books", "bookId", str(p, "bookId"));
        JsonObject age = b.find("ages", "ageId", str(p, "ageId").isEmpty() ? str(book, "ageId") : str(p, "ageId"));
        JsonObject category = b.find("categories", "categoryId", str(p, "categoryId").isEmpty() ? str(book, "categoryId") : str(p, "categoryId"));
        JsonArray cats = new JsonArray();
        JsonObject c = new JsonObject();
        c.addProperty("categoryId", str(category, "categoryId"));
        c.addProperty("categoryName", str(category, "categoryName"));
        cats.add(c);
        JsonArray tags = new JsonArray();
        for (String id : str(p, "tag").split(",")) {
            JsonObject t = b.find("programTags", "tagId", id.trim());
            if (t != null) {
                tags.add(t.deepCopy());
            }
        }
        if (tags.size() == 0) {
            JsonObject t = new JsonObject();
            t.addProperty("tagId", "");
            t.addProperty("tagName", str(book, "tag"));
            tags.add(t);
        }
        JsonObject label = new JsonObject();
        label.addProperty("ageId", str(age, "ageId"));
        label.addProperty("ageName", str(age, "ageName"));
        label.add("category", cats);
        label.add("tag", tags);
        JsonArray allCats = new JsonArray();
        for (JsonObject one : b.all("categories")) {
            if (!flag(one, "all")) {
                JsonObject o = new JsonObject();
                o.addProperty("categoryId", str(one, "categoryId"));
                o.addProperty("categoryName", str(one, "categoryName"));
                allCats.add(o);
            }
        }
        JsonArray labels = new JsonArray();
        for (JsonObject a : b.all("ages")) {
            if (!flag(a, "all")) {
                JsonObject l = new JsonObject();
                l.addProperty("ageId", str(a, "ageId"));
                l.addProperty("ageName", str(a, "ageName"));
                l.add("category", allCats.deepCopy());
                l.add("tag", b.list("programTags").deepCopy());
                labels.add(l);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("isUser", Backend.usersOwn(book) ? "1" : "0");
        body.addProperty("programName", str(p, "programName"));
        body.addProperty("albumName", str(b.find("albums", "albumId", str(p, "albumId")), "albumName"));
        body.add("programLabel", label);
        body.add("label", labels);
        return ok(body);
    }

    /** Name and album; labels too for a program of the user's own pictures (isUser 1). */
    private JsonObject editProgram(Backend.Req r) {
        JsonObject p = ownProgram(r);
        if (p == null) {
            return fail("节目不存在");
        }
        if (r.get("programName").isEmpty()) {
            return fail("节目名称不能为空");
        }
        if (!r.get("albumId").isEmpty()) {
            if (ownAlbum(r) == null) {
                return fail("专辑不存在");
            }
            p.addProperty("albumId", r.get("albumId"));
        }
        p.addProperty("programName", r.get("programName"));
        p.addProperty("isNotUse", r.num("isNotUse", 0));
        if (r.num("isUser", 0) == 1) {
            p.addProperty("ageId", r.get("ageId"));
            p.addProperty("categoryId", r.get("categoryId"));
            p.addProperty("tag", r.get("tagId"));
        }
        return ok(new JsonObject());
    }

    // ---- my micro videos ----

    private static int operation(JsonObject row) {
        return row.has("operation") ? num(row, "operation") : 2;
    }

    private JsonObject ownVideo(Backend.Req r) {
        JsonObject v = b.find("videos", "videoId", r.get("videoId"));
        return v != null && str(v, "memberId").equals(str(r.user, "memberId")) ? v : null;
    }

    /** status 4 all, else the videos of that operation; seq 1 newest first, 2 oldest first. */
    private JsonObject myVideos(Backend.Req r) {
        List<JsonObject> videos = b.where("videos", "memberId", str(r.user, "memberId"));
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject v) -> str(v, "makeTime"));
        videos.sort(r.num("seq", 1) == 2 ? byTime : byTime.reversed());
        int status = r.num("status", 4);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : videos) {
            if (status != 4 && operation(v) != status) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("videoId", str(v, "videoId"));
            o.addProperty("videoName", str(v, "videoName"));
            o.addProperty("cover", str(v, "cover"));
            o.addProperty("playTime", str(v, "playTime"));
            o.addProperty("playNum", num(v, "playNum"));
            o.addProperty("operation", operation(v));
            o.addProperty("reason", str(v, "reason"));
            o.addProperty("makeTime", str(v, "makeTime"));
            items.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("videoNum", items.size());
        body.add("video", Backend.page(items, r, 20));
        return ok(body);
    }

    private JsonObject deleteVideo(Backend.Req r) {
        JsonObject v = ownVideo(r);
        if (v == null) {
            return fail("视频不存在");
        }
        b.list("videos").remove(v);
        return ok(new JsonObject());
    }

    private JsonObject releaseVideo(Backend.Req r) {
        JsonObject v = ownVideo(r);
        if (v == null) {
            return fail("视频不存在");
        }
        if (operation(v) != 0) {
            return fail("视频已发布");
        }
        v.addProperty("operation", 2);
        return ok(new JsonObject());
    }

    private JsonObject videoEditInit(Backend.Req r) {
        JsonObject v = ownVideo(r);
        if (v == null) {
            return fail("视频不存在");
        }
        JsonObject body = new JsonObject();
        body.addProperty("videoName", str(v, "videoName"));
        body.addProperty("videoDesc", str(v, "videoDesc"));
        body.addProperty("isNotUse", operation(v) == 0 ? "1" : "0");
        return ok(body);
    }

    private JsonObject editVideo(Backend.Req r) {
        JsonObject v = ownVideo(r);
        if (v == null) {
            return fail("视频不存在");
        }
        if (r.get("videoName").isEmpty() || r.get("videoDesc").isEmpty()) {
            return fail("请填写视频名称和介绍");
        }
        v.addProperty("videoName", r.get("videoName"));
        v.addProperty("videoDesc", r.get("videoDesc"));
        v.addProperty("operation", r.num("isNotUse", 0) == 1 ? 0 : 2);
        return ok(new JsonObject());
    }

    /** A new video from the file sent as "video"; isNotUse 1 keeps it unpublished. */
    private JsonObject createVideo(Backend.Req r) {
        if (r.get("videoName").isEmpty() || r.get("videoDesc").isEmpty()) {
            return fail("请填写视频名称和介绍");
        }
        Backend.Upload file = null;
        for (Backend.Upload u : r.files) {
            if ("video".equals(u.field)) {
                file = u;
            }
        }
        if (file == null) {
            return fail("请选择要上传的视频");
        }
        JsonObject v = new JsonObject();
        v.addProperty("videoId", b.newId("videos", "videoId", "v"));
        v.addProperty("memberId", str(r.user, "memberId"));
        v.addProperty("videoName", r.get("videoName"));
        v.addProperty("videoDesc", r.get("videoDesc"));
        v.addProperty("video", file.url);
        v.addProperty("cover", Backend.MEDIA + "cover1.png");
        v.addProperty("playTime", "00:00");
        v.addProperty("playNum", 0);
        v.addProperty("likeNum", 0);
        v.addProperty("collectionNum", 0);
        v.addProperty("operation", r.num("isNotUse", 0) == 1 ? 0 : 2);
        v.addProperty("makeTime", Backend.now());
        b.list("videos").add(v);
        JsonObject body = new JsonObject();
        body.addProperty("videoId", str(v, "videoId"));
        return ok(body);
    }
}
