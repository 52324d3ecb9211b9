/*
 * Runs checkout for one album. initData reads albumId from the intent and requests
 * curriculum/payInit, whose reply fills in the cover, title, lesson count and price. The user
 * picks WeChat (tab 0, the starting value) or Alipay (tab 1). After a network check and an isToken
 * check, the pay button asks the matching endpoint for a pre-order. A WeChat reply is kept in
 * wxResult and sent to the WeChat app from a background thread. An Alipay order string goes to
 * PayTask on another thread, and its result comes back to the main thread through mHandler, where
 * success posts a PayResulted and closes the page.
 */
package com.fx.feixiangbooks.ui.home;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.biz.HttpPresenter;
import com.fx.feixiangbooks.pay.PayResult;
import com.fx.feixiangbooks.pay.PayResulted;
import com.fx.feixiangbooks.ui.base.BaseActivity;
import com.fx.feixiangbooks.util.GeneralUtils;
import com.fx.feixiangbooks.util.WifiUtils;
import com.fx.feixiangbooks.view.RoundImageView;
import com.fx.feixiangbooks.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity {

    private RoundImageView activity_pay_img;
    private TextView activity_pay_name;
    private TextView activity_pay_count;
    private TextView activity_pay_price;
    private TextView activity_pay_wx;
    private TextView activity_pay_ali;
    private ImageView activity_pay_do;
    private HttpPresenter mPresenter;
    private String albumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSuccess(Object response, String requestName) {
        if ("curriculum/payInit".equals(requestName)) {
            Map<String, Object> map = (Map<String, Object>) response;
            String cover = (String) map.get("cover");
            // price and proNum arrive as doubles; proNum goes through GeneralUtils.doubleToInt
            // before it is shown as the lesson count.
            double price = (double) map.get("price");
            activity_pay_price.setText(" " + price);
            int proNum = GeneralUtils.doubleToInt((double) map.get("proNum"));
            activity_pay_count.setText("(共" + proNum + "讲)");
            String title = (String) map.get("title");
            activity_pay_name.setText(title);
            Glide.with(this)
                    .load(cover)
                    .placeholder(R.mipmap.all_work_default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(activity_pay_img);
        } else if ("weixin/pay/preOrder".equals(requestName)) {
            Map<String, Object> map = (Map<String, Object>) response;
            // Kept in a field because runnable reads it later, on another thread.
            wxResult = (Map<String, Object>) map.get("result");
            String appid2 = (String) wxResult.get("appid");
            // This API instance is used only for the version check below; runnable creates and
            // registers its own from the same appid entry.
            IWXAPI api = WXAPIFactory.createWXAPI(this, appid2);
            api.registerApp(appid2);
            // minimum WeChat API level that supports payment
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            if (!isPaySupported) {
                toastAll("微信不可用，请升级版本！");
                return;
            }
            try {
                // sendReq runs off the main thread; the catch covers only a failure to start the
                // thread, not errors inside run.
                Thread thread = new Thread(runnable);
                thread.start();
            } catch (Exception e) {
                Log.e("PAY_GET", "error：" + e.getMessage());
            }
        } else if ("ali/pay/preOrder".equals(requestName)) {
            Map<String, Object> map = (Map<String, Object>) response;
            // The server's result string is passed unchanged to PayTask.payV2 as the order.
            aliPay((String) map.get("result"));
        }
    }

    Map<String, Object> wxResult;

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread, and its result map
     * goes back to the main thread as an SDK_PAY_FLAG message.
     */
    private void aliPay(String result) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // The second argument, true, asks PayTask to show its own loading indicator.
                Map<String, String> result1 = alipay.payV2(result, true);
                Log.i("msp", result1.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result1;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds a WeChat PayReq from wxResult and hands it to the WeChat app; it does nothing if the
     * reply had no result map or an empty one.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (wxResult != null && wxResult.size() != 0) {
                String appid = (String) wxResult.get("appid");
                String appid2 = (String) wxResult.get("partnerid");// 商家向财付通申请的商家id
                String prepay_id = (String) wxResult.get("outTradeNo");// 商户订单号
                String packageValue = (String) wxResult.get("noncestr");// 随机字符串
                String noncestr = (String) wxResult.get("prepayid"); // 预支付订单
                final String timestamp = (String) wxResult.get("timestamp"); // 时间戳
                String sign = (String) wxResult.get("sign"); //签名
                IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, appid);
                api.registerApp(appid);
                // The appid is stored in WXPayEntryActivity's static field before the request is
                // sent.
                WXPayEntryActivity.appid = appid;
                PayReq req = new PayReq();
                req.appId = appid;
                req.partnerId = appid2;
                req.prepayId = noncestr;
                // Every field except packageValue and extData is read from wxResult; prepayId
                // comes from the prepayid entry through the local noncestr, and nonceStr from the
                // noncestr entry through the local packageValue, while packageValue itself is the
                // fixed Sign=WXPay.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = packageValue;
                req.timeStamp = timestamp;
                req.extData = "app data";
                req.sign = sign;
                api.sendReq(req);
            }
        }
    };

    public static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread without a Looper argument, so handleMessage runs there and can
     * show toasts and finish the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only resultStatus 9000 counts as success; every other code shows the failure
                    // toast and leaves the page open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The EventBus post and finish happen 200 ms after the success toast is
                        // shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PayResulted resulted = new PayResulted();
                                resulted.setPayResult(1);
                                // Subscribers to PayResulted receive 1 for success; this
                                // activity's own onEventMainThread also finishes on that value.
                                EventBus.getDefault().post(resulted);
                                finish();
                            }
                        }, 200);
                    } else {
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onError(String Code, String errorMsg) {

    }

    @Override
    public void showLoading() {
        this.showProgressDialog(R.string.loading);
    }

    @Override
    public void hideLoading() {
        this.hideProgressDialog();
    }

    @Override
    public void initViews() {
        presenter = mPresenter = new HttpPresenter();
        mPresenter.attachView(this);
        activity_pay_img = (RoundImageView) findViewById(R.id.activity_pay_img);
        activity_pay_img.setCornerDp((int) getResources().getDimension(R.dimen.works_round));
        activity_pay_name = (TextView) findViewById(R.id.activity_pay_name);
        activity_pay_count = (TextView) findViewById(R.id.activity_pay_count);
        activity_pay_price = (TextView) findViewById(R.id.activity_pay_price);
        activity_pay_wx = (TextView) findViewById(R.id.activity_pay_wx);
        activity_pay_ali = (TextView) findViewById(R.id.activity_pay_ali);
        activity_pay_do = (ImageView) findViewById(R.id.activity_pay_do);
        activity_pay_do.setOnClickListener(this);
        activity_pay_wx.setOnClickListener(this);
        activity_pay_ali.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_pay_ali:
                // tab chooses the pre-order endpoint used by the pay button, and selectTab redraws
                // the check marks.
                tab = 1;
                selectTab();
                break;
            case R.id.activity_pay_wx:
                tab = 0;
                selectTab();
                break;
            case R.id.activity_pay_do: {
                // An empty network type is treated as offline, and no request is sent.
                if (TextUtils.isEmpty(WifiUtils.getNetworkType())) {
                    toastAll(getString(R.string.net_error));
                } else if (isToken()) {
                    login();
                } else {
                    // tab stays 0 until Alipay is chosen, so WeChat is the default method.
                    if (tab == 0) {
                        initWxPay();
                    } else {
                        initAliPay();
                    }
                }
            }
            break;
        }
    }

    private void initAliPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("albumId", albumId);
        mPresenter.httpRequest("ali/pay/preOrder", map);
    }

    private void initWxPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("albumId", albumId);
        mPresenter.httpRequest("weixin/pay/preOrder", map);
    }

    private int tab;

    /**
     * Each call reloads and sizes all four drawables, because setCompoundDrawables, unlike
     * setCompoundDrawablesWithIntrinsicBounds, needs bounds set first; the chosen row gets
     * select_pay on its right and the other gets noselect_pay.
     */
    private void selectTab() {
        Drawable wx = getResources().getDrawable(R.mipmap.wxpay);
        wx.setBounds(0, 0, wx.getMinimumWidth(), wx.getMinimumHeight());
        Drawable ali = getResources().getDrawable(R.mipmap.alipay);
        ali.setBounds(0, 0, ali.getMinimumWidth(), ali.getMinimumHeight());
        Drawable select = getResources().getDrawable(R.mipmap.select_pay);
        select.setBounds(0, 0, select.getMinimumWidth(), select.getMinimumHeight());
        Drawable noselect = getResources().getDrawable(R.mipmap.noselect_pay);
        noselect.setBounds(0, 0, noselect.getMinimumWidth(), noselect.getMinimumHeight());
        if (tab == 0) {
            activity_pay_wx.setCompoundDrawables(wx, null, select, null);
            activity_pay_ali.setCompoundDrawables(ali, null, noselect, null);
        } else {
            activity_pay_wx.setCompoundDrawables(wx, null, noselect, null);
            activity_pay_ali.setCompoundDrawables(ali, null, select, null);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        title.setText("结算台");
        // albumId comes from the launching intent and is reused by both pre-order requests; if the
        // extra is missing it is null.
        albumId = getIntent().getStringExtra("albumId");
        Map<String, Object> map = new HashMap<>();
        map.put("albumId", albumId);
        mPresenter.httpRequest("curriculum/payInit", map);
    }

    /**
     * When EventBus delivers a PayResulted, this method runs on the main thread, and a result of 1
     * closes the checkout.
     */
    public void onEventMainThread(PayResulted resulted) {
        switch (resulted.getPayResult()) {
            case 1:
                finish();
                break;
        }
    }
}
