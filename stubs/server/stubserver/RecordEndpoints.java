/*
 * Stand-in for the app's own backend, used by tests and the launcher only: the record area's
 * endpoints, computed from the data (stub-data.json and stub-data-record.json) and what was sent.
 * Recording a book: soundrecordinginit gives its pages; saveLocal keeps a draft (table
 * "unpublished"); createprograminit/createprogram make a program (table "programs", its audio per
 * page under "pages"); a program sent again with its own programId is re-recorded in place.
 * Imported pictures (no bookId sent) become a book of the program's own (table "ownBooks"),
 * whose id the program and its draft keep.
 * Drafts: my/editNotComplete gives a draft's pages with their audio, record/releaseProgram
 * publishes a finished draft; record/reRecorded gives a published program's pages. Search: books, remembered in the user's "searches1" (the history
 * HomeEndpoints' picture/searchinit shows for searchType 1).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Backend.arr;
import static stubserver.Backend.fail;
import static stubserver.Backend.flag;
import static stubserver.Backend.num;
import static stubserver.Backend.ok;
import static stubserver.Backend.str;

final class RecordEndpoints {

    private final Backend b;

    RecordEndpoints(Backend b) {
        this.b = b;
    }

    void register() {
        // recording a book
        b.onUser("record/soundrecordinginit", this::soundRecordingInit);
        b.onUser("record/saveLocal", this::saveLocal);
        b.onUser("record/createprograminit", this::createProgramInit);
        b.onUser("record/createprogram", this::createProgram);
        b.onUser("record/reRecorded", this::reRecorded);
        // the drafts (listed by MineEndpoints' my/unpublishedList)
        b.onUser("my/editNotComplete", this::editNotComplete);
        b.onUser("record/releaseProgram", this::releaseProgram);
        // search (hot words and history: HomeEndpoints' picture/searchinit and deleteSearch)
        b.on("record/search", this::search);
    }

    // ---- recording ----

    private JsonObject soundRecordingInit(Backend.Req r) {
        JsonObject book = b.find("books", "bookId", r.get("bookId"));
        if (book == null) {
            return fail("绘本不存在");
        }
        JsonArray content = new JsonArray();
        boolean subtitles = false;
        for (JsonElement e : arr(book, "pages")) {
            JsonObject page = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("fileId", str(page, "pic"));
            o.addProperty("subtitle", str(page, "text"));
            subtitles |= !str(page, "text").isEmpty();
            content.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("bookName", str(book, "bookName"));
        body.addProperty("isOpenSubtitles", subtitles ? 1 : 0);
        body.add("content", content);
        return ok(body);
    }

    /** A draft: the sent audio by page (pages listed in rule have none), kept until published. */
    private JsonObject saveLocal(Backend.Req r) {
        JsonObject book = b.find("books", "bookId", r.get("bookId"));
        List<Backend.Upload> audio = files(r, "programFile");
        if (audio.isEmpty()) {
            return fail("还没有录音");
        }
        String name = r.get("programName").isEmpty() ? str(book, "bookName") : r.get("programName");
        if (name.isEmpty()) {
            return fail("请输入节目名称");
        }
        JsonObject draft = b.find("unpublished", "programId", r.get("programId"));
        if (draft == null || !str(draft, "memberId").equals(str(r.user, "memberId"))) {
            draft = new JsonObject();
            draft.addProperty("programId", b.newId("unpublished", "programId", "u"));
            draft.addProperty("memberId", str(r.user, "memberId"));
            b.list("unpublished").add(draft);
        }
        JsonArray pages = pages(r, book, audio);
        draft.addProperty("bookId", str(book != null ? book : ownBook(r, name, pages), "bookId"));
        draft.addProperty("programName", name);
        draft.addProperty("complete", r.num("complete", 1));
        draft.addProperty("curPage", r.num("pageNum", 1));
        draft.addProperty("allTime", r.num("allTime", 0));
        draft.addProperty("palyDirection", r.get("palyDirection"));
        draft.addProperty("isUser", r.get("isUser"));
        draft.add("pages", pages);
        draft.addProperty("createTime", Backend.now());
        JsonObject body = new JsonObject();
        body.addProperty("programId", str(draft, "programId"));
        return ok(body);
    }

    private JsonObject createProgramInit(Backend.Req r) {
        JsonObject book = b.find("books", "bookId", r.get("bookId"));
        String programId = r.get("programId");
        JsonObject own = null;
        for (String table : new String[]{"programs", "unpublished"}) {
            JsonObject p = b.find(table, "programId", programId);
            if (p != null && str(p, "memberId").equals(str(r.user, "memberId"))) {
                own = p;
            }
        }
        JsonArray label = new JsonArray();
        for (JsonObject a : b.all("ages")) {
            if (flag(a, "all")) {
                continue;
            }
            JsonObject l = new JsonObject();
            l.addProperty("ageId", str(a, "ageId"));
            l.addProperty("ageName", str(a, "ageName"));
            JsonArray cats = new JsonArray();
            for (JsonObject c : b.all("categories")) {
                if (!flag(c, "all")) {
                    JsonObject co = new JsonObject();
                    co.addProperty("categoryId", str(c, "categoryId"));
                    co.addProperty("categoryName", str(c, "categoryName"));
                    cats.add(co);
                }
            }
            l.add("category", cats);
            l.add("tag", b.list("programTags").deepCopy());
            label.add(l);
        }
        JsonObject album = b.find("albums", "albumId", str(own, "albumId"));
        JsonObject body = new JsonObject();
        body.addProperty("isUser", Backend.usersOwn(book) ? "1" : "0");
        body.addProperty("programName", own != null ? str(own, "programName") : str(book, "bookName"));
        body.addProperty("albumName", str(album, "albumName"));
        body.add("label", label);
        return ok(body);
    }

    private JsonObject createProgram(Backend.Req r) {
        JsonObject book = b.find("books", "bookId", r.get("bookId"));
        List<Backend.Upload> audio = files(r, "programFile");
        if (r.get("programName").isEmpty()) {
            return fail("请填写节目名称");
        }
        if (audio.isEmpty()) {
            return fail("还没有录音");
        }
        if (book == null) {
            if (files(r, "cover").isEmpty()) {
                return fail("请上传绘本图片");
            }
            if (b.find("categories", "categoryId", r.get("categoryId")) == null) {
                return fail("请选择节目分类");
            }
        }
        String albumId = r.get("albumId");
        if (!albumId.isEmpty()) {
            JsonObject album = b.find("albums", "albumId", albumId);
            if (album == null || !str(album, "memberId").equals(str(r.user, "memberId"))) {
                return fail("专辑不存在");
            }
        }
        JsonArray pages = pages(r, book, audio);
        // a draft that is published leaves the drafts
        JsonObject draft = own("unpublished", r);
        if (draft != null) {
            b.list("unpublished").remove(draft);
        }
        // a program recorded again keeps its id, album and counts
        JsonObject p = own("programs", r);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("programId", b.newId("programs", "programId", "p"));
            p.addProperty("playNum", 0);
            p.addProperty("likeNum", 0);
            p.addProperty("collectionNum", 0);
            p.addProperty("isFine", "0");
            p.addProperty("ageId", r.get("ageId"));
            p.addProperty("categoryId", r.get("categoryId"));
            p.addProperty("tag", r.get("tagId"));
            p.addProperty("albumId", albumId);
            b.list("programs").add(p);
        } else if (!albumId.isEmpty()) {
            p.addProperty("albumId", albumId);
        }
        if (book == null) {
            book = ownBook(r, r.get("programName"), pages);
        }
        p.addProperty("bookId", str(book, "bookId"));
        p.addProperty("memberId", str(r.user, "memberId"));
        p.addProperty("programName", r.get("programName"));
        p.addProperty("palyDirection", r.get("palyDirection"));
        publish(p, book, pages);
        JsonObject body = new JsonObject();
        body.addProperty("programId", str(p, "programId"));
        return ok(body);
    }

    /** Cover (an original's first picture), first audio, length and pages of a published program. */
    private void publish(JsonObject p, JsonObject book, JsonArray pages) {
        int ms = 0;
        String firstAudio = "";
        String cover = "";
        for (JsonElement e : pages) {
            JsonObject page = e.getAsJsonObject();
            ms += page.get("audioTime").getAsInt();
            if (firstAudio.isEmpty()) {
                firstAudio = str(page, "audio");
            }
            if (cover.isEmpty()) {
                cover = str(page, "fileId");
            }
        }
        p.addProperty("cover", book == null ? cover : "");
        p.addProperty("audio", firstAudio);
        p.addProperty("playTime", String.format("%02d:%02d", ms / 1000 / 60, ms / 1000 % 60));
        p.add("pages", pages);
        p.addProperty("createTime", Backend.now());
    }

    /** Imported pictures become a book of the program's own (table ownBooks), not listed among the books. */
    private JsonObject ownBook(Backend.Req r, String name, JsonArray pages) {
        JsonArray pics = new JsonArray();
        for (JsonElement e : pages) {
            JsonObject pic = new JsonObject();
            pic.addProperty("pic", str(e.getAsJsonObject(), "fileId"));
            pic.addProperty("text", "");
            pics.add(pic);
        }
        JsonObject book = new JsonObject();
        book.addProperty("bookId", b.newId("ownBooks", "bookId", "ob"));
        book.addProperty("own", true);
        book.addProperty("memberId", str(r.user, "memberId"));
        book.addProperty("bookName", name);
        book.addProperty("cover", pics.size() > 0 ? str(pics.get(0).getAsJsonObject(), "pic") : "");
        book.add("pages", pics);
        b.list("ownBooks").add(book);
        return book;
    }

    /** The row of the table whose programId was sent, when it is the user's own. */
    private JsonObject own(String table, Backend.Req r) {
        JsonObject o = b.find(table, "programId", r.get("programId"));
        return o != null && str(o, "memberId").equals(str(r.user, "memberId")) ? o : null;
    }

    /** A program's (or listed draft's) pages to record again: its book's pages when it kept none. */
    private JsonObject reRecorded(Backend.Req r) {
        JsonObject p = own("unpublished", r) != null ? own("unpublished", r) : own("programs", r);
        if (p == null) {
            return fail("节目不存在");
        }
        JsonObject book = b.find("books", "bookId", str(p, "bookId"));
        JsonArray content = new JsonArray();
        for (JsonElement e : arr(p, "pages").size() > 0 ? arr(p, "pages") : arr(book, "pages")) {
            JsonObject page = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("fileId", page.has("fileId") ? str(page, "fileId") : str(page, "pic"));
            o.addProperty("subtitle", page.has("subtitle") ? str(page, "subtitle") : str(page, "text"));
            content.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("bookName", str(p, "programName"));
        body.addProperty("isOpenSubtitles", !Backend.usersOwn(book) && arr(book, "pages").size() > 0 ? 1 : 0);
        body.add("content", content);
        return ok(body);
    }

    /** A draft to go on with: its pages (the book's when it kept none) with the audio recorded so far. */
    private JsonObject editNotComplete(Backend.Req r) {
        JsonObject draft = own("unpublished", r);
        if (draft == null) {
            return fail("草稿不存在");
        }
        JsonObject book = b.find("books", "bookId", str(draft, "bookId"));
        JsonArray content = arr(draft, "pages").deepCopy();
        if (content.size() == 0 && book != null) {
            for (JsonElement e : arr(book, "pages")) {
                JsonObject page = new JsonObject();
                page.addProperty("fileId", str(e.getAsJsonObject(), "pic"));
                page.addProperty("subtitle", str(e.getAsJsonObject(), "text"));
                page.addProperty("audio", "");
                page.addProperty("audioName", "");
                page.addProperty("audioTime", 0);
                content.add(page);
            }
        }
        int seconds = num(draft, "allTime") / 1000;
        JsonObject body = new JsonObject();
        body.addProperty("bookName", book != null ? str(book, "bookName") : str(draft, "programName"));
        body.addProperty("playTime", String.format("%02d:%02d", seconds / 60, seconds % 60));
        body.addProperty("curPage", num(draft, "curPage"));
        body.addProperty("pageNum", content.size());
        body.add("content", content);
        return ok(body);
    }

    /** A finished draft published as it is, with the album, age, category and tags chosen. */
    private JsonObject releaseProgram(Backend.Req r) {
        JsonObject draft = own("unpublished", r);
        if (draft == null) {
            return fail("草稿不存在");
        }
        if (num(draft, "complete") != 3) {
            return fail("节目还没有录完");
        }
        JsonObject book = b.find("books", "bookId", str(draft, "bookId"));
        String albumId = r.get("albumId");
        if (!albumId.isEmpty()) {
            JsonObject album = b.find("albums", "albumId", albumId);
            if (album == null || !str(album, "memberId").equals(str(r.user, "memberId"))) {
                return fail("专辑不存在");
            }
        }
        if (Backend.usersOwn(book) && b.find("categories", "categoryId", r.get("categoryId")) == null) {
            return fail("请选择节目分类");
        }
        b.list("unpublished").remove(draft);
        JsonObject p = new JsonObject();
        p.addProperty("programId", b.newId("programs", "programId", "p"));
        p.addProperty("bookId", str(book, "bookId"));
        p.addProperty("memberId", str(r.user, "memberId"));
        p.addProperty("albumId", albumId);
        p.addProperty("programName", str(draft, "programName"));
        p.addProperty("playNum", 0);
        p.addProperty("likeNum", 0);
        p.addProperty("collectionNum", 0);
        p.addProperty("isFine", "0");
        p.addProperty("ageId", r.get("ageId"));
        p.addProperty("categoryId", r.get("categoryId"));
        p.addProperty("tag", r.get("tagId"));
        p.addProperty("palyDirection", str(draft, "palyDirection"));
        publish(p, book, arr(draft, "pages"));
        b.list("programs").add(p);
        JsonObject body = new JsonObject();
        body.addProperty("programId", str(p, "programId"));
        return ok(body);
    }

    /**
     * The pages of a recording: the book's pages (or one per sent picture), each with its audio.
     * The audio files come in page order, skipping the 1-based pages listed in rule ("2,5,");
     * audioTime holds the durations (ms) of the recorded pages in the same order.
     */
    private JsonArray pages(Backend.Req r, JsonObject book, List<Backend.Upload> audio) {
        List<Backend.Upload> covers = files(r, "cover");
        int count = book != null ? arr(book, "pages").size() : covers.size();
        count = Math.max(count, audio.size());
        Set<Integer> silent = new HashSet<>();
        for (String s : r.get("rule").split(",")) {
            if (s.trim().matches("\\d+")) {
                silent.add(Integer.parseInt(s.trim()));
            }
        }
        String[] times = r.get("audioTime").split(",");
        JsonArray pages = new JsonArray();
        int next = 0;
        for (int i = 0; i < count; i++) {
            JsonObject page = new JsonObject();
            if (book != null && i < arr(book, "pages").size()) {
                JsonObject bp = arr(book, "pages").get(i).getAsJsonObject();
                page.addProperty("fileId", str(bp, "pic"));
                page.addProperty("subtitle", str(bp, "text"));
            } else {
                page.addProperty("fileId", i < covers.size() ? covers.get(i).url : "");
                page.addProperty("subtitle", "");
            }
            if (!silent.contains(i + 1) && next < audio.size()) {
                page.addProperty("audio", audio.get(next).url);
                page.addProperty("audioName", audio.get(next).fileName);
                int time = 0;
                if (next < times.length && times[next].trim().matches("\\d+")) {
                    time = Integer.parseInt(times[next].trim());
                }
                page.addProperty("audioTime", time);
                next++;
            } else {
                page.addProperty("audio", "");
                page.addProperty("audioName", "");
                page.addProperty("audioTime", 0);
            }
            pages.add(page);
        }
        return pages;
    }

    private static List<Backend.Upload> files(Backend.Req r, String field) {
        List<Backend.Upload> out = new ArrayList<>();
        for (Backend.Upload u : r.files) {
            if (field.equals(u.field)) {
                out.add(u);
            }
        }
        return out;
    }

    // ---- search ----

    /** Books whose name, tag, description or author holds the words; kept in the user's history of type 1. */
    private JsonObject search(Backend.Req r) {
        String content = r.get("content");
        if (content.isEmpty()) {
            return fail("搜索内容不能为空");
        }
        if (r.user != null) {
            JsonArray history = arr(r.user, "searches1");
            history.remove(new JsonPrimitive(content));
            history.add(content);
        }
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject book : b.all("books")) {
            if (str(book, "bookName").contains(content) || str(book, "tag").contains(content)
                    || str(book, "bookDesc").contains(content) || str(book, "author").contains(content)) {
                items.add(bookItem(book));
            }
        }
        JsonObject body = new JsonObject();
        body.add("book", Backend.page(items, r, 20));
        return ok(body);
    }

    /** A book row as the record tab's lists show it (as Endpoints' book list does). */
    private JsonObject bookItem(JsonObject book) {
        String id = str(book, "bookId");
        List<JsonObject> dubbings = b.where("programs", "bookId", id);
        JsonObject o = new JsonObject();
        o.addProperty("bookId", id);
        o.addProperty("bookName", str(book, "bookName"));
        o.addProperty("cover", str(book, "cover"));
        o.addProperty("bookDesc", str(book, "bookDesc"));
        o.addProperty("ageName", str(b.find("ages", "ageId", str(book, "ageId")), "ageName"));
        o.addProperty("tag", str(book, "tag"));
        o.addProperty("pageNum", String.valueOf(arr(book, "pages").size()));
        o.addProperty("dubbingNum", String.valueOf(dubbings.size()));
        o.addProperty("programId", dubbings.isEmpty() ? "" : str(dubbings.get(0), "programId"));
        return o;
    }
}
