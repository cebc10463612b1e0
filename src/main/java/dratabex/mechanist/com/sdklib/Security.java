/*
 * Posts a purchase's original JSON and its signature to a verification URL and reports the result
 * through ISecurityCallback. verifyPurchase checks the URL and encodes both values on the caller's
 * thread, and calls OnFail there if either step fails. Otherwise it starts a worker thread that
 * does the HTTP POST and returns at once. Only an HTTP 200 reply whose JSON has state 1000 leads
 * to OnSuc; every other outcome falls through to OnFail after the connection is closed.
 */
package dratabex.mechanist.com.sdklib;

import android.util.Log;

import dratabex.mechanist.com.sdklib.iab.Purchase;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class Security
{
    private static final String TAG = "IABUtil/Security";

    /**
     * 验证购买的结果
     * php将解析订单和签名数据，并将其发回成功订单或失败
     * @param purchase 购买凭证
     * @param phpGameOrderId 游戏订单号（未使用）
     * @param iabVerifyURL php验证的地址
     * @param callback 验证结果回调
     */
    public static void verifyPurchase(Purchase purchase, final String phpGameOrderId, final String iabVerifyURL,
                                      final ISecurityCallback callback) {
        Log.v(TAG, "开始验证订单...");

        // A null or empty URL fails before any thread starts, so OnFail runs on the calling
        // thread.
        if (iabVerifyURL == null || iabVerifyURL.isEmpty()) {
            Log.e(TAG,"php验证地址为空");
            callback.OnFail();
            return;
        }

        //需要验证的有效数据 JSON字符串形式
        final String signature_data = purchase.getOriginalJson();
        String temp_data;
        // The JSON is encoded twice because the server's form decoding strips one layer, so the
        // server must decode once more. For example, a space becomes "+" and then "%2B".
        try {
            //双层encode
            temp_data = URLEncoder.encode(signature_data, "UTF-8");
            temp_data = URLEncoder.encode(temp_data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e(TAG, "signature_data不支持utf-8编码");
            callback.OnFail();
            return;
        }

        final String signature_data_encode = temp_data;

        //签名
        final String signature = purchase.getSignature();
        String temp_sign;

        try {
            // The signature is encoded only once, so after form decoding it reaches the server
            // unchanged; a literal "+" is sent as "%2B" rather than being read as a space.
            temp_sign = URLEncoder.encode(signature, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e(TAG, "signature_data不支持utf-8编码");
            callback.OnFail();
            return;
        }

        final String signature_encode = temp_sign;

        //在子线程进行获取信息的动作
        Thread thread = new Thread() {
            public void run() {

                HttpURLConnection conn = null;

                try {
                    URL url = new URL(iabVerifyURL);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    // A chunk length of 0 picks the default chunk size, so the body length need
                    // not be known before writing.
                    conn.setChunkedStreamingMode(0);
                    conn.setUseCaches(false);
                    conn.connect();

                    // These field names must match what the verification endpoint reads.
                    String param = "signature_data=" + signature_data_encode+"&signature="+signature_encode;

                    Log.d(TAG, param);

                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
                    bw.write(param);
                    bw.close();

                    // Any non-200 status only logs and then reaches the OnFail at the end.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                        byte[] buffer = new byte[1024];
                        // Only one read of at most 1024 bytes is parsed. A longer body is cut off
                        // and fails JSON parsing, and an empty body makes readLength -1, so the
                        // String constructor throws; both end in OnFail.
                        int readLength = bis.read(buffer);
                        String result = new String(buffer, 0, readLength);
                        Log.v(TAG, "php验证返回:" + result);

                        JSONObject obj = new JSONObject(result);
                        int state = obj.getInt("state");
                        // Any other state value ends in OnFail, and so does a missing "state" key,
                        // because getInt throws.
                        if (state == 1000)//PHP反馈成功
                        {
                            Log.v(TAG, "PHP充值验证成功");
                            callback.OnSuc();
                            // The return skips the trailing OnFail, while finally still
                            // disconnects.
                            return;//成功是绕过最后的fail
                        } else {
                            Log.v(TAG, "PHP充值验证失败");
                        }
                    } else {
                        Log.v(TAG, "PHP充值验证时发生网络错误");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "php验证错误:" + e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Reached after a non-200 reply, a rejected state or any caught exception.
                callback.OnFail();
            }
        };
        // The method returns without waiting, so later callbacks run on this worker thread, not on
        // the caller's.
        thread.start();
    }
}
