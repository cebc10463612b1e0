/*
 * Drives MainClass's Google billing calls end to end against BillingClient and a VerifyServer
 * started for each test, checking the messages sent to Unity. setUpStore registers two products
 * before every test. Tests that need a ready store call initBilling first. unpaid clears the
 * static paying flag, so a paid test does not carry over into the next.
 */
package dratabex.mechanist.com.sdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import dratabex.mechanist.com.sdklib.iab.Purchase;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import verifyserver.VerifyServer;

@RunWith(RobolectricTestRunner.class)
public class BillingTest extends UnityHost {
    private String verifyURL;

    @Before
    public void setUpStore() throws Exception {
        BillingClient.putProduct("gem_small", "$0.99");
        BillingClient.putProduct("gem_large", "$4.99");
        verifyURL = VerifyServer.start();
    }

    @After
    public void unpaid() {
        BillingClient.setPaying(false);
    }

    private void initBilling() {
        main.InitGoogleIAB(verifyURL);
        // Set-up is answered on the main looper, so billing is not ready until idle runs it, and
        // this assert pins that order.
        assertFalse(main.GoogleIABReady());
        idle();
    }

    private static String buyJson(String sku, String url, String order) {
        return "{\"skuid\":\"" + sku + "\",\"verifyURL\":\"" + url + "\",\"gameOrderId\":\"" + order + "\"}";
    }

    @Test
    public void setUpSendsInitCallbackAndBecomesReady() {
        initBilling();
        assertEquals(Collections.singletonList("1"), messages("GoolgeIABInitCallback"));
        assertTrue(main.GoogleIABReady());
    }

    @Test
    public void skuDetailsSendsThePricesOfKnownProducts() {
        initBilling();
        main.GetSkuDetail("{\"goods\":[\"gem_small\",\"unknown\",\"gem_large\"]}");
        idle();
        assertEquals(Collections.singletonList("{\"GoodsPrice\":[{\"id\":\"gem_small\",\"price\":\"$0.99\"},"
                + "{\"id\":\"gem_large\",\"price\":\"$4.99\"}]}"), messages("ReqGoodsInfoCallback"));
    }

    @Test
    public void paidPurchaseIsVerifiedAndConsumed() throws Exception {
        initBilling();
        BillingClient.setPaying(true);
        main.BuyInAppSku(buyJson("gem_small", verifyURL, "order-1"));
        // awaitMessage is used instead of a single idle, which leaves time for the verification
        // round trip to finish.
        JSONObject consumed = new JSONObject(awaitMessage("ConsumeFinished", 1));
        assertEquals(0, consumed.getInt("result"));
        assertFalse(consumed.getString("token").isEmpty());
        boolean orderInPurchase = false;
        // BillingClient stores the order id as the purchase's developerPayload; this passes only
        // if some sdklib log line carries the purchase JSON with that payload.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sdklib"))
            orderInPurchase |= item.msg.contains("\"developerPayload\":\"order-1\"");
        assertTrue(orderInPurchase);
    }

    @Test
    public void unpaidPurchaseSendsTheResponseCode() throws Exception {
        initBilling();
        main.BuyInAppSku(buyJson("gem_small", verifyURL, "order-2"));
        idle();
        // With paying left false, BillingClient answers USER_CANCELED, code 1, which
        // BillingManager turns into this error text.
        assertEquals(Collections.singletonList("购买失败 responseCode = 1"), messages("ConsumeFinished"));
    }

    @Test
    public void purchaseNotMatchingItsSignatureIsRefused() throws Exception {
        initBilling();
        // The purchase is handed in directly, skipping the store, with a signature that does not
        // match this JSON, so verification is expected to fail.
        main.onPurchasesUpdated(Collections.singletonList(
                new Purchase("{\"productId\":\"gem_small\",\"purchaseToken\":\"forged\"}", "AAAA")));
        assertEquals("php验证失败", awaitMessage("ConsumeFinished", 1));
    }

    @Test
    public void purchaseLeftUnverifiedIsConsumedOnResume() throws Exception {
        initBilling();
        BillingClient.setPaying(true);
        // The verify URL points at port 1 on the loopback address, where the test expects no
        // server, so verification fails and the paid purchase stays owned but unconsumed.
        main.BuyInAppSku(buyJson("gem_large", "http://127.0.0.1:1/verify", "order-3"));
        assertEquals("php验证失败", awaitMessage("ConsumeFinished", 1));

        // Initialising again with the working URL, then pausing and resuming, is expected to find
        // the held purchase and consume it as the second ConsumeFinished message.
        main.InitGoogleIAB(verifyURL);
        controller.pause().resume();
        assertEquals(0, new JSONObject(awaitMessage("ConsumeFinished", 2)).getInt("result"));
    }

    @Test
    public void buyingBeforeSetUpOrWithBadJsonSendsTheError() throws Exception {
        // The first call comes before InitGoogleIAB, the second before idle has run set-up (code
        // still -1), and the third lacks gameOrderId; the expected list gives one error for each,
        // in that order.
        main.BuyInAppSku(buyJson("gem_small", verifyURL, "order-4"));
        main.InitGoogleIAB(verifyURL);
        main.BuyInAppSku(buyJson("gem_small", verifyURL, "order-4"));
        idle();
        main.BuyInAppSku("{\"skuid\":\"gem_small\",\"verifyURL\":\"" + verifyURL + "\"}");
        assertEquals(java.util.Arrays.asList("mBillingManager = null!",
                "Google IAB 没有正确初始化化! ResponseCode = -1", "No value for gameOrderId"), messages("ConsumeFinished"));
    }

    @Test
    public void securityFailsAtOnceOnAnEmptyUrl() throws Exception {
        final AtomicBoolean failed = new AtomicBoolean();
        // With an empty URL, OnFail must already have run when verifyPurchase returns, with no
        // looper run in between.
        Security.verifyPurchase(new Purchase("{\"purchaseToken\":\"t\"}", "AAAA"), "", "", new ISecurityCallback() {
            @Override
            public void OnSuc() {
            }

            @Override
            public void OnFail() {
                failed.set(true);
            }
        });
        assertTrue(failed.get());
    }
}
