/*
 * Stand-in for the app's own backend, used by tests and the launcher only; it is not part of the
 * app. The endpoints: each computes its answer from the data (stub-data.json, changed by earlier
 * requests) and from what was sent. Keys follow the app's beans (getXxx -> "xxx") and the Map keys
 * its screens read; values read through Map casts keep the JSON type those casts need.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Backend.arr;
import static stubserver.Backend.contains;
import static stubserver.Backend.fail;
import static stubserver.Backend.flag;
import static stubserver.Backend.num;
import static stubserver.Backend.ok;
import static stubserver.Backend.str;

final class Endpoints {

    private final Backend b;

    Endpoints(Backend b) {
        this.b = b;
    }

    void register() {
        // account
        b.on("getVerifyCode", this::getVerifyCode);
        b.on("register", this::register);
        b.on("login", this::login);
        b.on("passwordRetrieval", this::passwordRetrieval);
        b.onUser("verificationUser", this::verificationUser);
        // start
        b.on("client/info", this::startAdvert);
        b.on("getAdvertDetails", this::advertDetails);
        b.on("popup", this::popup);
        b.on("index.php/Home/Api/check", this::textCheck);
        // tabs
        b.on("curriculum/homePage", this::courseHome);
        b.on("picture/getHomeInfo", this::drawHome);
        b.on("picture/allworkslist", this::allWorks);
        b.on("record/getHomeInfo", this::recordHome);
        b.on("v110/record/getHomeInfo", this::dubbingHome);
        b.on("v110/record/bookList", this::dubbingBooks);
        b.onUser("my/v2.0.0/homePage", this::mineHome);
        // record: albums
        b.onUser("record/createAlbum", this::createAlbum);
        b.onUser("record/getalbumlist", this::myAlbums);
        b.on("messageSharing", this::share);
        // the areas' own endpoints
        new DrawEndpoints(b).register();
        new RecordEndpoints(b).register();
        new MineEndpoints(b).register();
        new HomeEndpoints(b).register();
    }

    // ---- account ----

    private JsonObject getVerifyCode(Backend.Req r) {
        String phone = r.get("phone");
        String type = r.get("type");
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        boolean exists = b.find("users", "phone", phone) != null;
        if ("1".equals(type)) {
            if (exists) {
                return fail("该手机号已注册");
            }
        } else if ("2".equals(type)) {
            if (!exists) {
                return fail("该手机号未注册");
            }
        } else {
            return fail("验证码类型错误");
        }
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("verifyCode", b.newCode(type, phone));
        return ok(body);
    }

    private JsonObject register(Backend.Req r) {
        String phone = r.get("phone");
        String password = r.get("password");
        String code = r.get("code");
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if (b.find("users", "phone", phone) != null) {
            return fail("该手机号已注册");
        }
        if (code.isEmpty() || !code.equals(b.codes.get("1:" + phone))) {
            return fail("验证码错误");
        }
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        b.codes.remove("1:" + phone);
        JsonObject u = newUser("用户" + phone.substring(7));
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("pushToken", r.get("pushToken"));
        return ok(loginBody(u));
    }

    private JsonObject login(Backend.Req r) {
        String type = r.get("loginType").isEmpty() ? "1" : r.get("loginType");
        JsonObject u;
        if ("1".equals(type)) {
            String account = r.get("account");
            if (account.isEmpty()) {
                return fail("请输入手机号");
            }
            if (r.get("password").isEmpty()) {
                return fail("请输入密码");
            }
            u = b.find("users", "phone", account);
            if (u == null) {
                return fail("该账号未注册");
            }
            if (!r.get("password").equals(str(u, "password"))) {
                return fail("密码错误");
            }
        } else if ("2".equals(type) || "3".equals(type) || "4".equals(type)) {
            String openId = r.get("openId");
            if (openId.isEmpty()) {
                return fail("授权失败，请重试");
            }
            u = null;
            for (JsonObject user : b.all("users")) {
                JsonElement ids = user.get("openIds");
                if (ids != null && ids.isJsonObject() && openId.equals(str(ids.getAsJsonObject(), type))) {
                    u = user;
                }
            }
            if (u == null) {
                String[] names = {"", "", "微信用户", "QQ用户", "微博用户"};
                u = newUser(names[Integer.parseInt(type)] + (b.list("users").size() + 1));
                JsonObject ids = new JsonObject();
                ids.addProperty(type, openId);
                u.add("openIds", ids);
            }
        } else {
            return fail("登录方式错误");
        }
        if (!r.get("pushToken").isEmpty()) {
            u.addProperty("pushToken", r.get("pushToken"));
        }
        return ok(loginBody(u));
    }

    private JsonObject passwordRetrieval(Backend.Req r) {
        String phone = r.get("phone");
        String password = r.get("password");
        String code = r.get("code");
        JsonObject u = b.find("users", "phone", phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (code.isEmpty() || !code.equals(b.codes.get("2:" + phone))) {
            return fail("验证码错误");
        }
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        if (!password.equals(r.get("confirmPassword"))) {
            return fail("两次输入的密码不一致");
        }
        b.codes.remove("2:" + phone);
        u.addProperty("password", password);
        return ok(new JsonObject());
    }

    private JsonObject verificationUser(Backend.Req r) {
        JsonObject body = new JsonObject();
        body.addProperty("isNotUse", num(r.user, "isNotUse"));
        return ok(body);
    }

    private JsonObject newUser(String nickName) {
        JsonObject u = new JsonObject();
        u.addProperty("memberId", b.newId("users", "memberId", "m"));
        u.addProperty("nickName", nickName);
        u.addProperty("photo", Backend.MEDIA + "avatar0.png");
        u.addProperty("desc", "");
        u.addProperty("authentication", "0");
        u.addProperty("isNotUse", 0);
        u.addProperty("isFirstLogin", "1");
        u.addProperty("createTime", Backend.now());
        b.list("users").add(u);
        return u;
    }

    /** Issues a token; isFirstLogin is "1" only for the user's first sign-in. */
    private JsonObject loginBody(JsonObject u) {
        JsonObject body = new JsonObject();
        body.addProperty("token", b.issueToken(u));
        body.addProperty("isFirstLogin", str(u, "isFirstLogin").isEmpty() ? "0" : str(u, "isFirstLogin"));
        body.addProperty("memberId", str(u, "memberId"));
        u.addProperty("isFirstLogin", "0");
        return body;
    }

    // ---- start ----

    private JsonObject startAdvert(Backend.Req r) {
        List<JsonObject> ads = b.where("adverts", "place", "start");
        if (ads.isEmpty()) {
            JsonObject none = new JsonObject();
            none.addProperty("pic", "");
            none.addProperty("linkValue", "");
            return ok(none);
        }
        return ok(advert(ads.get(0)));
    }

    private JsonObject advertDetails(Backend.Req r) {
        JsonObject a = b.find("adverts", "advertId", r.get("advertId"));
        if (a == null) {
            return fail("广告不存在");
        }
        JsonObject body = new JsonObject();
        body.addProperty("content", str(a, "content"));
        return ok(body);
    }

    private JsonObject popup(Backend.Req r) {
        for (JsonObject a : b.all("activities")) {
            if (flag(a, "popup")) {
                JsonObject body = new JsonObject();
                body.addProperty("cover", str(a, "cover"));
                body.addProperty("status", num(a, "type"));
                body.addProperty("businessId", str(a, "activityId"));
                body.addProperty("title", str(a, "title"));
                return ok(body);
            }
        }
        return ok(JsonNull.INSTANCE);
    }

    /** The text-check service: every value sent is checked against the data's word list. */
    private JsonObject textCheck(Backend.Req r) {
        JsonArray words = new JsonArray();
        for (String value : r.params.values()) {
            for (JsonElement w : b.list("badWords")) {
                if (value.contains(w.getAsString()) && !contains(words, w.getAsString())) {
                    words.add(w.getAsString());
                }
            }
        }
        boolean pass = words.size() == 0;
        JsonObject body = new JsonObject();
        body.addProperty("status", pass);
        body.add("words", words);
        JsonObject answer = Backend.envelope(Backend.SUCCESS, pass ? "内容正常" : "内容包含敏感词", body);
        answer.addProperty("status", pass);
        return answer;
    }

    // ---- home tab (courses) ----

    private JsonObject courseHome(Backend.Req r) {
        JsonObject body = new JsonObject();
        body.addProperty("nickName", str(r.user, "nickName"));
        JsonArray acts = new JsonArray();
        for (JsonObject a : b.all("activities")) {
            JsonObject o = new JsonObject();
            o.addProperty("activityId", str(a, "activityId"));
            o.addProperty("title", str(a, "title"));
            o.addProperty("startTime", str(a, "startTime"));
            o.addProperty("type", num(a, "type"));
            o.addProperty("cover", str(a, "cover"));
            acts.add(o);
        }
        body.add("activitys", acts);
        JsonArray adults = new JsonArray();
        JsonArray frees = new JsonArray();
        List<JsonObject> courses = b.all("courses");
        for (JsonObject c : courses) {
            (c.get("price").getAsDouble() > 0 ? adults : frees).add(course(c, r.user));
        }
        body.add("adults", adults);
        body.add("frees", frees);
        courses.sort(Comparator.comparingInt((JsonObject c) -> subscribers(c)).reversed());
        JsonArray hots = new JsonArray();
        for (int i = 0; i < Math.min(4, courses.size()); i++) {
            hots.add(course(courses.get(i), r.user));
        }
        body.add("hots", hots);
        JsonArray ads = new JsonArray();
        for (JsonObject a : b.where("adverts", "place", "home")) {
            ads.add(advert(a));
        }
        body.add("advert", ads);
        return ok(body);
    }

    private int subscribers(JsonObject course) {
        int n = num(course, "subscribeNum");
        for (JsonObject u : b.all("users")) {
            if (contains(arr(u, "courseSubscribes"), str(course, "albumId"))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject course(JsonObject c, JsonObject viewer) {
        JsonArray programs = arr(c, "programs");
        JsonObject o = new JsonObject();
        o.addProperty("albumId", str(c, "albumId"));
        o.addProperty("title", str(c, "title"));
        o.addProperty("desc", str(c, "desc"));
        o.addProperty("cover", str(c, "cover"));
        o.addProperty("price", c.get("price").getAsDouble());
        o.addProperty("programNum", programs.size());
        o.addProperty("subscribeNum", String.valueOf(subscribers(c)));
        o.addProperty("programId", programs.size() == 0 ? "" : str(programs.get(0).getAsJsonObject(), "programId"));
        o.addProperty("isSubscribe", viewer != null && contains(arr(viewer, "courseSubscribes"), str(c, "albumId")) ? "1" : "0");
        o.addProperty("isPurchase", viewer != null && contains(arr(viewer, "purchases"), str(c, "albumId")) ? "1" : "0");
        return o;
    }

    // ---- draw tab (picture books read aloud) ----

    private JsonObject drawHome(Backend.Req r) {
        String age = r.get("ageId");
        JsonObject body = new JsonObject();
        JsonArray ads = new JsonArray();
        for (JsonObject a : b.where("adverts", "place", "draw")) {
            ads.add(advert(a));
        }
        body.add("advert", ads);
        // a category opens its list for the age asked for, or for all ages ("-1")
        String ageRange = b.find("ages", "ageId", age) != null ? age : str(b.where("ages", "all", "true").get(0), "ageId");
        JsonArray category = new JsonArray();
        JsonArray newCategory = new JsonArray();
        for (JsonObject c : b.all("categories")) {
            if (flag(c, "all")) {
                continue;
            }
            category.add(category(c, ageRange));
            for (JsonObject book : b.where("books", "categoryId", str(c, "categoryId"))) {
                if ("1".equals(str(book, "isOriginal"))) {
                    newCategory.add(category(c, ageRange));
                    break;
                }
            }
        }
        body.add("category", category);
        body.add("newCategory", newCategory);
        List<JsonObject> anchors = new ArrayList<>();
        for (JsonObject u : b.all("users")) {
            if (flag(u, "isAnchor") && num(u, "isNotUse") == 0) {
                anchors.add(u);
            }
        }
        anchors.sort(Comparator.comparingInt((JsonObject u) -> fans(u)).reversed());
        JsonArray member = new JsonArray();
        for (int i = 0; i < Math.min(4, anchors.size()); i++) {
            member.add(anchor(anchors.get(i), r.user));
        }
        body.add("member", member);
        List<JsonObject> programs = programs(age, null);
        JsonArray program = new JsonArray();
        for (int i = 0; i < Math.min(3, programs.size()); i++) {
            program.add(program(programs.get(i), r.user));
        }
        body.add("program", program);
        JsonArray concern = new JsonArray();
        for (JsonObject book : b.all("books")) {
            if (flag(book, "motherCare") && ofAge(book, age) && concern.size() < 2) {
                JsonObject o = new JsonObject();
                o.addProperty("bookId", str(book, "bookId"));
                o.addProperty("bookName", str(book, "bookName"));
                o.addProperty("cover", str(book, "cover"));
                o.addProperty("bookDesc", str(book, "bookDesc"));
                concern.add(o);
            }
        }
        body.add("concern", concern);
        JsonArray ages = new JsonArray();
        for (JsonObject a : b.all("ages")) {
            JsonObject o = new JsonObject();
            o.addProperty("ageId", str(a, "ageId"));
            o.addProperty("ageName", str(a, "ageName"));
            ages.add(o);
        }
        body.add("age", ages);
        body.addProperty("bookId", recommendedBook());
        return ok(body);
    }

    private JsonObject allWorks(Backend.Req r) {
        String original = r.num("type", 0) == 1 ? "1" : "0";
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject p : programs(r.get("ageId"), original)) {
            items.add(program(p, r.user));
        }
        JsonObject body = new JsonObject();
        body.add("program", Backend.page(items, r, 20));
        body.addProperty("programNum", items.size());
        return ok(body);
    }

    /** Programs of books of the age (all ages for "", "-1" or the all-ages id), newest first. */
    private List<JsonObject> programs(String age, String original) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : b.all("programs")) {
            JsonObject book = b.find("books", "bookId", str(p, "bookId"));
            if (ofAge(book, age) && (original == null || original.equals(str(book, "isOriginal")))) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparing((JsonObject p) -> str(p, "createTime")).reversed());
        return out;
    }

    private boolean ofAge(JsonObject book, String age) {
        if (age.isEmpty() || "-1".equals(age)) {
            return true;
        }
        JsonObject a = b.find("ages", "ageId", age);
        return a == null || flag(a, "all") || age.equals(str(book, "ageId"));
    }

    private int fans(JsonObject anchor) {
        int n = 0;
        for (JsonObject u : b.all("users")) {
            if (contains(arr(u, "follows"), str(anchor, "memberId"))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject anchor(JsonObject u, JsonObject viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("memberId", str(u, "memberId"));
        o.addProperty("nickName", str(u, "nickName"));
        o.addProperty("photo", str(u, "photo"));
        o.addProperty("brief", str(u, "desc"));
        o.addProperty("authentication", str(u, "authentication"));
        o.addProperty("fansNum", fans(u));
        o.addProperty("isConcern", viewer != null && contains(arr(viewer, "follows"), str(u, "memberId")) ? "1" : "0");
        return o;
    }

    private JsonObject program(JsonObject p, JsonObject viewer) {
        JsonObject book = b.find("books", "bookId", str(p, "bookId"));
        JsonObject anchor = b.find("users", "memberId", str(p, "memberId"));
        JsonObject album = b.find("albums", "albumId", str(p, "albumId"));
        String id = str(p, "programId");
        JsonObject o = new JsonObject();
        o.addProperty("programId", id);
        o.addProperty("programName", str(p, "programName").isEmpty() ? str(book, "bookName") : str(p, "programName"));
        o.addProperty("cover", str(p, "cover").isEmpty() ? str(book, "cover") : str(p, "cover"));
        o.addProperty("audio", str(p, "audio"));
        o.addProperty("playTime", str(p, "playTime"));
        o.addProperty("playNum", num(p, "playNum"));
        o.addProperty("likeNum", num(p, "likeNum"));
        o.addProperty("collectionNum", num(p, "collectionNum"));
        o.addProperty("commentNum", b.where("comments", "programId", id).size());
        o.addProperty("isOriginal", str(book, "isOriginal"));
        o.addProperty("isFine", str(p, "isFine"));
        o.addProperty("tag", str(book, "tag"));
        o.addProperty("createTime", str(p, "createTime"));
        o.addProperty("bookId", str(book, "bookId"));
        o.addProperty("bookName", str(book, "bookName"));
        o.addProperty("memberId", str(anchor, "memberId"));
        o.addProperty("nickName", str(anchor, "nickName"));
        o.addProperty("photo", str(anchor, "photo"));
        o.addProperty("authentication", str(anchor, "authentication"));
        o.addProperty("albumId", str(album, "albumId"));
        o.addProperty("albumName", str(album, "albumName"));
        o.addProperty("isLike", viewer != null && contains(arr(viewer, "likes"), id) ? "1" : "0");
        o.addProperty("isCollection", viewer != null && contains(arr(viewer, "collections"), id) ? "1" : "0");
        o.addProperty("isConcern", viewer != null && contains(arr(viewer, "follows"), str(anchor, "memberId")) ? "1" : "0");
        return o;
    }

    private JsonObject category(JsonObject c, String ageRange) {
        JsonObject o = new JsonObject();
        o.addProperty("categoryId", str(c, "categoryId"));
        o.addProperty("categoryName", str(c, "categoryName"));
        o.addProperty("categoryLogo", str(c, "categoryLogo"));
        o.addProperty("ageRange", ageRange);
        return o;
    }

    private String recommendedBook() {
        for (JsonObject book : b.all("books")) {
            if (flag(book, "recommend")) {
                return str(book, "bookId");
            }
        }
        return "";
    }

    private static JsonObject advert(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("advertId", str(a, "advertId"));
        o.addProperty("pic", str(a, "pic"));
        o.addProperty("linkType", str(a, "linkType"));
        o.addProperty("linkValue", str(a, "linkValue"));
        o.addProperty("title", str(a, "title"));
        return o;
    }

    // ---- record tab (books to read aloud) ----

    private JsonObject recordHome(Backend.Req r) {
        List<JsonObject> books = b.all("books");
        books.sort(Comparator.comparing((JsonObject book) -> str(book, "createTime")).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject book : books) {
            items.add(bookItem(book));
        }
        JsonObject body = new JsonObject();
        body.addProperty("programNum", b.list("programs").size());
        body.add("book", Backend.page(items, r, 20));
        return ok(body);
    }

    private JsonObject dubbingHome(Backend.Req r) {
        JsonObject body = new JsonObject();
        body.addProperty("programNum", String.valueOf(b.list("programs").size()));
        body.addProperty("recommend", recommendedBook());
        body.addProperty("memberId", str(r.user, "memberId"));
        body.addProperty("isNotUse", String.valueOf(num(r.user, "isNotUse")));
        body.add("newest", b.list("newest").deepCopy());
        JsonArray ageRange = new JsonArray();
        for (JsonObject a : b.all("ages")) {
            JsonObject o = new JsonObject();
            o.addProperty("ageId", str(a, "ageId"));
            o.addProperty("ageName", str(a, "ageName"));
            JsonArray cats = new JsonArray();
            for (JsonObject c : b.all("categories")) {
                JsonObject co = new JsonObject();
                co.addProperty("categoryId", str(c, "categoryId"));
                co.addProperty("categoryName", str(c, "categoryName"));
                cats.add(co);
            }
            o.add("category", cats);
            ageRange.add(o);
        }
        body.add("ageRange", ageRange);
        return ok(body);
    }

    private JsonObject dubbingBooks(Backend.Req r) {
        String age = r.get("ageId");
        String cat = r.get("categoryId");
        JsonObject c = b.find("categories", "categoryId", cat);
        boolean anyCategory = cat.isEmpty() || c == null || flag(c, "all");
        List<JsonObject> books = new ArrayList<>();
        int dubbings = 0;
        for (JsonObject book : b.all("books")) {
            if (ofAge(book, age) && (anyCategory || cat.equals(str(book, "categoryId")))) {
                books.add(book);
                dubbings += b.where("programs", "bookId", str(book, "bookId")).size();
            }
        }
        boolean byDubbing = r.num("sort", 0) == 1 || "n2".equals(r.get("newestId"));
        books.sort(byDubbing
                ? Comparator.comparingInt((JsonObject book) -> b.where("programs", "bookId", str(book, "bookId")).size()).reversed()
                : Comparator.comparing((JsonObject book) -> str(book, "createTime")).reversed());
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject book : books) {
            items.add(bookItem(book));
        }
        JsonObject body = new JsonObject();
        body.addProperty("programNum", dubbings);
        body.add("book", Backend.page(items, r, 20));
        return ok(body);
    }

    private JsonObject bookItem(JsonObject book) {
        String id = str(book, "bookId");
        List<JsonObject> dubbings = b.where("programs", "bookId", id);
        JsonObject age = b.find("ages", "ageId", str(book, "ageId"));
        JsonObject o = new JsonObject();
        o.addProperty("bookId", id);
        o.addProperty("bookName", str(book, "bookName"));
        o.addProperty("cover", str(book, "cover"));
        o.addProperty("bookDesc", str(book, "bookDesc"));
        o.addProperty("ageName", str(age, "ageName"));
        o.addProperty("tag", str(book, "tag"));
        o.addProperty("pageNum", String.valueOf(arr(book, "pages").size()));
        o.addProperty("dubbingNum", String.valueOf(dubbings.size()));
        o.addProperty("programId", dubbings.isEmpty() ? "" : str(dubbings.get(0), "programId"));
        return o;
    }

    // ---- mine tab ----

    private JsonObject mineHome(Backend.Req r) {
        JsonObject u = r.user;
        int unread = 0;
        for (JsonObject m : b.where("messages", "memberId", str(u, "memberId"))) {
            if (!flag(m, "read")) {
                unread++;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("memberId", str(u, "memberId"));
        body.addProperty("nickName", str(u, "nickName"));
        body.addProperty("photo", str(u, "photo"));
        body.addProperty("desc", str(u, "desc"));
        body.addProperty("lookNum", arr(u, "courseHistory").size());
        body.addProperty("readNum", arr(u, "history").size());
        body.addProperty("soundNum", b.where("programs", "memberId", str(u, "memberId")).size());
        body.addProperty("isMsg", unread);
        return ok(body);
    }

    // ---- record: albums ----

    private JsonObject createAlbum(Backend.Req r) {
        if (r.get("albumName").isEmpty()) {
            return fail("请输入专辑名称");
        }
        if (r.files.isEmpty()) {
            return fail("请上传专辑封面");
        }
        JsonObject a = new JsonObject();
        a.addProperty("albumId", b.newId("albums", "albumId", "al"));
        a.addProperty("memberId", str(r.user, "memberId"));
        a.addProperty("albumName", r.get("albumName"));
        a.addProperty("albumDesc", r.get("albumDesc"));
        a.addProperty("cover", r.files.get(0).url);
        a.addProperty("subscribeNum", 0);
        a.addProperty("createTime", Backend.now());
        b.list("albums").add(a);
        JsonObject body = new JsonObject();
        body.addProperty("albumId", str(a, "albumId"));
        return ok(body);
    }

    /** The album picker; seq 1 newest first, 2 oldest first; status 4 all, else albums whose operation equals it. */
    private JsonObject myAlbums(Backend.Req r) {
        List<JsonObject> albums = b.where("albums", "memberId", str(r.user, "memberId"));
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject a) -> str(a, "createTime"));
        albums.sort(r.num("seq", 1) == 2 ? byTime : byTime.reversed());
        int status = r.num("status", 4);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : albums) {
            int operation = a.has("operation") ? num(a, "operation") : 2;
            if (status != 4 && operation != status) {
                continue;
            }
            List<JsonObject> programs = b.where("programs", "albumId", str(a, "albumId"));
            int plays = 0;
            for (JsonObject p : programs) {
                plays += num(p, "playNum");
            }
            JsonObject item = new JsonObject();
            item.addProperty("albumId", str(a, "albumId"));
            item.addProperty("albumName", str(a, "albumName"));
            item.addProperty("cover", str(a, "cover"));
            item.addProperty("operation", operation);
            item.addProperty("programNum", programs.size());
            item.addProperty("playNum", plays);
            item.addProperty("makeTime", str(a, "createTime"));
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("album", Backend.page(items, r, 20));
        return ok(body);
    }

    // ---- sharing: what a share of a program, anchor, story, album, course, lesson, video, article or activity shows ----

    private JsonObject share(Backend.Req r) {
        String id = r.get("businessId");
        String type = r.get("type");
        JsonObject row;
        String name;
        switch (type) {
            case "1":
                row = b.find("users", "memberId", id);
                name = "nickName";
                break;
            case "2":
            case "11":
                row = b.find("2".equals(type) ? "programs" : "actWorks", "programId", id);
                name = "programName";
                break;
            case "3":
                row = b.find("stories", "storyId", id);
                name = "storyName";
                break;
            case "5":
                row = b.find("videos", "videoId", id);
                name = "videoName";
                break;
            case "7":
                row = b.find("pushInfos", "informationId", id);
                name = "title";
                break;
            case "6":
                row = b.find("albums", "albumId", id);
                name = "albumName";
                break;
            case "10":
            case "12":
                row = b.find("activities", "activityId", id);
                name = "title";
                break;
            case "30":
                row = b.find("courses", "albumId", id);
                name = "title";
                break;
            case "4":
            case "31":
                row = null;
                name = "programName";
                for (JsonObject course : b.all("courses")) {
                    for (JsonElement p : arr(course, "programs")) {
                        if (id.equals(str(p.getAsJsonObject(), "programId"))) {
                            row = p.getAsJsonObject();
                        }
                    }
                }
                break;
            default:
                row = null;
                name = "";
        }
        if (row == null) {
            return fail("分享的内容不存在");
        }
        JsonObject owner = b.find("users", "memberId", str(row, "memberId"));
        JsonObject body = new JsonObject();
        body.addProperty("linkUrl", "http://mobile.example/share/" + type);
        body.addProperty("title", str(row, name));
        body.addProperty("programName", str(row, name));
        body.addProperty("label", str(row, "desc"));
        body.addProperty("cover", str(row, "cover").isEmpty() ? str(row, "photo") : str(row, "cover"));
        body.addProperty("nickName", owner == null ? "" : str(owner, "nickName"));
        return ok(body);
    }
}
