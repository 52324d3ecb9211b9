/*
 * Checks, against the server that ServerTest provides, what each presenter hands its screen. Login
 * passes the typed response body, and fetching a verify code passes the whole BaseResponse.
 * Creating an album uploads a cover as multipart, and the album list later serves that cover back.
 * Each step attaches a recording view, starts the request and waits for the view's tag before
 * reading what it got.
 */
package com.fx.feixiangbooks.biz;

import com.fx.feixiangbooks.ServerTest;
import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.login.LoginRequest;
import com.fx.feixiangbooks.bean.login.LoginResponseBody;
import com.fx.feixiangbooks.bean.login.ValidCodeRequest;
import com.fx.feixiangbooks.bean.record.ReAlbumEntity;
import com.fx.feixiangbooks.bean.record.ReAlbumItem;
import com.fx.feixiangbooks.bean.record.ReAlbumRequest;
import com.fx.feixiangbooks.bean.record.ReCreateAlbumRequest;
import com.fx.feixiangbooks.biz.Record.ReCreateAlbumPresenter;
import com.fx.feixiangbooks.biz.Record.ReMyAlbumPresenter;
import com.fx.feixiangbooks.biz.login.LoginPresenter;
import com.fx.feixiangbooks.biz.login.LoginView;
import com.fx.feixiangbooks.biz.login.RegisterPresenter;
import com.fx.feixiangbooks.util.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the presenters hand to their screens, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PresenterTest extends ServerTest {

    /**
     * Keeps the last result a presenter delivers; tag is set by both callbacks, so await returns
     * after success or error alike.
     */
    static class Recorder implements LoginView {
        Object data;
        String error;
        String tag;

        public void onSuccess(Object data, String tag) { this.data = data; this.tag = tag; }
        public void onError(String msg, String tag) { this.error = msg; this.tag = tag; }
        public void showLoading() { }
        public void hideLoading() { }
        public void clearEditContent() { }

        void await() throws Exception {
            waitFor(() -> tag != null);
        }
    }

    @Test
    public void bodyWhereTheScreenCastsTheBodyResponseWhereItCastsTheResponse() throws Exception {
        Recorder login = new Recorder();
        LoginPresenter loginPresenter = new LoginPresenter();
        loginPresenter.attachView(login);
        LoginRequest request = new LoginRequest();
        request.setAccount("13800000001");
        request.setPassword("123456");
        request.setLoginType(1);
        loginPresenter.login(request);
        login.await();
        assertEquals("login", login.tag);
        // A non-empty token shows the body was parsed into LoginResponseBody, not left inside the
        // outer response.
        assertTrue(((LoginResponseBody) login.data).getToken().length() > 0);

        Recorder code = new Recorder();
        RegisterPresenter registerPresenter = new RegisterPresenter();
        registerPresenter.attachView(code);
        registerPresenter.fetchValidCode(new ValidCodeRequest("13900000009", "1"));
        code.await();
        assertEquals("getVerifyCode", code.tag);
        // Here the screen gets the outer BaseResponse, not a body type.
        assertTrue(code.data instanceof BaseResponse);
    }

    @Test
    public void multipartUploadReachesTheServerWithItsFile() throws Exception {
        // Album creation and the later listing both send this stored token, so the list returns
        // the album this member just made.
        MyPreferences.setToken("token-m1");
        File cover = File.createTempFile("cover", ".png");
        byte[] bytes = "cover-bytes".getBytes("UTF-8");
        // Known bytes in a real file, so the downloaded cover can be compared exactly.
        Files.write(cover.toPath(), bytes);

        Recorder create = new Recorder();
        ReCreateAlbumPresenter createPresenter = new ReCreateAlbumPresenter();
        createPresenter.attachView(create);
        ReCreateAlbumRequest request = new ReCreateAlbumRequest();
        request.setAlbumName("周末故事");
        request.setAlbumDesc("上传测试");
        createPresenter.createAlbum(request, cover);
        create.await();
        assertEquals("record/createAlbum", create.tag);

        Recorder list = new Recorder();
        ReMyAlbumPresenter listPresenter = new ReMyAlbumPresenter();
        listPresenter.attachView(list);
        ReAlbumRequest listRequest = new ReAlbumRequest();
        listRequest.setPage(1);
        listRequest.setRows(20);
        listRequest.setStatus(4);
        listPresenter.fetchRecordAlbumData(listRequest);
        list.await();
        // The test expects the album just created at index 0 of the list.
        ReAlbumItem created = ((ReAlbumEntity) list.data).getList().get(0);
        assertEquals("周末故事", created.getAlbumName());
        // Fetching the cover URL the server returned and matching the written bytes proves the
        // file itself crossed the multipart upload, not just the form fields.
        try (InputStream in = new URL(created.getCover()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
