package dratabex.mechanist.com.sdklib.iab;

import java.util.List;

/**
 * Receives the store's answer to a product details query.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
