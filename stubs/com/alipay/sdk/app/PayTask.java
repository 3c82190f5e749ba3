// Stand-in for the Alipay SDK's PayTask (billing, not rebuilt). It answers unpaid: payV2 returns
// resultStatus 6001 (the user left the payment) and nothing is charged. Only a test's own call,
// payNextOrder(), makes the next payV2 pay: it then tells the merchant server, as Alipay does,
// by posting the order string (as JSON: OrderInfo, TradeStatus) to the order's notify_url, and
// returns resultStatus 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean payNext;

    /** For tests only: the next payV2 call pays. */
    public static void payNextOrder() {
        payNext = true;
    }

    /**
     * The activity is ignored here. The real PayTask uses it to open Alipay's payment page.
     */
    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid = payNext && notifyMerchant(orderInfo);
        payNext = false;
        result.put("resultStatus", paid ? "9000" : "6001");
        // On success this stub returns the order string itself. Alipay's real result is a JSON
        // text holding alipay_trade_app_pay_response and its sign.
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "Payment not completed");
        return result;
    }

    private static boolean notifyMerchant(String orderInfo) {
        try {
            String notifyUrl = null;
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("notify_url=")) notifyUrl = URLDecoder.decode(pair.substring(11), "UTF-8");
            }
            if (notifyUrl == null) return false;
            HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            JsonObject trade = new JsonObject();
            trade.addProperty("OrderInfo", orderInfo);
            trade.addProperty("TradeStatus", "TRADE_SUCCESS");
            try (OutputStream out = c.getOutputStream()) {
                out.write(trade.toString().getBytes(StandardCharsets.UTF_8));
            }
            return c.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }
}
