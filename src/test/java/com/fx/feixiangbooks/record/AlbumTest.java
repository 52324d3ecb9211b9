/*
 * Walks the album flow, starting from the album list opened in pick mode, which starts the create
 * form. The form refuses to save without a cover, then gets one through a gallery pick followed by
 * a crop. It uploads and returns code 1100. That code is handed back to the list, which is
 * expected to grow and to return the new album's name and id with code 4466 when its row is
 * tapped.
 */
package com.fx.feixiangbooks.record;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.ui.record.ReCreateAlbumAty;
import com.fx.feixiangbooks.ui.record.ReMyAlbumAty;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: make an album (name, cover, description) and pick it for a program. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends ServerTest {

    @Before
    public void logIn() {
        MyPreferences.setToken("token-m1");
        shadowOf(FXApplication.fxApplication).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Writes a real 40×30 PNG, creating the folder first, so any code that decodes the file gets a
     * valid image.
     */
    private static void png(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void createAnAlbumWithACoverAndPickIt() throws Exception {
        Intent open = new Intent(FXApplication.fxApplication, ReMyAlbumAty.class).putExtra("select", true);
        final ReMyAlbumAty albums = Robolectric.buildActivity(ReMyAlbumAty.class, open).setup().get();
        final ListView list = albums.findViewById(R.id.listView);
        albums.findViewById(R.id.tv_right).performClick();
        Intent create = shadowOf(albums).getNextStartedActivityForResult().intent;
        assertEquals(ReCreateAlbumAty.class.getName(), create.getComponent().getClassName());

        ReCreateAlbumAty form = Robolectric.buildActivity(ReCreateAlbumAty.class, create).setup().get();
        ((EditText) form.findViewById(R.id.etProgramTitle)).setText("宝宝的睡前书");
        ((EditText) form.findViewById(R.id.etIntroduce)).setText("每晚读一本。");
        // A name and an introduction alone are not enough: saving without a cover stops at this
        // toast.
        form.findViewById(R.id.icon_right).performClick();
        assertEquals("请上传专辑封面", ShadowToast.getTextOfLatestToast());

        // the cover: picked from the gallery, then cut by the crop screen into the file it names
        form.findViewById(R.id.ivAlbumCover).performClick();
        // Item 0 of the chooser is the one that starts the gallery pick checked next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        File picked = new File(FXApplication.fxApplication.getExternalFilesDir(null), "album.png");
        png(picked);
        // Answering the gallery with the file's Uri leads the form to start a crop, which is
        // picked up on the next line.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        // No crop app runs here, so the test writes the cropped image itself at the path the crop
        // intent names in EXTRA_OUTPUT.
        png(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The crop result carries no data; the cover is the file just written.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);

        form.findViewById(R.id.icon_right).performClick();
        waitFor(form::isFinishing);
        assertEquals("专辑上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1100, shadowOf(form).getResultCode());

        // Hands 1100 back to the list as though the create form had just returned it.
        shadowOf(albums).receiveResult(create, 1100, null);
        waitFor(() -> list.getAdapter().getCount() > 2);
        // the new album stands published: no 未发布 sign on its row
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.ivStatus).getVisibility());
        // In pick mode a row tap finishes the list with code 4466 and the album's name and id.
        shadowOf(list).performItemClick(1);
        assertTrue(albums.isFinishing());
        assertEquals(4466, shadowOf(albums).getResultCode());
        Intent picked4466 = shadowOf(albums).getResultIntent();
        assertEquals("宝宝的睡前书", picked4466.getStringExtra("albumName"));
        assertTrue(picked4466.getStringExtra("albumId").startsWith("al"));
    }
}
