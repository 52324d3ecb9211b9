/*
 * Shares a link to one item through the Umeng social SDK, or copies that link to the clipboard.
 * The constructor keeps a Context and a map of share data, and share reads the link, label, cover
 * and program name from that map. It appends the item id to the link, builds a web card from those
 * values, and picks a platform by the type string. Text for each platform comes from textMap and
 * replaces the card's description, its title or the share text. The platform branches cast the
 * Context to Activity, so callers on those paths must pass an Activity.
 */
package com.fx.feixiangbooks.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享相关的
 */
public class ShareUtil {
    private Context context;
    private Map<String, Object> shareMap;

    public ShareUtil(Context context, Map<String, Object> shareMap) {
        this.context = context;
        this.shareMap = shareMap;
        // Field initializers run before this body, so mediaMap already exists here; its keys match
        // the type strings that share tests.
        mediaMap.put("qq", SHARE_MEDIA.QQ.toSnsPlatform().mPlatform);
        mediaMap.put("qqzone", SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform);
        mediaMap.put("wechat", SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform);
        mediaMap.put("wechatF", SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform);
        mediaMap.put("sina", SHARE_MEDIA.SINA.toSnsPlatform().mPlatform);
    }

    public void share(String type, String objectId, Map<String, String> textMap) {
        // Each map value is cast to String, so a value of another type throws ClassCastException
        // here.
        String url = (String) shareMap.get("linkUrl");
        String text = (String) shareMap.get("title");
        String summary = (String) shareMap.get("label");
        String cover = (String) shareMap.get("cover");
        String nickName = (String) shareMap.get("nickName");
        String programName = (String) shareMap.get("programName");
        url += "?id=" + objectId;
        UMWeb web = new UMWeb(url);
        web.setTitle(programName);//标题
        web.setDescription(summary);//描述
        web.setThumb(new UMImage(context, cover));  //缩略图


        // The wait toast appears for every type except "copy", including unmatched types that fall
        // through to copying.
        if (!"copy".equals(type)) {
            Toast toast = Toast.makeText(context, "请稍后...", Toast.LENGTH_LONG);
            //设置toast显示的位置
            toast.setGravity(Gravity.CENTER, 0, 0);
            //显示toast
            toast.show();
        }
        if ("qq".equals(type)) {
            String platform = "qq";
            // For QQ, QZone and WeChat the per-platform text replaces the label as the card
            // description, while the title stays the program name.
            web.setDescription(textMap.get(platform));
            new ShareAction((Activity) context).withText(programName).withMedia(web)
                    .setPlatform(qq_share_media).setCallback(shareListener).share();
        } else if ("qqzone".equals(type)) {
            web.setDescription(textMap.get(type));
            new ShareAction((Activity) context).withText(programName).withMedia(web)
                    .setPlatform(qq_share_media_zone).setCallback(shareListener).share();
        } else if ("wechat".equals(type)) {
            web.setDescription(textMap.get(type));
            new ShareAction((Activity) context).withText(programName).withMedia(web)
                    .setPlatform(wechat_share_media).setCallback(shareListener).share();
        } else if ("wechatF".equals(type)) {
            // For WeChat Moments the per-platform text becomes both the card title and the share
            // text, and the label stays as the description.
            String str = textMap.get(type);
            web.setTitle(str);
            new ShareAction((Activity) context).withText(str).withMedia(web)
                    .setPlatform(wechatF_share_media).setCallback(shareListener).share();
        } else if ("sina".equals(type)) {
            // Sina gets the per-platform text with only the cover image, not the web card with the
            // link.
            text = textMap.get(type);
            new ShareAction((Activity) context).withText(text).withMedia(new UMImage(context, cover))
                    .setPlatform(sina_share_media).setCallback(shareListener).share();
        } else {
            // Any type not matched above, "copy" included, copies the full URL with its id
            // appended.
            GeneralUtils.copyText(context, url);
        }
    }

    private final SHARE_MEDIA qq_share_media = SHARE_MEDIA.QQ.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA qq_share_media_zone = SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechat_share_media = SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA wechatF_share_media = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform().mPlatform;
    private final SHARE_MEDIA sina_share_media = SHARE_MEDIA.SINA.toSnsPlatform().mPlatform;
    private Map<String, SHARE_MEDIA> mediaMap = new HashMap<>();

    /**
     * Only a successful share gives feedback, a short toast, while start, error and cancel do
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

}
