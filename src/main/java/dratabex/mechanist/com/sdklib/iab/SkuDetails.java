package dratabex.mechanist.com.sdklib.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store describes it, read from its JSON.
 */
public class SkuDetails {
    private final JSONObject mParsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        mParsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return mParsedJson.optString("productId");
    }

    public String getPrice() {
        return mParsedJson.optString("price");
    }
}
