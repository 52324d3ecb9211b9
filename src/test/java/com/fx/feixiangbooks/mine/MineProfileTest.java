/*
 * Exercises the profile screens for the seeded user m6, whose token is stored before each test.
 * Profile edits are made through dialogs and checked on a newly built screen against what the
 * server returns. The daily sign-in adds points once and refuses a second press. A complaint goes
 * from the cause list to the description screen. A gallery photo goes through picking, cropping
 * and upload, and the server's stored photo path is then queried directly.
 */
package com.fx.feixiangbooks.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ui.mine.InitComplainActivity;
import com.fx.feixiangbooks.ui.mine.MyScoreActivity;
import com.fx.feixiangbooks.ui.mine.SubmitComplainActivity;
import com.fx.feixiangbooks.ui.mine.UserInfoActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile edit, the daily sign-in and a complaint, for the seeded user m6. */
@RunWith(RobolectricTestRunner.class)
public class MineProfileTest extends ServerTest {

    @Before
    public void logIn() {
        MyPreferences.setToken("token-m6");
    }

    private static String text(android.app.Activity activity, int id) {
        // Reads a TextView's current text by id; the view must exist and be a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewNicknameIsSavedAndTheOtherFieldsKeepTheirValues() throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Waiting on the nickname means the profile has loaded before the address is compared.
        waitFor(() -> "乐乐爸爸".equals(text(info, R.id.nickNameTv)));
        assertEquals("浙江省杭州市西湖区", text(info, R.id.addressTv));
        // a label choice left empty is refused, and cancelled it keeps the labels chosen before
        info.findViewById(R.id.labelLayout).performClick();
        Dialog labels = ShadowDialog.getLatestDialog();
        GridView grid = labels.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View label = grid.getAdapter().getView(i, null, grid);
            // Every label showing the green selected background is clicked, which unselects it, so
            // OK is pressed with nothing chosen.
            if (background(label.findViewById(R.id.labelTv)) == R.mipmap.select_label_green_bg) {
                label.performClick();
            }
        }
        labels.findViewById(R.id.btnOk).performClick();
        AccountTest.toastSays("请选择个人偏好");
        // Cancel discards the emptied choice; the reopened screen still shows the earlier label.
        labels.findViewById(R.id.btnCancel).performClick();
        info.findViewById(R.id.nickNameLayout).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.contentEt)).setText("乐乐的爸爸");
        edit.findViewById(R.id.btnOk).performClick();
        // Both must hold: the new nickname is shown and the edit dialog is no longer showing.
        waitFor(() -> "乐乐的爸爸".equals(text(info, R.id.nickNameTv)) && !ShadowDialog.getLatestDialog().isShowing());

        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> !text(again, R.id.addressTv).isEmpty());
        // The saved nickname comes back from the server, and the address, introduction and label
        // keep their old values.
        assertEquals("乐乐的爸爸", text(again, R.id.nickNameTv));
        assertEquals("浙江省杭州市西湖区", text(again, R.id.addressTv));
        assertEquals("周末给孩子讲故事", text(again, R.id.introduceTv));
        assertEquals("睡前故事", text(again, R.id.labelTv01));
    }

    @Test
    public void signingInAddsPointsOnceADay() throws Exception {
        MyScoreActivity score = Robolectric.buildActivity(MyScoreActivity.class).setup().get();
        waitFor(() -> text(score, R.id.myScoreTv).contains("10"));
        assertEquals("我的积分：10", text(score, R.id.myScoreTv));
        score.findViewById(R.id.signBtn).performClick();
        waitFor(() -> text(score, R.id.myScoreTv).contains("15"));
        // One sign-in adds 5 points, from 10 to 15, and marks the day as signed.
        assertEquals("我的积分：15", text(score, R.id.myScoreTv));
        assertEquals("已签到", text(score, R.id.signFlagTv));
        score.findViewById(R.id.signBtn).performClick();
        // A second press on the same day is refused with a toast.
        AccountTest.toastSays("今天已经签到过了");
    }

    @Test
    public void aComplaintGoesFromItsCauseToTheDescriptionAndIsSent() throws Exception {
        Intent intent = new Intent().putExtra("type", "1").putExtra("businessId", "p1");
        InitComplainActivity causes = Robolectric.buildActivity(InitComplainActivity.class, intent).setup().get();
        ListView list = causes.findViewById(R.id.listView);
        // The causes load asynchronously, so the check waits until all four rows are present.
        waitFor(() -> list.getAdapter().getCount() == 4);
        list.getAdapter().getView(2, null, list).performClick();
        causes.findViewById(R.id.icon_right).performClick();
        Intent next = shadowOf(causes).getNextStartedActivity();
        // Row index 2 carries the key "3", which is passed on as the itemKey extra.
        assertEquals("3", next.getStringExtra("itemKey"));
        SubmitComplainActivity submit = AccountTest.open(next, SubmitComplainActivity.class);

        submit.findViewById(R.id.icon_right).performClick();
        // An empty description is refused with a toast before anything is sent.
        AccountTest.toastSays("请输入问题描述");
        ((TextView) submit.findViewById(R.id.contentEt)).setText("声音太小了");
        submit.findViewById(R.id.icon_right).performClick();
        waitFor(submit::isFinishing);
        assertTrue(submit.isFinishing());
    }

    @Test
    public void aPhotoFromTheGalleryIsCroppedAndUploaded() throws Exception {
        // Granting both permissions up front keeps the photo flow from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> !text(info, R.id.nickNameTv).isEmpty());
        info.findViewById(R.id.headLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.girlLayout).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        // The gallery result carries a content URI, and the activity answers by starting a crop
        // for result.
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a 200×200 PNG to the path given to the crop as its output, because no
        // crop app runs.
        try (OutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop result makes the activity upload the file at that path.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        AccountTest.toastSays("上传成功");

        // The app's own state is not used: a direct request with m6's token reads the stored photo
        // path from editinit.
        Request request = new Request.Builder().url("http://mobile.example/flyElephant/app/my/editinit").header("token", "token-m6")
                .post(new FormBody.Builder().build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String photo = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("body").get("photo").getAsString();
            assertTrue(photo, photo.contains("/media/upload/") && photo.endsWith("faceImage.jpg"));
        }
    }
}
