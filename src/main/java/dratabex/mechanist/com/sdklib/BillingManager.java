/*
 * Wraps one BillingClient for one Activity and starts its connection in the constructor. The
 * client's answers for set-up, purchases and consumption go to the single BillingUpdatesListener
 * given at construction, while product detail answers go straight to the caller's own listener.
 * Purchase outcomes come back through onPurchasesUpdated, because this object registers itself as
 * the client's PurchasesUpdatedListener. A failed outcome, or an OK outcome with no list, becomes
 * an error string instead of a list.
 */
package dratabex.mechanist.com.sdklib;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;

import dratabex.mechanist.com.sdklib.iab.Purchase;
import dratabex.mechanist.com.sdklib.iab.SkuDetailsResponseListener;

import java.util.List;

/**
 * Talks to the store's billing client for MainClass: set-up, purchase flow, consumption and the
 * queries. Answers go back through BillingUpdatesListener.
 */
public class BillingManager implements BillingClient.PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    /**
     * Receives the results of the store's operations.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onConsumeFinished(String token, int result);
        void onPurchasesUpdated(List<Purchase> purchases);
        void IABErrorProcess(String error);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private final BillingClient mBillingClient;
    // The set-up's response code; not 0 until set-up has finished.
    private int mBillingClientResponseCode = BillingClient.SERVICE_DISCONNECTED;

    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        // Passing this makes onPurchasesUpdated below the receiver of every purchase flow's
        // outcome.
        mBillingClient = new BillingClient(this);
        // 立即连接商店
        mBillingClient.startConnection(new BillingClient.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Log.d(TAG, "Setup finished. Response code: " + responseCode);
                // The code is recorded whatever it is, so getBillingClientResponseCode can show
                // why set-up failed; the listener hears only of success.
                mBillingClientResponseCode = responseCode;
                if (responseCode == BillingClient.OK) {
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                }
            }
        });
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * Starts the store's purchase flow; the game order id goes to the store with it.
     */
    public void initiatePurchaseFlow(String skuId, String billingType, String gameOrderId) {
        Log.d(TAG, "Launching in-app purchase flow for " + skuId);
        mBillingClient.launchBillingFlow(mActivity, skuId, billingType, gameOrderId);
    }

    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        // An OK code with a null list still counts as failure; a cancelled flow, code 1, becomes
        // the text ending "responseCode = 1".
        if (resultCode == BillingClient.OK && purchases != null) {
            mBillingUpdatesListener.onPurchasesUpdated(purchases);
        } else {
            mBillingUpdatesListener.IABErrorProcess("购买失败 responseCode = " + resultCode);
        }
    }

    public void consumeAsync(String purchaseToken) {
        mBillingClient.consumeAsync(purchaseToken, new BillingClient.ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                // The arguments are passed on in the listener's order, token first, which is the
                // reverse of the client's callback.
                mBillingUpdatesListener.onConsumeFinished(purchaseToken, responseCode);
            }
        });
    }

    public void querySkuDetailsAsync(String itemType, List<String> skuList, SkuDetailsResponseListener listener) {
        mBillingClient.querySkuDetailsAsync(itemType, skuList, listener);
    }

    /**
     * Hands the purchases not yet consumed to onPurchasesUpdated.
     */
    public void queryPurchases() {
        // Only the "inapp" type is queried, and the result is delivered on the caller's thread
        // through the same path a new purchase takes.
        mBillingUpdatesListener.onPurchasesUpdated(mBillingClient.queryPurchases("inapp"));
    }

    public void destroy() {
        Log.d(TAG, "Destroying the manager.");
        // Nothing here is reset, so mBillingClientResponseCode keeps its last value after the
        // connection ends.
        mBillingClient.endConnection();
    }
}
