// Stand-in for the Google Play billing client (a billing service, not rebuilt here; Google's
// library is not served): only what BillingManager calls. The store knows only the products put
// into it with putProduct, as a store's console holds them. It answers unpaid: a purchase flow ends
// as cancelled by the user unless a test's own call to setPaying(true) lets it pay. A paid purchase
// is signed SHA1withRSA with the stand-in's own key pair and held until it is consumed. Answers
// reach their listeners on the main thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import dratabex.mechanist.com.sdklib.iab.Purchase;
import dratabex.mechanist.com.sdklib.iab.SkuDetails;
import dratabex.mechanist.com.sdklib.iab.SkuDetailsResponseListener;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class BillingClient {
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int ERROR = 6;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    public interface BillingClientStateListener {
        void onBillingSetupFinished(int responseCode);
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface ConsumeResponseListener {
        void onConsumeResponse(int responseCode, String purchaseToken);
    }

    private static final Map<String, String> sPrices = new LinkedHashMap<>();
    private static final Map<String, Purchase> sOwned = new LinkedHashMap<>();
    private static boolean sPaying;
    private static KeyPair sKeyPair;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mPurchasesUpdatedListener;
    private boolean mConnected;

    /**
     * Google's client is built through BillingClient.newBuilder with setListener; this stub takes
     * the listener in a public constructor instead.
     */
    public BillingClient(PurchasesUpdatedListener listener) {
        mPurchasesUpdatedListener = listener;
    }

    /** The store's console: a product that the store sells, at its price. */
    public static synchronized void putProduct(String sku, String price) {
        sPrices.put(sku, price);
    }

    /** For a test's own call only: whether a purchase flow ends paid. */
    public static synchronized void setPaying(boolean paying) {
        sPaying = paying;
    }

    public static synchronized PublicKey getPublicKey() {
        return keyPair().getPublic();
    }

    private static KeyPair keyPair() {
        if (sKeyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                sKeyPair = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sKeyPair;
    }

    /**
     * Set-up always reports OK here, while Google's client reports whatever its service connection
     * gives.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mConnected = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(OK);
            }
        });
    }

    public void endConnection() {
        mConnected = false;
    }

    public void launchBillingFlow(Activity activity, String sku, String skuType, String developerPayload) {
        int responseCode;
        final List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (!mConnected) {
                responseCode = SERVICE_DISCONNECTED;
            } else if (!sPrices.containsKey(sku)) {
                responseCode = ITEM_UNAVAILABLE;
            } else if (sOwned.containsKey(sku)) {
                responseCode = ITEM_ALREADY_OWNED;
            } else if (!sPaying) {
                // The outcome comes from the static setPaying flag; Google Play shows the user a
                // purchase screen instead.
                responseCode = USER_CANCELED;
            } else {
                Purchase purchase = makePurchase(sku, skuType, developerPayload);
                responseCode = purchase == null ? ERROR : OK;
                if (purchase != null)
                    purchases.add(purchase);
            }
        }
        final int result = responseCode;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mPurchasesUpdatedListener.onPurchasesUpdated(result, result == OK ? purchases : null);
            }
        });
    }

    /** Makes, signs and holds a purchase of sku; null when it can't be made. */
    private static Purchase makePurchase(String sku, String skuType, String developerPayload) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("type", skuType);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("developerPayload", developerPayload);
            String text = json.toString();
            // The signature uses a key pair generated in this process; Google Play signs purchase
            // data with the key tied to the app's listing.
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(keyPair().getPrivate());
            signer.update(text.getBytes("UTF-8"));
            Purchase purchase = new Purchase(text, Base64.getEncoder().encodeToString(signer.sign()));
            sOwned.put(sku, purchase);
            return purchase;
        } catch (Exception e) {
            return null;
        }
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        int responseCode = mConnected ? ITEM_NOT_OWNED : SERVICE_DISCONNECTED;
        synchronized (BillingClient.class) {
            Iterator<Purchase> owned = sOwned.values().iterator();
            while (mConnected && owned.hasNext()) {
                if (owned.next().getPurchaseToken().equals(purchaseToken)) {
                    owned.remove();
                    responseCode = OK;
                    break;
                }
            }
        }
        final int result = responseCode;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, purchaseToken);
            }
        });
    }

    public void querySkuDetailsAsync(String skuType, List<String> skus, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        int responseCode = mConnected ? OK : SERVICE_DISCONNECTED;
        synchronized (BillingClient.class) {
            for (String sku : skus) {
                if (!mConnected || !sPrices.containsKey(sku))
                    continue;
                try {
                    JSONObject json = new JSONObject();
                    json.put("productId", sku);
                    json.put("type", skuType);
                    json.put("price", sPrices.get(sku));
                    details.add(new SkuDetails(json.toString()));
                } catch (Exception e) {
                    responseCode = ERROR;
                }
            }
        }
        final int result = responseCode;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, details);
            }
        });
    }

    /** The purchases not yet consumed. */
    public List<Purchase> queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return mConnected ? new ArrayList<>(sOwned.values()) : Collections.<Purchase>emptyList();
        }
    }
}
