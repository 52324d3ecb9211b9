/*
 * Stand-in for the app's own backend, used by tests and the launcher only: the home area's
 * endpoints (courses, course player, payment, search, activity centre), computed from the data
 * (stub-data.json and stub-data-home.json) and what was sent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Backend.arr;
import static stubserver.Backend.contains;
import static stubserver.Backend.fail;
import static stubserver.Backend.num;
import static stubserver.Backend.ok;
import static stubserver.Backend.str;

final class HomeEndpoints {

    private final Backend b;

    HomeEndpoints(Backend b) {
        this.b = b;
    }

    void register() {
        // a course: detail, subscribe, programs, comments
        b.on("curriculum/details", this::details);
        b.onUser("curriculum/subscribe", this::subscribe);
        b.on("curriculum/programList", this::programList);
        b.on("curriculum/commentList", r -> comments(r, "courseComments", "albumId", r.get("albumId")));
        b.onUser("curriculum/sendComment", r -> sendComment(r, "courseComments", "albumId"));
        b.onUser("curriculum/commentLike", r -> commentLike(r, "courseComments"));
        // the course player
        b.on("curriculum/program/play", this::play);
        b.onUser("curriculum/program/playNotice", this::playNotice);
        b.on("curriculum/program/range", this::range);
        b.on("curriculum/program/push", this::push);
        b.onUser("curriculum/program/like", this::programLike);
        b.on("curriculum/program/commentList", r -> comments(r, "programComments", "programId", r.get("programId")));
        b.onUser("curriculum/program/sendComment", r -> sendComment(r, "programComments", "programId"));
        b.onUser("curriculum/program/commentLike", r -> commentLike(r, "programComments"));
        // payment
        b.on("curriculum/payInit", this::payInit);
        b.onUser("ali/pay/preOrder", r -> preOrder(r, "ali"));
        b.onUser("weixin/pay/preOrder", r -> preOrder(r, "weixin"));
        b.on("ali/pay/notify", this::payNotify);
        // search, rankings, course lists
        b.on("picture/searchinit", this::searchInit);
        b.onUser("deleteSearch", this::deleteSearch);
        b.on("curriculum/search", this::search);
        b.on("curriculum/rankings", this::rankings);
        b.on("curriculum/adultList", this::adultList);
        // the activity centre
        b.on("activity/activityList", this::activityList);
        b.on("activity/activityDetails", this::activityDetails);
        b.onUser("activity/publicationInit", this::publicationInit);
        b.onUser("activity/publication", this::publication);
        b.on("activity/worksListHomePage", this::worksGroups);
        b.on("activity/worksList", this::worksList);
        b.on("activity/worksSearch", this::worksSearch);
        b.onUser("activity/myWorks", this::myWorks);
        b.onUser("activity/deleteMyWorks", this::deleteMyWorks);
        b.onUser("activity/likeNow", r -> likeWorks(r, "[{programId=" + r.get("programId") + ", isLike=" + r.get("isLike") + "}]"));
        b.onUser("activity/like", r -> likeWorks(r, r.get("likes")));
        // the activity's recording
        b.onUser("activity/appointProgram", this::appointProgram);
        b.onUser("activity/search", this::activityBooks);
        b.onUser("activity/recordWorksInit", this::recordWorksInit);
        b.onUser("activity/uploadingOfWorks", this::uploadWorks);
        // the story player (another version's screen reached from the home banner)
        b.on("listen/storydetails", this::storyDetails);
        b.on("listen/programlist", r -> storyList(r, true));
        b.on("listen/programrecommendlist", r -> storyList(r, false));
        // the lesson player: a course is the lesson album, its programs the lessons
        b.on("microClass/details", r -> lesson(r, "1".equals(r.get("position")) ? "" : r.get("teachId")));
        b.on("microClass/choiceTeaching", r -> lesson(r, r.get("teachId")));
        b.on("microClass/relatedRecommendations", this::lessonRecommend);
        b.on("microClass/drama", this::lessonDrama);
        // a lesson (type 3) is a course program: the draw area's review, play and event calls keep it with its course
        b.onType("audience/comment", 3, r -> courseOf(r.get("businessId")) == null ? fail("节目不存在") : sendComment(r, "programComments", "programId"));
        b.onType("commentlist", 3, this::lessonComments);
        b.onType("v110/programEventPresentation", 3, this::lessonEvents);
        b.onType("playpresentation", 3, this::lessonPlayed);
        b.onUser("playDonePresentation", r -> stopped(r, r.get("businessId"), r.get("hasPlayTime")));
        // a pushed article and an H5 activity's page
        b.on("push/getInfo", this::pushInfo);
        b.on("activity/realActivity", this::realActivity);
        // a contest work played page by page (ui.act.VerticalActivity)
        b.on("activity/worksPlay", this::worksPlay);
        b.on("activity/reportPlay", this::reportPlay);
    }

    // ---- a course ----

    private JsonObject details(Backend.Req r) {
        JsonObject c = b.find("courses", "albumId", r.get("albumId"));
        if (c == null) {
            return fail("课程不存在");
        }
        String id = str(c, "albumId");
        double price = c.get("price").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("albumId", id);
        o.addProperty("banner", str(c, "cover"));
        o.addProperty("title", str(c, "title"));
        o.addProperty("desc", str(c, "desc"));
        o.addProperty("purchaseNum", String.valueOf(buyers(id)));
        o.addProperty("programNum", arr(c, "programs").size());
        o.addProperty("price", price);
        o.addProperty("isPurchase", bought(r.user, id) ? 1 : 0);
        o.addProperty("format", 1);
        // the audition: a free program of a course that costs
        String audition = "";
        for (JsonElement e : arr(c, "programs")) {
            if (e.getAsJsonObject().get("free").getAsBoolean()) {
                audition = str(e.getAsJsonObject(), "programId");
                break;
            }
        }
        o.addProperty("programId", audition);
        JsonObject info = b.find("courseInfo", "albumId", id);
        o.add("tags", info == null ? new JsonArray() : arr(info, "tags").deepCopy());
        o.addProperty("isSubscribe", r.user != null && contains(arr(r.user, "courseSubscribes"), id) ? 1 : 0);
        o.addProperty("commentNum", String.valueOf(b.where("courseComments", "albumId", id).size()));
        o.addProperty("photo", str(r.user, "photo"));
        o.addProperty("introduce", "<p>" + str(c, "introduce") + "</p>");
        return ok(o);
    }

    private JsonObject subscribe(Backend.Req r) {
        String id = r.get("businessId").isEmpty() ? r.get("albumId") : r.get("businessId");
        if (b.find("courses", "albumId", id) == null) {
            return fail("课程不存在");
        }
        JsonArray subs = arr(r.user, "courseSubscribes");
        boolean on = "1".equals(r.get("type"));
        subs.remove(new JsonPrimitive(id));
        if (on) {
            subs.add(id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("isSubscribe", on ? 1 : 0);
        return ok(o);
    }

    /** Programs of a course; sort 1 keeps the course's order, other sorts give newest first. */
    private JsonObject programList(Backend.Req r) {
        JsonObject c = b.find("courses", "albumId", r.get("albumId"));
        if (c == null) {
            return fail("课程不存在");
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : arr(c, "programs")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("programId", str(p, "programId"));
            o.addProperty("title", str(p, "programName"));
            o.addProperty("duration", str(p, "duration"));
            o.addProperty("playNum", num(p, "playNum"));
            o.addProperty("type", p.get("free").getAsBoolean() ? 1 : 2);
            items.add(o);
        }
        if (r.num("sort", 1) != 1) {
            Collections.reverse(items);
        }
        return ok(Backend.page(items, r, 20));
    }

    private JsonObject comments(Backend.Req r, String table, String key, String id) {
        List<JsonObject> rows = b.where(table, key, id);
        rows.sort(Comparator.comparing((JsonObject m) -> str(m, "time")).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject m : rows) {
            items.add(comment(m, r.user));
        }
        JsonObject o = Backend.page(items, r, 20);
        o.addProperty("commentNum", String.valueOf(rows.size()));
        return ok(o);
    }

    private JsonObject comment(JsonObject m, JsonObject viewer) {
        JsonObject u = b.find("users", "memberId", str(m, "memberId"));
        JsonObject o = new JsonObject();
        o.addProperty("commentId", str(m, "commentId"));
        o.addProperty("memberId", str(m, "memberId"));
        o.addProperty("content", str(m, "content"));
        o.addProperty("time", str(m, "time"));
        o.addProperty("commentTime", str(m, "time"));
        o.addProperty("nickName", str(u, "nickName"));
        o.addProperty("photo", str(u, "photo"));
        o.addProperty("likeNum", arr(m, "likes").size());
        o.addProperty("isLike", viewer != null && contains(arr(m, "likes"), str(viewer, "memberId")) ? 1 : 0);
        return o;
    }

    /** businessId is the course (or program) commented on; the answer is the new comment row. */
    private JsonObject sendComment(Backend.Req r, String table, String key) {
        String id = r.get("businessId");
        String content = r.get("content");
        if (content.isEmpty()) {
            return fail("评论内容不能为空");
        }
        if (id.isEmpty()) {
            return fail("评论对象不存在");
        }
        JsonObject m = new JsonObject();
        m.addProperty("commentId", b.newId(table, "commentId", "programComments".equals(table) ? "pc" : "cc"));
        m.addProperty(key, id);
        m.addProperty("memberId", str(r.user, "memberId"));
        m.addProperty("content", content);
        m.addProperty("time", Backend.now());
        m.add("likes", new JsonArray());
        b.list(table).add(m);
        return ok(comment(m, r.user));
    }

    /** likes: the app's list of {businessId, type} maps as its form sends it ("[{businessId=x, type=1}]"). */
    private JsonObject commentLike(Backend.Req r, String table) {
        String me = str(r.user, "memberId");
        int n = 0;
        for (String[] like : likes(r.get("likes"))) {
            JsonObject m = b.find(table, "commentId", like[0]);
            if (m == null) {
                continue;
            }
            JsonArray likes = arr(m, "likes");
            likes.remove(new JsonPrimitive(me));
            if ("1".equals(like[1])) {
                likes.add(me);
            }
            n++;
        }
        return n == 0 ? fail("评论不存在") : ok(new JsonObject());
    }

    private static final Pattern LIKE = Pattern.compile("\\{([^}]*)\\}");

    /** Pairs of (businessId or programId, type or isLike) read from a sent list of maps. */
    static List<String[]> likes(String sent) {
        List<String[]> out = new ArrayList<>();
        Matcher m = LIKE.matcher(sent);
        while (m.find()) {
            String id = "";
            String type = "";
            for (String pair : m.group(1).split(",")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length < 2) {
                    continue;
                }
                String k = kv[0].trim();
                String v = kv[1].trim();
                if ("businessId".equals(k) || "programId".equals(k)) {
                    id = v;
                } else if ("type".equals(k) || "isLike".equals(k)) {
                    type = v.endsWith(".0") ? v.substring(0, v.length() - 2) : v;
                }
            }
            out.add(new String[]{id, type});
        }
        return out;
    }

    // ---- the course player ----

    private JsonObject course(String albumId) {
        return b.find("courses", "albumId", albumId);
    }

    /** The course holding a program, or null. */
    private JsonObject courseOf(String programId) {
        for (JsonObject c : b.all("courses")) {
            for (JsonElement e : arr(c, "programs")) {
                if (programId.equals(str(e.getAsJsonObject(), "programId"))) {
                    return c;
                }
            }
        }
        return null;
    }

    private JsonObject program(JsonObject c, String programId) {
        for (JsonElement e : arr(c, "programs")) {
            if (programId.equals(str(e.getAsJsonObject(), "programId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject play(Backend.Req r) {
        String id = r.get("programId");
        JsonObject c = courseOf(id);
        if (c == null) {
            return fail("节目不存在");
        }
        JsonObject p = program(c, id);
        String albumId = str(c, "albumId");
        if (r.user != null) {
            JsonArray history = arr(r.user, "courseHistory");
            history.remove(new JsonPrimitive(id));
            history.add(id);
            b.recordPlay(r.user, 2, id);
        }
        p.addProperty("playNum", num(p, "playNum") + 1);
        JsonObject o = new JsonObject();
        o.addProperty("programId", id);
        o.addProperty("albumId", albumId);
        o.addProperty("programName", str(p, "programName"));
        o.addProperty("desc", str(c, "desc"));
        o.addProperty("albumCover", str(c, "cover"));
        o.addProperty("url", str(p, "video"));
        o.addProperty("duration", str(p, "duration"));
        String last = "";
        if (r.user != null && r.user.has("coursePlayTimes") && r.user.getAsJsonObject("coursePlayTimes").has(id)) {
            last = r.user.getAsJsonObject("coursePlayTimes").get(id).getAsString();
        }
        o.addProperty("playHistory", last);
        o.addProperty("isLike", r.user != null && contains(arr(r.user, "courseLikes"), id) ? 1 : 0);
        o.addProperty("isPurchase", bought(r.user, albumId) ? 1 : 0);
        o.addProperty("price", String.valueOf(c.get("price").getAsDouble()));
        o.addProperty("type", p.get("free").getAsBoolean() ? 1 : 2);
        return ok(o);
    }

    private JsonObject playNotice(Backend.Req r) {
        return stopped(r, r.get("programId"), r.get("lastPlayTime"));
    }

    /** Where the user stopped a program ("mm:ss"), answered by program/play as playHistory. */
    private JsonObject stopped(Backend.Req r, String id, String time) {
        if (courseOf(id) == null) {
            return fail("节目不存在");
        }
        if (!r.user.has("coursePlayTimes")) {
            r.user.add("coursePlayTimes", new JsonObject());
        }
        r.user.getAsJsonObject("coursePlayTimes").addProperty(id, time);
        return ok(new JsonObject());
    }

    private JsonObject range(Backend.Req r) {
        JsonObject c = course(r.get("albumId"));
        if (c == null) {
            return fail("课程不存在");
        }
        JsonArray programs = new JsonArray();
        int serial = 0;
        for (JsonElement e : arr(c, "programs")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("serial", String.valueOf(++serial));
            o.addProperty("programId", str(p, "programId"));
            o.addProperty("programName", str(p, "programName"));
            o.addProperty("type", p.get("free").getAsBoolean() ? 1 : 2);
            programs.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("programNum", String.valueOf(programs.size()));
        o.add("programs", programs);
        return ok(o);
    }

    /** Other courses, most subscribed first. */
    private JsonObject push(Backend.Req r) {
        List<JsonObject> courses = byFans();
        JsonArray albums = new JsonArray();
        for (JsonObject c : courses) {
            if (!str(c, "albumId").equals(r.get("albumId")) && albums.size() < 3) {
                albums.add(courseRow(c, r.user));
            }
        }
        JsonObject o = new JsonObject();
        o.add("albums", albums);
        return ok(o);
    }

    private JsonObject programLike(Backend.Req r) {
        String id = r.get("businessId");
        if (courseOf(id) == null) {
            return fail("节目不存在");
        }
        JsonArray likes = arr(r.user, "courseLikes");
        likes.remove(new JsonPrimitive(id));
        if ("1".equals(r.get("type"))) {
            likes.add(id);
        }
        return ok(new JsonObject());
    }

    // ---- payment ----

    private boolean bought(JsonObject user, String albumId) {
        return user != null && contains(arr(user, "purchases"), albumId);
    }

    private int buyers(String albumId) {
        int n = 0;
        for (JsonObject u : b.all("users")) {
            if (contains(arr(u, "purchases"), albumId)) {
                n++;
            }
        }
        return n;
    }

    private JsonObject payInit(Backend.Req r) {
        JsonObject c = course(r.get("albumId"));
        if (c == null) {
            return fail("课程不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("cover", str(c, "cover"));
        o.addProperty("title", str(c, "title"));
        o.addProperty("price", c.get("price").getAsDouble());
        o.addProperty("proNum", arr(c, "programs").size());
        return ok(o);
    }

    /** An unpaid order; only the payment service's notice (ali/pay/notify) makes it paid. */
    private JsonObject preOrder(Backend.Req r, String channel) {
        JsonObject c = course(r.get("albumId"));
        if (c == null) {
            return fail("课程不存在");
        }
        if (bought(r.user, str(c, "albumId"))) {
            return fail("您已购买该课程");
        }
        // one order per buyer and course until it is paid
        String orderId = "o-" + str(r.user, "memberId") + "-" + str(c, "albumId");
        JsonObject order = b.find("orders", "orderId", orderId);
        if (order == null) {
            order = new JsonObject();
            b.list("orders").add(order);
        }
        order.addProperty("orderId", orderId);
        order.addProperty("albumId", str(c, "albumId"));
        order.addProperty("memberId", str(r.user, "memberId"));
        order.addProperty("channel", channel);
        order.addProperty("amount", c.get("price").getAsDouble());
        order.addProperty("status", "unpaid");
        JsonObject o = new JsonObject();
        if ("ali".equals(channel)) {
            o.addProperty("result", "out_trade_no=" + orderId + "&total_amount=" + c.get("price").getAsDouble()
                    + "&subject=" + str(c, "title"));
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-stand-in");
            wx.addProperty("partnerid", "stand-in-partner");
            wx.addProperty("prepayid", "prepay-" + orderId);
            wx.addProperty("outTradeNo", orderId);
            wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is fixed text, not computed. WeChat Pay's app payment needs a sign
            // computed from the other fields with the merchant's key, so the WeChat client will
            // not complete a real payment with this order.
            wx.addProperty("sign", "unsigned");
            o.add("result", wx);
        }
        return ok(o);
    }

    /** The payment service's notice of a paid order: the buyer owns the course from then on. */
    private JsonObject payNotify(Backend.Req r) {
        JsonObject order = b.find("orders", "orderId", r.get("out_trade_no"));
        if (order == null) {
            return fail("订单不存在");
        }
        if ("TRADE_SUCCESS".equals(r.get("trade_status")) && "unpaid".equals(str(order, "status"))) {
            order.addProperty("status", "paid");
            JsonObject u = b.find("users", "memberId", str(order, "memberId"));
            arr(u, "purchases").add(str(order, "albumId"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", str(order, "status"));
        return ok(o);
    }

    // ---- search, rankings, course lists ----

    /** History (per user and type, newest first) and the type's hot words. */
    private JsonObject searchInit(Backend.Req r) {
        String type = String.valueOf(r.num("type", 0));
        JsonArray hot = new JsonArray();
        for (JsonObject w : b.all("hotWords")) {
            if (type.equals(str(w, "type"))) {
                hot.add(str(w, "word"));
            }
        }
        JsonArray history = new JsonArray();
        if (r.user != null) {
            JsonArray mine = arr(r.user, "searches" + type);
            for (int i = mine.size() - 1; i >= 0; i--) {
                history.add(mine.get(i));
            }
        }
        JsonObject o = new JsonObject();
        o.add("content", history);
        o.add("hotWords", hot);
        return ok(o);
    }

    private JsonObject deleteSearch(Backend.Req r) {
        r.user.add("searches" + r.num("type", 0), new JsonArray());
        return ok(new JsonObject());
    }

    private void remember(JsonObject user, int type, String content) {
        if (user == null || content.isEmpty()) {
            return;
        }
        JsonArray mine = arr(user, "searches" + type);
        mine.remove(new JsonPrimitive(content));
        mine.add(content);
    }

    private JsonObject search(Backend.Req r) {
        String content = r.get("content");
        remember(r.user, 4, content);
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject c : b.all("courses")) {
            JsonObject info = b.find("courseInfo", "albumId", str(c, "albumId"));
            boolean tagged = info != null && contains(arr(info, "tags"), content);
            if (!content.isEmpty() && (str(c, "title").contains(content) || str(c, "desc").contains(content) || tagged)) {
                items.add(courseRow(c, r.user));
            }
        }
        return ok(Backend.page(items, r, 20));
    }

    private JsonObject rankings(Backend.Req r) {
        JsonArray albums = new JsonArray();
        for (JsonObject c : byFans()) {
            albums.add(courseRow(c, r.user));
        }
        JsonObject o = new JsonObject();
        o.add("albums", albums);
        return ok(o);
    }

    /** The courses that cost. */
    private JsonObject adultList(Backend.Req r) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject c : b.all("courses")) {
            if (c.get("price").getAsDouble() > 0) {
                items.add(courseRow(c, r.user));
            }
        }
        return ok(Backend.page(items, r, 20));
    }

    private int fans(JsonObject c) {
        int n = num(c, "subscribeNum");
        for (JsonObject u : b.all("users")) {
            if (contains(arr(u, "courseSubscribes"), str(c, "albumId"))) {
                n++;
            }
        }
        return n;
    }

    private List<JsonObject> byFans() {
        List<JsonObject> courses = b.all("courses");
        courses.sort(Comparator.comparingInt(this::fans).reversed());
        return courses;
    }

    private JsonObject courseRow(JsonObject c, JsonObject viewer) {
        JsonArray programs = arr(c, "programs");
        String id = str(c, "albumId");
        JsonObject o = new JsonObject();
        o.addProperty("albumId", id);
        o.addProperty("title", str(c, "title"));
        o.addProperty("desc", str(c, "desc"));
        o.addProperty("cover", str(c, "cover"));
        o.addProperty("nickName", "家长课堂");
        o.addProperty("price", c.get("price").getAsDouble());
        o.addProperty("programNum", programs.size());
        o.addProperty("subscribeNum", String.valueOf(fans(c)));
        o.addProperty("programId", programs.size() == 0 ? "" : str(programs.get(0).getAsJsonObject(), "programId"));
        o.addProperty("isSubscribe", viewer != null && contains(arr(viewer, "courseSubscribes"), id) ? "1" : "0");
        o.addProperty("isPurchase", bought(viewer, id) ? "1" : "0");
        return o;
    }

    // ---- the activity centre ----

    /** 1 not started, 2 running, 3 ended, by the activity's dates. */
    private static int status(JsonObject a) {
        String today = Backend.now().substring(0, 10);
        if (today.compareTo(str(a, "startTime")) < 0) {
            return 1;
        }
        return today.compareTo(str(a, "endTime")) > 0 ? 3 : 2;
    }

    private JsonObject activityList(Backend.Req r) {
        List<JsonObject> acts = b.all("activities");
        acts.sort(Comparator.comparing((JsonObject a) -> str(a, "startTime")).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject a : acts) {
            JsonObject o = new JsonObject();
            o.addProperty("activityId", str(a, "activityId"));
            o.addProperty("title", str(a, "title"));
            o.addProperty("banner", str(a, "cover"));
            o.addProperty("status", status(a));
            o.addProperty("type", num(a, "type"));
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("activitys", Backend.page(items, r, 20));
        return ok(o);
    }

    private JsonObject info(String activityId) {
        return b.find("activityInfo", "activityId", activityId);
    }

    /** Works of an activity (group "0" or "": all groups), most liked first. */
    private List<JsonObject> works(String activityId, String groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : b.where("actWorks", "activityId", activityId)) {
            if (groupId.isEmpty() || "0".equals(groupId) || groupId.equals(str(w, "groupId"))) {
                out.add(w);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject w) -> arr(w, "likes").size()).reversed());
        return out;
    }

    private JsonObject work(JsonObject w, int ranking, JsonObject viewer) {
        JsonObject u = b.find("users", "memberId", str(w, "memberId"));
        JsonObject o = new JsonObject();
        o.addProperty("programId", str(w, "programId"));
        o.addProperty("programName", str(w, "programName"));
        o.addProperty("cover", str(w, "cover"));
        o.addProperty("audio", str(w, "audio"));
        o.addProperty("babyName", str(w, "babyName"));
        o.addProperty("nickName", str(u, "nickName"));
        o.addProperty("groupId", str(w, "groupId"));
        o.addProperty("likeNum", String.valueOf(arr(w, "likes").size()));
        o.addProperty("isLike", viewer != null && contains(arr(w, "likes"), str(viewer, "memberId")) ? "1" : "0");
        o.addProperty("ranking", ranking);
        o.addProperty("status", num(w, "status"));
        return o;
    }

    private int enrolled(String activityId) {
        return b.where("actEnrolls", "activityId", activityId).size();
    }

    private JsonObject activityDetails(Backend.Req r) {
        JsonObject a = b.find("activities", "activityId", r.get("activityId"));
        if (a == null) {
            return fail("活动不存在");
        }
        JsonObject info = info(str(a, "activityId"));
        JsonObject o = new JsonObject();
        o.addProperty("activityId", str(a, "activityId"));
        o.addProperty("title", str(a, "title"));
        o.addProperty("desc", str(a, "desc"));
        o.addProperty("cover", str(a, "cover"));
        o.addProperty("rule", str(info, "rule"));
        o.addProperty("cooperative", str(info, "cooperative"));
        o.addProperty("pic", str(info, "pic"));
        o.addProperty("process", info == null ? (status(a) == 3 ? 4 : 1) : num(info, "process"));
        o.addProperty("worksType", num(info, "worksType"));
        o.addProperty("quotaUpperLimit", info != null && enrolled(str(a, "activityId")) >= num(info, "quota") ? 1 : 0);
        o.add("judges", info == null ? new JsonArray() : arr(info, "judges").deepCopy());
        o.add("trends", info == null ? new JsonArray() : arr(info, "trends").deepCopy());
        JsonArray programs = new JsonArray();
        int rank = 0;
        for (JsonObject w : works(str(a, "activityId"), "0")) {
            programs.add(work(w, ++rank, r.user));
        }
        o.add("programs", programs);
        return ok(o);
    }

    /** The enrol form: the groups and what the user filled in last time. */
    private JsonObject publicationInit(Backend.Req r) {
        String id = r.get("activityId");
        JsonObject info = info(id);
        if (info == null) {
            return fail("活动不存在");
        }
        JsonObject last = null;
        for (JsonObject e : b.where("actEnrolls", "memberId", str(r.user, "memberId"))) {
            last = e;
        }
        JsonObject o = new JsonObject();
        o.addProperty("worksType", num(info, "worksType"));
        o.add("ageGroup", arr(info, "groups").deepCopy());
        o.addProperty("babyName", str(last, "babyname"));
        o.addProperty("kindergarten", str(last, "kindergarten"));
        o.addProperty("instructor", str(last, "instructor"));
        o.addProperty("teacherPhone", str(last, "teacherphone"));
        o.addProperty("contacts", str(last, "contacts"));
        o.addProperty("contactsPhone", str(last, "contactsphone"));
        return ok(o);
    }

    private static final String QUOTA_FULL = "600003";

    private JsonObject publication(Backend.Req r) {
        String id = r.get("activityid");
        JsonObject info = info(id);
        if (info == null) {
            return fail("活动不存在");
        }
        boolean inGroup = false;
        for (JsonElement g : arr(info, "groups")) {
            inGroup |= r.get("agegroup").equals(str(g.getAsJsonObject(), "groupId"));
        }
        // the app asks for a group (its group picker) only for activities not of type 2 whose
        // works are not of type 1; the others enrol without one
        boolean picksGroup = num(b.find("activities", "activityId", id), "type") != 2 && num(info, "worksType") != 1;
        if (!inGroup && picksGroup && arr(info, "groups").size() > 0) {
            return fail("请选择组别");
        }
        if (r.get("babyname").isEmpty() || r.get("contacts").isEmpty() || !r.get("contactsphone").matches("1\\d{10}")) {
            return fail("请填写完整的报名信息");
        }
        JsonObject mine = null;
        for (JsonObject e : b.where("actEnrolls", "activityId", id)) {
            if (str(e, "memberId").equals(str(r.user, "memberId"))) {
                mine = e;
            }
        }
        if (mine == null) {
            if (enrolled(id) >= num(info, "quota")) {
                return Backend.envelope(QUOTA_FULL, "报名人数已满", null);
            }
            mine = new JsonObject();
            mine.addProperty("joinManId", b.newId("actEnrolls", "joinManId", "j"));
            mine.addProperty("activityId", id);
            mine.addProperty("memberId", str(r.user, "memberId"));
            b.list("actEnrolls").add(mine);
        }
        mine.addProperty("groupId", r.get("agegroup"));
        for (String key : new String[]{"babyname", "kindergarten", "instructor", "teacherphone", "contacts", "contactsphone", "position"}) {
            mine.addProperty(key, r.get(key));
        }
        JsonObject o = new JsonObject();
        o.addProperty("joinManId", str(mine, "joinManId"));
        return ok(o);
    }

    private JsonObject worksGroups(Backend.Req r) {
        JsonObject info = info(r.get("activityId"));
        if (info == null) {
            return fail("活动不存在");
        }
        JsonObject o = new JsonObject();
        o.add("groups", arr(info, "groups").deepCopy());
        return ok(o);
    }

    private JsonObject worksList(Backend.Req r) {
        String id = r.get("activityId");
        String group = r.get("groupId").isEmpty() ? "0" : r.get("groupId");
        if (info(id) == null) {
            return fail("活动不存在");
        }
        List<JsonObject> works = works(id, group);
        JsonArray programs = new JsonArray();
        int rank = 0;
        for (JsonObject w : works) {
            programs.add(work(w, ++rank, r.user));
        }
        int people = 0;
        for (JsonObject e : b.where("actEnrolls", "activityId", id)) {
            if ("0".equals(group) || group.equals(str(e, "groupId"))) {
                people++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("groupId", group);
        o.addProperty("peopleNum", String.valueOf(people));
        o.add("programs", programs);
        return ok(o);
    }

    /** Pages counted from 0 here, as the search screen sends them. */
    private JsonObject pageFrom0(List<JsonElement> items, Backend.Req r) {
        int rows = r.num("rows", 20) <= 0 ? 20 : r.num("rows", 20);
        int from = Math.max(0, r.num("page", 0)) * rows;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + rows); i++) {
            list.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("hasMore", from + rows < items.size());
        return o;
    }

    private JsonObject worksSearch(Backend.Req r) {
        String content = r.get("content");
        List<JsonElement> items = new ArrayList<>();
        int rank = 0;
        for (JsonObject w : works(r.get("activityId"), "0")) {
            rank++;
            if (!content.isEmpty() && (str(w, "programName").contains(content) || str(w, "babyName").contains(content))) {
                items.add(work(w, rank, r.user));
            }
        }
        JsonObject o = new JsonObject();
        o.add("programs", pageFrom0(items, r));
        return ok(o);
    }

    private JsonObject myWorks(Backend.Req r) {
        List<JsonElement> items = new ArrayList<>();
        int rank = 0;
        for (JsonObject w : works(r.get("activityId"), "0")) {
            rank++;
            if (str(w, "memberId").equals(str(r.user, "memberId"))) {
                items.add(work(w, rank, r.user));
            }
        }
        JsonObject o = new JsonObject();
        o.add("programs", Backend.page(items, r, 30));
        return ok(o);
    }

    private JsonObject deleteMyWorks(Backend.Req r) {
        JsonObject w = b.find("actWorks", "programId", r.get("programId"));
        if (w == null || !str(w, "memberId").equals(str(r.user, "memberId"))) {
            return fail("作品不存在");
        }
        b.list("actWorks").remove(w);
        return ok(new JsonObject());
    }

    /** Each (programId, isLike) pair sets the user's like of that work. */
    private JsonObject likeWorks(Backend.Req r, String sent) {
        String me = str(r.user, "memberId");
        for (String[] like : likes(sent)) {
            JsonObject w = b.find("actWorks", "programId", like[0]);
            if (w == null) {
                continue;
            }
            JsonArray likes = arr(w, "likes");
            likes.remove(new JsonPrimitive(me));
            if ("1".equals(like[1])) {
                likes.add(me);
            }
        }
        return ok(new JsonObject());
    }

    // ---- the activity's recording ----

    private JsonObject bookRow(JsonObject book) {
        JsonObject o = new JsonObject();
        o.addProperty("bookId", str(book, "bookId"));
        o.addProperty("bookName", str(book, "bookName"));
        o.addProperty("cover", str(book, "cover"));
        return o;
    }

    /** The books set for the activity, with the chosen group's title. */
    private JsonObject appointProgram(Backend.Req r) {
        JsonObject info = info(r.get("activityId"));
        if (info == null) {
            return fail("活动不存在");
        }
        String title = "";
        for (JsonElement g : arr(info, "groups")) {
            if (r.get("groupId").equals(str(g.getAsJsonObject(), "groupId"))) {
                title = str(g.getAsJsonObject(), "groupTitle");
            }
        }
        JsonArray books = new JsonArray();
        for (JsonElement id : arr(info, "books")) {
            JsonObject book = b.find("books", "bookId", id.getAsString());
            if (book != null) {
                books.add(bookRow(book));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("groupTitle", title);
        o.add("books", books);
        return ok(o);
    }

    /** The activity's books whose name holds content; pages counted from 0. */
    private JsonObject activityBooks(Backend.Req r) {
        JsonObject info = info(r.get("activityId"));
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement id : info == null ? new JsonArray() : arr(info, "books")) {
            JsonObject book = b.find("books", "bookId", id.getAsString());
            if (book != null && str(book, "bookName").contains(r.get("content"))) {
                items.add(bookRow(book));
            }
        }
        JsonObject o = new JsonObject();
        o.add("books", pageFrom0(items, r));
        return ok(o);
    }

    private JsonObject recordWorksInit(Backend.Req r) {
        JsonObject info = info(r.get("activityId"));
        if (info == null) {
            return fail("活动不存在");
        }
        JsonObject book = b.find("books", "bookId", r.get("bookId"));
        if (!r.get("bookId").isEmpty() && book == null) {
            return fail("绘本不存在");
        }
        JsonArray content = new JsonArray();
        boolean subtitles = false;
        for (JsonElement e : book == null ? new JsonArray() : arr(book, "pages")) {
            JsonObject page = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("fileId", str(page, "pic"));
            o.addProperty("subtitle", str(page, "text"));
            subtitles |= !str(page, "text").isEmpty();
            content.add(o);
        }
        JsonArray limit = arr(info, "limitTime");
        JsonObject o = new JsonObject();
        o.addProperty("bookName", str(book, "bookName"));
        o.addProperty("isOpenSubtitles", subtitles ? 1 : 0);
        o.addProperty("isApplyLimitTime", limit.size() == 2 ? 1 : 0);
        o.addProperty("lowerLimitTime", limit.size() == 2 ? limit.get(0).getAsInt() : 0);
        o.addProperty("upperLimitTime", limit.size() == 2 ? limit.get(1).getAsInt() : 40);
        o.add("content", content);
        return ok(o);
    }

    /** A recorded work of an enrolled user: kept under review (status 1) in the user's group. */
    private JsonObject uploadWorks(Backend.Req r) {
        JsonObject enrol = b.find("actEnrolls", "joinManId", r.get("joinManId"));
        if (enrol == null || !str(enrol, "memberId").equals(str(r.user, "memberId"))
                || !str(enrol, "activityId").equals(r.get("activityId"))) {
            return fail("请先报名");
        }
        String audio = "";
        String cover = "";
        for (Backend.Upload u : r.files) {
            if ("programFile".equals(u.field) && audio.isEmpty()) {
                audio = u.url;
            } else if ("cover".equals(u.field) && cover.isEmpty()) {
                cover = u.url;
            }
        }
        if (audio.isEmpty()) {
            return fail("还没有录音");
        }
        JsonObject book = b.find("books", "bookId", r.get("bookId"));
        JsonObject w = new JsonObject();
        w.addProperty("programId", b.newId("actWorks", "programId", "aw"));
        w.addProperty("activityId", str(enrol, "activityId"));
        w.addProperty("groupId", str(enrol, "groupId"));
        w.addProperty("memberId", str(r.user, "memberId"));
        w.addProperty("programName", r.get("programName").isEmpty() ? str(book, "bookName") : r.get("programName"));
        w.addProperty("cover", cover.isEmpty() ? str(book, "cover") : cover);
        w.addProperty("babyName", str(enrol, "babyname"));
        w.addProperty("audio", audio);
        w.addProperty("status", 1);
        w.add("likes", new JsonArray());
        w.addProperty("createTime", Backend.now());
        b.list("actWorks").add(w);
        JsonObject o = new JsonObject();
        o.addProperty("programId", str(w, "programId"));
        return ok(o);
    }

    // ---- the story player ----

    /** A story as the player's lists read it; the preview lists carry the story id as programId. */
    private JsonObject storyRow(JsonObject st, boolean preview) {
        JsonObject o = new JsonObject();
        o.addProperty(preview ? "programId" : "storyId", str(st, "storyId"));
        o.addProperty(preview ? "programName" : "storyName", str(st, "storyName"));
        o.addProperty("tag", str(st, "tag"));
        o.addProperty("cover", str(st, "cover"));
        o.addProperty("playTime", str(st, "playTime"));
        o.addProperty("playNum", num(st, "playNum"));
        o.addProperty("commentNum", b.where("comments", "storyId", str(st, "storyId")).size());
        int collections = 0;
        for (JsonObject u : b.all("users")) {
            collections += contains(arr(u, "storyCollections"), str(st, "storyId")) ? 1 : 0;
        }
        o.addProperty("collectionNum", collections);
        return o;
    }

    /** Other stories of the same album (programs) or of other albums, most played first (recommend). */
    private List<JsonElement> storyRows(JsonObject st, boolean sameAlbum, boolean preview) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : b.all("stories")) {
            boolean same = !str(st, "albumId").isEmpty() && str(st, "albumId").equals(str(o, "albumId"));
            if (!str(o, "storyId").equals(str(st, "storyId")) && same == sameAlbum) {
                rows.add(o);
            }
        }
        if (!sameAlbum) {
            rows.sort(Comparator.comparing((JsonObject o) -> num(o, "playNum")).reversed());
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : rows) {
            out.add(storyRow(o, preview));
        }
        return out;
    }

    private JsonObject storyDetails(Backend.Req r) {
        JsonObject st = b.find("stories", "storyId", r.get("storyId"));
        if (st == null) {
            return fail("故事不存在");
        }
        st.addProperty("playNum", num(st, "playNum") + 1);
        JsonObject anchor = b.find("users", "memberId", str(st, "memberId"));
        JsonObject album = b.find("storyAlbums", "albumId", str(st, "albumId"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"storyId", "storyName", "storyDesc", "tag", "cover", "audio", "playTime", "memberId"}) {
            o.addProperty(k, str(st, k));
        }
        o.addProperty("star", st.get("star").getAsFloat());
        o.addProperty("nickName", str(anchor, "nickName"));
        o.addProperty("photo", str(anchor, "photo"));
        o.addProperty("authorDesc", str(anchor, "desc"));
        o.addProperty("isConcern", r.user != null && contains(arr(r.user, "follows"), str(st, "memberId")) ? 1 : 0);
        o.addProperty("isLike", r.user != null && contains(arr(r.user, "storyLikes"), str(st, "storyId")) ? 1 : 0);
        o.addProperty("isCollection", r.user != null && contains(arr(r.user, "storyCollections"), str(st, "storyId")) ? 1 : 0);
        o.addProperty("albumId", str(album, "albumId"));
        o.addProperty("albumName", str(album, "albumName"));
        o.addProperty("albumDesc", str(album, "albumDesc"));
        o.addProperty("albumcover", str(album, "cover"));
        o.addProperty("isSubscribe", album != null && r.user != null && contains(arr(r.user, "subscribes"), str(album, "albumId")) ? 1 : 0);
        o.addProperty("storyNum", String.valueOf(album == null ? 1 : b.where("stories", "albumId", str(album, "albumId")).size()));
        o.addProperty("playNum", String.valueOf(num(st, "playNum")));
        JsonArray programs = new JsonArray();
        for (JsonElement e : storyRows(st, true, true).subList(0, Math.min(3, storyRows(st, true, true).size()))) {
            programs.add(e);
        }
        o.add("program", programs);
        JsonArray recommend = new JsonArray();
        for (JsonElement e : storyRows(st, false, true).subList(0, Math.min(3, storyRows(st, false, true).size()))) {
            recommend.add(e);
        }
        o.add("recommend", recommend);
        List<JsonObject> comments = b.where("comments", "storyId", str(st, "storyId"));
        comments.sort(Comparator.comparing((JsonObject m) -> str(m, "commentTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject m : comments) {
            JsonObject u = b.find("users", "memberId", str(m, "memberId"));
            JsonObject c = new JsonObject();
            c.addProperty("commentId", str(m, "commentId"));
            c.addProperty("memberId", str(m, "memberId"));
            c.addProperty("nickName", str(u, "nickName"));
            c.addProperty("photo", str(u, "photo"));
            c.addProperty("content", str(m, "content"));
            c.addProperty("commentTime", str(m, "commentTime"));
            list.add(c);
        }
        o.add("commentList", list);
        o.addProperty("commentNum", comments.size());
        return ok(o);
    }

    /** The whole program list (same album) or recommend list of a story, paged, under "story". */
    private JsonObject storyList(Backend.Req r, boolean sameAlbum) {
        JsonObject st = b.find("stories", "storyId", r.get("storyId"));
        if (st == null) {
            return fail("故事不存在");
        }
        JsonObject o = new JsonObject();
        o.add("story", Backend.page(storyRows(st, sameAlbum, false), r, 20));
        return ok(o);
    }

    // ---- the lesson player ----

    /** The lessons of a course, as the drama list and the lesson grid read them. */
    private JsonArray lessons(JsonObject c, String playing, boolean drama, JsonObject user) {
        JsonArray out = new JsonArray();
        int seq = 0;
        for (JsonElement e : arr(c, "programs")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty(drama ? "teachId" : "programId", str(p, "programId"));
            o.addProperty(drama ? "teachName" : "programName", str(p, "programName"));
            o.addProperty("seq", ++seq);
            o.addProperty("cover", str(p, "cover"));
            o.addProperty("playTime", str(p, "duration"));
            o.addProperty("playNum", String.valueOf(num(p, "playNum")));
            if (drama) {
                o.addProperty("video", str(p, "video"));
            } else {
                o.addProperty("isPlay", str(p, "programId").equals(playing) ? "1" : "0");
                // where the user stopped (curriculum/program/playNotice), shown as "上次播放"
                JsonObject times = user == null ? null : user.getAsJsonObject("coursePlayTimes");
                String last = times != null && times.has(str(p, "programId")) ? times.get(str(p, "programId")).getAsString() : "";
                o.addProperty("playState", last.isEmpty() ? "0" : "2");
                o.addProperty("lastPlayTime", last);
            }
            out.add(o);
        }
        return out;
    }

    private JsonObject lessonAlbumRow(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("albumId", str(c, "albumId"));
        o.addProperty("albumName", str(c, "title"));
        o.addProperty("cover", str(c, "cover"));
        o.addProperty("tag", str(c, "desc"));
        o.addProperty("albumNum", String.valueOf(arr(c, "programs").size()));
        o.addProperty("author", "");
        o.addProperty("playNum", String.valueOf(num(c, "subscribeNum")));
        return o;
    }

    /** A lesson (teachId) or an album's first lesson (no teachId: albumId), with its album, lessons, other albums and comments. */
    private JsonObject lesson(Backend.Req r, String teachId) {
        JsonObject c = teachId.isEmpty() ? course(r.get("albumId")) : courseOf(teachId);
        if (c == null || arr(c, "programs").size() == 0) {
            return fail("课程不存在");
        }
        JsonObject p = teachId.isEmpty() ? arr(c, "programs").get(0).getAsJsonObject() : program(c, teachId);
        String id = str(p, "programId");
        int likes = 0;
        for (JsonObject u : b.all("users")) {
            likes += contains(arr(u, "courseLikes"), id) ? 1 : 0;
        }
        List<JsonObject> comments = b.where("programComments", "programId", id);
        comments.sort(Comparator.comparing((JsonObject m) -> str(m, "time")).reversed());
        JsonObject t = new JsonObject();
        t.addProperty("teachId", id);
        t.addProperty("teachName", str(p, "programName"));
        int seq = 0;
        while (arr(c, "programs").get(seq) != p) {
            seq++;
        }
        t.addProperty("seq", String.valueOf(seq + 1));
        t.addProperty("video", str(p, "video"));
        t.addProperty("playTime", str(p, "duration"));
        t.addProperty("teachPlayNum", String.valueOf(num(p, "playNum")));
        t.addProperty("teachDesc", str(p, "programName"));
        t.addProperty("lastModifyDate", "");
        t.addProperty("albumId", str(c, "albumId"));
        t.addProperty("albumName", str(c, "title"));
        t.addProperty("albumDesc", str(c, "desc"));
        t.addProperty("albumNum", String.valueOf(arr(c, "programs").size()));
        t.addProperty("cover", str(c, "cover"));
        t.addProperty("memberName", "");
        t.addProperty("playNum", num(c, "subscribeNum"));
        t.addProperty("commentNum", comments.size());
        t.addProperty("likeNum", String.valueOf(likes));
        t.addProperty("isLike", r.user != null && contains(arr(r.user, "courseLikes"), id) ? "1" : "0");
        t.addProperty("isCollection", r.user != null && contains(arr(r.user, "collections"), id) ? "1" : "0");
        t.addProperty("isSubscribe", r.user != null && contains(arr(r.user, "courseSubscribes"), str(c, "albumId")) ? 1 : 0);
        t.addProperty("playState", "0");
        t.addProperty("lastPlayTime", "");
        t.addProperty("isPlay", "1");
        JsonArray recommend = new JsonArray();
        for (JsonObject o : byFans()) {
            if (o != c && recommend.size() < 3) {
                recommend.add(lessonAlbumRow(o));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : comments) {
            list.add(comment(m, r.user));
        }
        JsonObject o = new JsonObject();
        o.add("teach", t);
        o.add("program", lessons(c, id, false, r.user));
        o.add("recommend", recommend);
        o.add("commentList", list);
        return ok(o);
    }

    /** A lesson's reviews (commentlist type 3), the ones its page lists. */
    private JsonObject lessonComments(Backend.Req r) {
        JsonObject o = new JsonObject();
        o.add("commentList", comments(r, "programComments", "programId", r.get("businessId")).get("body"));
        return ok(o);
    }

    /** The like, collect and course-subscribe toggles of a lesson visit, sent on leaving. */
    private JsonObject lessonEvents(Backend.Req r) {
        String id = r.get("businessId");
        if (courseOf(id) == null) {
            return fail("节目不存在");
        }
        DrawEndpoints.toggle(arr(r.user, "courseLikes"), id, r.get("isLike"));
        DrawEndpoints.toggle(arr(r.user, "collections"), id, r.get("isCollect"));
        for (JsonElement e : JsonParser.parseString(r.get("subscribe")).getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            if (course(str(s, "albumId")) != null) {
                DrawEndpoints.toggle(arr(r.user, "courseSubscribes"), str(s, "albumId"), str(s, "isSubscribe"));
            }
        }
        return ok(new JsonObject());
    }

    private JsonObject lessonPlayed(Backend.Req r) {
        JsonObject c = courseOf(r.get("businessId"));
        if (c == null) {
            return fail("节目不存在");
        }
        JsonObject p = program(c, r.get("businessId"));
        p.addProperty("playNum", num(p, "playNum") + 1);
        return ok(new JsonObject());
    }

    /** The other albums of a lesson, most subscribed first, paged (page, row). */
    private JsonObject lessonRecommend(Backend.Req r) {
        JsonObject c = courseOf(r.get("teachId"));
        if (c == null) {
            return fail("课程不存在");
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject o : byFans()) {
            if (o != c) {
                items.add(lessonAlbumRow(o));
            }
        }
        int rows = r.num("row", 20) <= 0 ? 20 : r.num("row", 20);
        int from = (Math.max(1, r.num("page", 1)) - 1) * rows;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + rows); i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("hasMore", from + rows < items.size());
        page.add("list", list);
        JsonObject o = new JsonObject();
        o.add("recommend", page);
        return ok(o);
    }

    /** All lessons of a lesson's album, paged. */
    private JsonObject lessonDrama(Backend.Req r) {
        JsonObject c = courseOf(r.get("teachId"));
        if (c == null) {
            return fail("课程不存在");
        }
        List<JsonElement> items = new ArrayList<>();
        lessons(c, "", true, r.user).forEach(items::add);
        JsonObject o = new JsonObject();
        o.add("teach", Backend.page(items, r, 20));
        return ok(o);
    }

    // ---- a pushed article, an H5 activity ----

    private JsonObject pushInfo(Backend.Req r) {
        JsonObject info = b.find("pushInfos", "informationId", r.get("informationId"));
        if (info == null) {
            return fail("消息不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("content", str(info, "content"));
        return ok(o);
    }

    /** An activity of type 6: its page (url) and its introduction (content). */
    private JsonObject realActivity(Backend.Req r) {
        JsonObject a = b.find("activities", "activityId", r.get("activityId"));
        JsonObject page = b.find("actPages", "activityId", r.get("activityId"));
        if (a == null || page == null) {
            return fail("活动不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("activityId", str(a, "activityId"));
        o.addProperty("title", str(a, "title"));
        o.addProperty("url", str(page, "url"));
        o.addProperty("content", str(page, "content"));
        return ok(o);
    }

    // ---- a contest work played page by page ----

    /** The work's pages: each recorded page (pages: pic, audio), or its cover with its one recording. */
    private JsonObject worksPlay(Backend.Req r) {
        JsonObject w = b.find("actWorks", "programId", r.get("programId"));
        if (w == null) {
            return fail("作品不存在");
        }
        JsonArray content = new JsonArray();
        for (JsonElement e : arr(w, "pages")) {
            content.add(e.deepCopy());
        }
        if (content.size() == 0) {
            JsonObject page = new JsonObject();
            page.addProperty("pic", str(w, "cover"));
            page.addProperty("audio", str(w, "audio"));
            content.add(page);
        }
        JsonObject o = new JsonObject();
        o.addProperty("programId", str(w, "programId"));
        o.add("content", content);
        return ok(o);
    }

    private JsonObject reportPlay(Backend.Req r) {
        JsonObject w = b.find("actWorks", "programId", r.get("programId"));
        if (w == null) {
            return fail("作品不存在");
        }
        w.addProperty("playNum", num(w, "playNum") + 1);
        JsonObject o = new JsonObject();
        o.addProperty("playNum", num(w, "playNum"));
        return ok(o);
    }
}
