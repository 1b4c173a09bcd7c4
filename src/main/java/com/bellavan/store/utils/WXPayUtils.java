package com.bellavan.store.utils;

import android.content.Context;
import android.widget.Toast;

import com.bellavan.store.api.ResultListenner;
import com.bellavan.store.api.VolleyJava;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * WeChat Pay: the backend prepares the payment of an order, WeChat takes it. Whether an order is
 * paid only the backend knows (from WeChat); nothing here marks it paid.
 */
public class WXPayUtils {

    /**
     * Pays a goods order (its id or code). The listener runs once the payment request is handed to
     * WeChat (whether it is paid, only the backend learns); if WeChat is missing, a toast says the
     * order stays unpaid and the listener does not run.
     */
    public static void pay(Context context, String orderId, ResultListenner listenner, String token) {
        VolleyJava.request(context, "/gsOrder/pay", Collections.singletonMap("orderId", orderId), token,
                data -> sendToWeChat(context, (JSONObject) data, listenner));
    }

    /** Makes an order of the cart lines delivered to the address, then pays it. */
    public static void doOtherRequet(Context context, String addressId, ArrayList<String> cartIds, String token) {
        Map<String, Object> body = new HashMap<>();
        body.put("garageReceiveGoodsAddressId", addressId);
        body.put("shoppingCarIds", cartIds);
        VolleyJava.request(context, "/gsOrder/create_order_by_car", body, token,
                orderId -> pay(context, String.valueOf(orderId), paid -> { }, token));
    }

    /** Pays the join (guarantee) order the backend made. */
    public static void joinusPay(Context context, String orderId, ResultListenner listenner, String token) {
        pay(context, orderId, listenner, token);
    }

    private static void sendToWeChat(Context context, JSONObject data, ResultListenner listenner) {
        String appId = data.optString("appid");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信，订单未支付", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = data.optString("partnerid");
        req.prepayId = data.optString("prepayid");
        req.packageValue = data.optString("package");
        req.nonceStr = data.optString("noncestr");
        req.timeStamp = data.optString("timestamp");
        req.sign = data.optString("sign");
        if (api.sendReq(req)) {
            listenner.onFinish(req.prepayId);
        } else {
            Toast.makeText(context, "微信支付未能发起，订单未支付", Toast.LENGTH_SHORT).show();
        }
    }
}
