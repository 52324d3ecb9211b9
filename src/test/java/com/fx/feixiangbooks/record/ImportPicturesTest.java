/*
 * Imports three gallery pictures into the drag-sort grid, moves the last one to the front and
 * records a take for each page in landscape. It then publishes them with a title, age range,
 * category and tag. The result is read through the app's own HTTP presenter: the new program p10
 * must have its pages in the new order, identified by picture width, have its own book, and open
 * in a player that shows three pages. recordPage and ask are shared with DraftTest.
 */
package com.fx.feixiangbooks.record;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.biz.IMvpView;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.record.ReCreateProgramAty;
import com.fx.feixiangbooks.ui.record.ReImportDrawAty;
import com.fx.feixiangbooks.ui.record.ReRecordingLandAty;
import com.fx.feixiangbooks.ui.record.selectPicture.AlbumActivity;
import com.fx.feixiangbooks.ui.record.selectPicture.util.Bimp;
import com.fx.feixiangbooks.ui.record.selectPicture.util.ImageItem;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: import pictures, reorder them, record each and publish them as an original program. */
@RunWith(RobolectricTestRunner.class)
public class ImportPicturesTest extends ServerTest {

    @Before
    public void logIn() {
        MyPreferences.setToken("token-m1");
        shadowOf(FXApplication.fxApplication).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A picture in the phone's gallery, as wide as asked. */
    private static String picture(int width) throws Exception {
        // Each width gets its own file name, so the three pictures stay separate files and can be
        // told apart later by width alone.
        File f = new File(FXApplication.fxApplication.getExternalFilesDir(null), "gallery" + width + ".png");
        f.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Records the current page: tap, speak (Robolectric's recorder writes no sound), tap. */
    static void recordPage(Activity a, int page) throws Exception {
        a.findViewById(R.id.btnBeginOrStop).performClick();
        File take = new File(GeneralUtils.createFileDir(a, FXApplication.fxApplication.getTmpCacheFileDir()),
                "record" + page + ".m4a");
        try (FileOutputStream out = new FileOutputStream(take)) {
            // The take begins like an MP4 audio header and ends with the page number, which the
            // draft tests read back as the last byte of a program's audio.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', (byte) page});
        }
        // Real time passes too, since idleFor below only moves Robolectric's clock.
        Thread.sleep(1100);
        // 1.5 s of looper time lets posted timers run while the take is being made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        a.findViewById(R.id.btnBeginOrStop).performClick();
        // Idling after the stop lets the screen move on before the next page is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Drags the grid's cell at from onto the cell at to, after a long press. */
    private static void drag(GridView grid, int from, int to) {
        // Measuring and laying out at 720×1600 gives the cells real positions, which the touch
        // coordinates below are taken from.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1600);
        View source = grid.getChildAt(from);
        View target = grid.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        // Touches land 5 px inside each cell's top-left corner.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, source.getLeft() + 5, source.getTop() + 5, 0));
        // The long-click listener is called directly instead of holding the press for the
        // long-press timeout.
        grid.getOnItemLongClickListener().onItemLongClick(grid, source, from, 0);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, target.getLeft() + 5, target.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, target.getLeft() + 5, target.getTop() + 5, 0));
        // Runs what the drop posted before the order is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a request of the app answers (body as a map), through the app's own presenter. */
    static Map<?, ?> ask(String path, String key, String value) throws Exception {
        // A one-slot array lets the anonymous callbacks hand back a value.
        final Object[] got = new Object[1];
        HttpPresenter p = new HttpPresenter();
        p.attachView(new IMvpView() {
            // Success stores the body and an error stores its message, so the wait below ends
            // either way.
            public void onSuccess(Object data, String tag) { got[0] = data; }
            public void onError(String msg, String tag) { got[0] = msg; }
            public void showLoading() { }
            public void hideLoading() { }
        });
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        p.httpRequest(path, params, false);
        waitFor(() -> got[0] != null);
        // An error message gives null, and newestProgram in DraftTest stops probing on that null.
        return got[0] instanceof Map ? (Map<?, ?>) got[0] : null;
    }

    private static int width(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads at most 1 MiB: the loop stops when read returns -1 at the end, or 0 once the
            // buffer is full.
            byte[] data = new byte[1 << 20];
            int n = 0;
            for (int r; (r = in.read(data, n, data.length - n)) > 0; ) {
                n += r;
            }
            // ImageIO decodes the bytes, and the width alone says which gallery picture this is.
            return ImageIO.read(new ByteArrayInputStream(data, 0, n)).getWidth();
        }
    }

    @Test
    public void importReorderRecordAndPublishThePicturesAsAProgram() throws Exception {
        final ReImportDrawAty imp = Robolectric.buildActivity(ReImportDrawAty.class).setup().get();
        GridView grid = imp.findViewById(R.id.dragSort);
        // Tapping the first cell opens a chooser dialog; item 0 of it starts the album picker.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(0);
        Intent album = shadowOf(imp).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // the album screen puts the ticked pictures into Bimp.tempSelectBitmap
        for (int w : new int[]{30, 40, 50}) {
            ImageItem item = new ImageItem();
            String path = picture(w);
            item.setImagePath(path);
            item.setImageUri(Uri.fromFile(new File(path)));
            // The list is static, so what is added here is what the import screen finds once the
            // album result arrives.
            Bimp.tempSelectBitmap.add(item);
        }
        // The result carries no data; the pictures come from that list.
        shadowOf(imp).receiveResult(album, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Four cells: the three pictures and one more.
        assertEquals(4, grid.getAdapter().getCount());

        drag(grid, 2, 0);
        // The pictures went in 30, 40 and 50 wide. Moving cell 2 to the front gives 50, 30, 40,
        // checked here and again on the published pages.
        assertEquals(50, ((ImageItem) grid.getAdapter().getItem(0)).getBitmap().getWidth());

        imp.findViewById(R.id.btnRecordLayout).performClick();
        Intent next = shadowOf(imp).getNextStartedActivity();
        assertEquals(ReRecordingLandAty.class.getName(), next.getComponent().getClassName());
        // A program made from imported pictures is marked "native", where the draft screens get
        // "server".
        assertEquals("native", next.getStringExtra("data"));

        ReRecordingLandAty rec = Robolectric.buildActivity(ReRecordingLandAty.class, next).setup().get();
        assertEquals("1/3", ((TextView) rec.findViewById(R.id.btnPageNo)).getText().toString());
        for (int page = 0; page < 3; page++) {
            recordPage(rec, page);
        }
        rec.findViewById(R.id.btnSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sczpBtn).performClick();
        Intent publish = shadowOf(rec).getNextStartedActivity();
        assertEquals(ReCreateProgramAty.class.getName(), publish.getComponent().getClassName());

        final ReCreateProgramAty create = Robolectric.buildActivity(ReCreateProgramAty.class, publish).setup().get();
        final TextView age = create.findViewById(R.id.etAgeEdit);
        final TextView kind = create.findViewById(R.id.yuanchuangfenleiEdit);
        // The form is used only once the category field has been filled in.
        waitFor(() -> kind.getText().length() > 0);
        ((EditText) create.findViewById(R.id.etProgramTitle)).setText("我家的小花园");
        age.performClick();
        Dialog ages = ShadowDialog.getLatestDialog();
        ages.findViewById(R.id.threeAge).performClick();
        ages.findViewById(R.id.btnOk).performClick();
        // Ticking threeAge and confirming writes the range into the age field.
        assertEquals("3-6岁", age.getText().toString());
        create.findViewById(R.id.yuanchuangfenleiEdit).performClick();
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.fenleiListView);
        shadowOf(categories).performItemClick(1);
        // The expected name is read from row 1 of the same adapter, so the check does not depend
        // on which categories are listed.
        String category = ((TextView) categories.getAdapter().getView(1, null, categories).findViewById(R.id.textView)).getText().toString();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals(category, ((TextView) create.findViewById(R.id.yuanchuangfenleiEdit)).getText().toString());
        // btn_sure opens a dialog for a tag, which is filled in and confirmed here.
        create.findViewById(R.id.btn_sure).performClick();
        Dialog tag = ShadowDialog.getLatestDialog();
        ((EditText) tag.findViewById(R.id.contentEt)).setText("花园");
        tag.findViewById(R.id.btnOk).performClick();

        create.findViewById(R.id.icon_right).performClick();
        waitFor(create::isFinishing);
        assertEquals("稍后可在“我的作品”中查看", ShadowToast.getTextOfLatestToast());

        // the new program (the one after the seeded p1..p9): its pages are the pictures in their new order
        Map<?, ?> program = ask("http://mobile.example/books/app/record/reRecorded", "programId", "p10");
        assertEquals("我家的小花园", program.get("bookName"));
        List<?> pages = (List<?>) program.get("content");
        assertEquals(3, pages.size());
        // Widths map back to pictures: 50 first and 30 second, as the drag left them.
        assertEquals(50, width((String) ((Map<?, ?>) pages.get(0)).get("fileId")));
        assertEquals(30, width((String) ((Map<?, ?>) pages.get(1)).get("fileId")));
        // the pictures are a book of the program's own, so that recording it again loads them
        String book = (String) ask("http://mobile.example/books/app/program/detail", "programId", "p10").get("bookId");
        assertEquals("我家的小花园", ask("http://mobile.example/books/app/record/soundrecordinginit", "bookId", book).get("bookName"));
        // and the player opens it with those pages
        Intent play = new Intent().putExtra("programId", "p10").putExtra("modeSelect", "1");
        TextView pageNo = Robolectric.buildActivity(WorkDetailActivity.class, play).setup().get().findViewById(R.id.pageTv);
        // Waits until the page count has arrived; "1/3" then says the player starts on the first
        // of three pages.
        waitFor(() -> pageNo.getText().toString().endsWith("/3"));
        assertEquals("1/3", pageNo.getText().toString());
    }
}
