/*
 * Handles push SDK callbacks: a successful bind saves the channel id as the push token, and an
 * arriving "signed in on another device" notification clears the login token and opens the login
 * screen. A clicked notification is routed to one of several screens by its custom JSON content.
 * jsonToObject parses that content into a map whose "type" picks the target and whose "value"
 * becomes that screen's id extra. Each goTo method starts its activity from the application
 * context with FLAG_ACTIVITY_NEW_TASK. Pass-through messages are only logged, and the tag and
 * unbind callbacks do nothing.
 */
package com.fx.feixiangbooks.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.fx.feixiangbooks.constant.Event;
import com.fx.feixiangbooks.ui.draw.AnchorDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkDetailActivity;
import com.fx.feixiangbooks.ui.draw.WorkIntroduceActivity;
import com.fx.feixiangbooks.ui.goToClass.GoToClassWorkPlayActivity;
import com.fx.feixiangbooks.ui.goToClass.PushReadActivity;
import com.fx.feixiangbooks.ui.login.LoginActivity;
import com.fx.feixiangbooks.util.MyPreferences;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Push消息处理receiver： onBind用来处理startWork返回值；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调； onUnbind是stopWork接口的返回值回调
 */
public class PushTestReceiver extends PushMessageReceiver {
    /**
     * Set by onNotificationClicked from the parsed custom content; a parse that throws leaves both
     * unchanged.
     */
    private String value;
    private String key;


    /**
     * 调用PushManager.startWork后，sdk将对push server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。
     * 这里把channel id保存为推送token。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。errorCode非0时为null
     * @param userId    应用user id。errorCode非0时为null
     * @param channelId 应用channel id。errorCode非0时为null
     * @param requestId 向服务端发起的请求id。在追查问题时有用；
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {

        // Stored only on a successful bind. On a failed bind, channelId is null, as the Javadoc
        // above states.
        if (errorCode == 0) {
            MyPreferences.setPushToken(channelId);
        }

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // Pass-through messages are only logged; nothing else acts on them.
        String messageString = "通知点击 title=\"" + message
                + "\" description=\"" + customContentString;
        Log.e("onMessage", messageString);

    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        // Only a notification whose description exactly matches the
        // account-signed-in-on-another-device text is acted on. Any other is ignored and not even
        // logged.
        if(description.equals("您的账号已经在另一设备登录")){
            // Clearing the token signs the user out locally. LOGIN_SUCCESS is the same event
            // MainActivity posts when its mine tab is selected.
            MyPreferences.setToken("");
            EventBus.getDefault().post(Event.LOGIN_SUCCESS);
            Intent loginActivity = new Intent(context, LoginActivity.class);
            // The receiver's context is not an Activity, so starting one from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            loginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loginActivity);
            String notifyString = "通知接收 title=\"" + title + "\" description=\""
                    + description + "\" customContent=" + customContentString;
            Log.e("onNotificationArrived", notifyString);
        }
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title
                + "\" description=\"" + description
                + "\" customContent=" + customContentString;

        try {
            // Example: custom content {"type":1,"value":"42"} gives type "1" and value "42",
            // because jsonToObject stores every value as a string; that routes to
            // goToAnchorContent with memberId "42". Malformed JSON throws, is caught below, and
            // leaves key and value as they were.
            Map map = jsonToObject(customContentString);
              value = (String) map.get("value");
              key = (String) map.get("type");
            Log.e("onNotificationClicked",value+":"+key+":");
        }catch (Exception e){
            e.printStackTrace();
        }

        // key is null when the JSON has no "type" entry, or when parsing failed before key was
        // ever set; then the click opens nothing.
        if(key == null){
            return;
        }

        // Type "3" has no action, and any type outside "1" to "6" is ignored; "6" also passes the
        // notification title on to the article page.
        if(key.equals("1")){  //跳到推荐
            goToAnchorContent(context, value);
        }else if(key.equals("2")){
            //书籍课程
            goToWorkDetailContent(context, value);
        }else if(key.equals("3")){
            //学习进度
        }else if(key.equals("4")){
            //上下课推送
            goToGoToClassWorkPlayContent(context, value);
        }else if(key.equals("5")){
            //立即购买
            goToWorkIntroduceContent(context, value);
        }else if(key.equals("6")){
            //文章
            goToPushReadContent(context, value,title);
        }

    }

    /**
     * Opens the anchor detail for memberId, with the fixed extra "pushFoca" set to its own name.
     */
    private void goToAnchorContent(Context context,String memberId) {
        Intent anchorActivity = new Intent();
        anchorActivity.putExtra("memberId", memberId);
        anchorActivity.putExtra("pushFoca", "pushFoca");
        anchorActivity.setClass(context.getApplicationContext(), AnchorDetailActivity.class);
        anchorActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  //在application不是在Activity里启动Activity 需要加FLAG_ACTIVITY_NEW_TASK
        context.getApplicationContext().startActivity(anchorActivity);
    }

    /**
     * Same pattern as goToAnchorContent, but the id goes under "programId" and the fixed extra is
     * spelled "pushFouca".
     */
    private void goToWorkDetailContent(Context context,String programId) {
        Intent workDetailActivity = new Intent();
        workDetailActivity.putExtra("programId", programId);
        workDetailActivity.putExtra("pushFouca", "pushFouca");
        workDetailActivity.setClass(context.getApplicationContext(), WorkDetailActivity.class);
        workDetailActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(workDetailActivity);
    }

    /**
     * Besides teachId and "pushFouca", adds a fixed pushId of "1".
     */
    private void goToGoToClassWorkPlayContent(Context context,String teachId) {
        Intent gotoClassWorkPlayActivity = new Intent();
        gotoClassWorkPlayActivity.putExtra("teachId", teachId);
        gotoClassWorkPlayActivity.putExtra("pushId", "1");
        gotoClassWorkPlayActivity.putExtra("pushFouca", "pushFouca");
        gotoClassWorkPlayActivity.setClass(context.getApplicationContext(), GoToClassWorkPlayActivity.class);
        gotoClassWorkPlayActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(gotoClassWorkPlayActivity);
    }

    /**
     * Opens the book introduction with bookId and the "pushFouca" extra.
     */
    private void goToWorkIntroduceContent(Context context,String bookId) {
        Intent workIntroduceActivity = new Intent();
        workIntroduceActivity.putExtra("bookId", bookId);
        workIntroduceActivity.putExtra("pushFouca", "pushFouca");
        workIntroduceActivity.setClass(context.getApplicationContext(), WorkIntroduceActivity.class);
        workIntroduceActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(workIntroduceActivity);
    }

    /**
     * Unlike the other targets, no "pushFoca" or "pushFouca" extra is set; the page gets the push
     * id and the notification title.
     */
    private void goToPushReadContent(Context context,String pushId,String titleName) {
        Intent pushReadActivity = new Intent();
        pushReadActivity.putExtra("pushId", pushId);
        pushReadActivity.putExtra("titleName", titleName); //顶部title
        pushReadActivity.setClass(context.getApplicationContext(), PushReadActivity.class);
        pushReadActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(pushReadActivity);
    }

    /**
     * json to Map
     */
    public Map jsonToObject(String param)throws Exception{
        // Flattens the top level of a JSON object into a map. Malformed input throws JSONException
        // to the caller, which catches it.
        JSONObject json = new JSONObject(param);
        Iterator it = json.keys();
        Map map =new HashMap();
        while(it.hasNext()){
            String key = (String)it.next();
            // getString returns a non-string value as its text, e.g. 1 becomes "1", and nested
            // objects stay as JSON text, so the caller can cast every value to String.
            String value = json.getString(key);
            map.put(key.toString(), value);
        }
        return map;
    }



    /**
     * setTags() 的回调函数。
     *
     * @param context     上下文
     * @param errorCode   错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
     * @param successTags 设置成功的tag
     * @param failTags    设置失败的tag
     * @param requestId   分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags,
                          String requestId) {
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context     上下文
     * @param errorCode   错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
     * @param successTags 成功删除的tag
     * @param failTags    删除失败的tag
     * @param requestId   分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags,
                          String requestId) {
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示列举tag成功；非0表示失败。
     * @param tags      当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

    }
}
