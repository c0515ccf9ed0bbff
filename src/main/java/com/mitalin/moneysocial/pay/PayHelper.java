package com.mitalin.moneysocial.pay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Pays an order through the payment SDK. The handler gets what == 1 with the SDK's result map, or
 * what == 2 with the error message.
 */
public class PayHelper {
    public static final int MSG_PAY_RESULT = 1;
    public static final int MSG_PAY_ERROR = 2;

    /**
     * The SDK's pay call blocks until the payment ends, so it runs on its own thread.
     */
    public static void startPay(final Activity activity, final Handler handler, PayInfo payInfo) {
        final String orderInfo = buildOrderInfo(payInfo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                    handler.obtainMessage(MSG_PAY_RESULT, result).sendToTarget();
                } catch (Throwable t) {
                    handler.obtainMessage(MSG_PAY_ERROR, t.getMessage()).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * For example user "42" at 2017-03-01 12:30:05 gets "20170301123005" + "42" + four random digits.
     */
    public static String generateOrderNo(String uid) {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        return time + uid + String.format(Locale.US, "%04d", new Random().nextInt(10000));
    }

    private static String buildOrderInfo(PayInfo payInfo) {
        return "out_trade_no=" + encode(payInfo.getOrderNo())
                + "&subject=" + encode(payInfo.getSubject())
                + "&total_amount=" + encode(payInfo.getPrice());
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
