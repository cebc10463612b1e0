/*
 * Connects a Unity game to Android services through a headless, retained Fragment: device ID,
 * opening URLs, runtime permissions, Google in-app billing and VK login. Unity gets the singleton
 * with GetInstance and calls its public methods, and results go back to the named game object
 * through UnityPlayer.UnitySendMessage. For billing, InitGoogleIAB creates the BillingManager, and
 * the listener methods here report setup, verify each purchase against the stored verification
 * URL, consume it on success and report the consumption as JSON. The Fragment lifecycle drives the
 * purchase query on resume, VK activity results and cleanup on destroy.
 */
package dratabex.mechanist.com.sdklib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import dratabex.mechanist.com.sdklib.iab.Purchase;
import dratabex.mechanist.com.sdklib.iab.SkuDetails;
import dratabex.mechanist.com.sdklib.iab.SkuDetailsResponseListener;
import dratabex.mechanist.com.sdklib.vk.VKLogin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainClass extends Fragment  implements BillingManager.BillingUpdatesListener {
    private static final String TAG = "sdklib";
    private static MainClass Instance = null;
    private Activity mMainActivity;              //主要activity
    private String mGameObjectName;             //接受消息的物体名
    private BillingManager mBillingManager;         //谷歌内购
    private String mIABVerifyURL;
    VKLogin mVKLogin;
    /**
     * The game object name is stored only on the first call. Later calls return the existing
     * instance and ignore their argument. The fragment is attached to Unity's current activity
     * under the sdklib tag, so it receives lifecycle, activity-result and permission callbacks.
     */
    public static MainClass GetInstance(String gameObjectName) {
        if (Instance == null){
            Instance = new MainClass();
            Instance.mGameObjectName = gameObjectName;
            // commit only schedules the add, so the activity reference is stored directly on the
            // next line instead of being taken from the attached fragment.
            UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(Instance, TAG).commit();
            Instance.mMainActivity = UnityPlayer.currentActivity;
        }
        return Instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the same object, and with it the Instance singleton, when
        // the activity is recreated, for example on rotation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        if (mBillingManager != null ) { // 取消内购的观察
            mBillingManager.destroy();
        }
        mMainActivity = null;
        // Clearing the singleton lets the next GetInstance build and attach a new fragment.
        Instance = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 查询内购购买商品
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == 0) {
            // Runs only once the billing client reports code 0, the same readiness test that
            // GoogleIABReady uses.
            mBillingManager.queryPurchases();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the VK login flow receive the results of activities started through this
        // fragment.
        if(mVKLogin != null)
            mVKLogin.onActivityResult(requestCode, resultCode, data);
    }

    private AlertDialog _m_dialog = null;
    /**
     * Request code checked in onRequestPermissionsResult to pick out the answer to ReqPermissions.
     */
    final private int RequestPermissionsCode=5001;

    public MainClass() {
        super();
    }

    public String GetUDID(Activity _activity){
        return DeviceUDID.GetUDID(_activity);
    }

    public void OpenURLByDefault(final Activity _activity,final String _url) {
        LogMgr.Log("OpenURLByDefault ",_url);
        // The intent is launched on the UI thread. A missing handler or any other failure is only
        // printed and never reported to Unity.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url=_url;
                if (!url.contains("http"))
                    url="http://"+_url;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                // NO_HISTORY keeps the opened activity off the back stack once the user leaves it.
                intent.setFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
                try {
                    _activity.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });


    }
    //GoogleIAB
    @Override
    public void onBillingClientSetupFinished() {
        // Unity receives 1 on GoolgeIABInitCallback. This method sends no failure value.
        Log.v(TAG,"Google In APP Billing setup finished");
        UnityPlayer.UnitySendMessage(mGameObjectName,"GoolgeIABInitCallback","1");
    }

   /**
    * Sends ConsumeFinished a JSON object with result and token fields. If a put fails, the error
    * is only logged and the possibly partial object is still sent.
    */
   @Override
   public void onConsumeFinished(String token, int result) {//消费完成
        Log.d(TAG, "消费完成: " + token + " response: " + result);
       JSONObject ConsumeJson = new JSONObject();
       try {
           try {
               ConsumeJson.put("result",result);
               ConsumeJson.put("token",token);
           } catch (JSONException e) {
              Log.e(TAG,e.getMessage());
           }
           UnityPlayer.UnitySendMessage(mGameObjectName,"ConsumeFinished", ConsumeJson.toString());
       }catch (Throwable t){
           t.printStackTrace();
           IABErrorProcess(t.getMessage());
       }
    }

    /**
     * Each purchase is checked against mIABVerifyURL before it is consumed. consumeAsync runs only
     * from the success callback, and a failed check is reported through IABErrorProcess. Any
     * Throwable, including one from a null list, stops the loop and is only printed.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchaseList) {//购买成功
	    try{
            for (final Purchase _purchase : purchaseList) {
                Log.v(TAG,"成功购买商品: " + _purchase.getOriginalJson());
                // The token is kept in a final local so the asynchronous callback consumes the
                // matching purchase.
                final String purchaseToken = _purchase.getPurchaseToken();
                Security.verifyPurchase(_purchase, "", mIABVerifyURL, new ISecurityCallback() {
                    @Override
                    public void OnSuc() {
                        mBillingManager.consumeAsync(purchaseToken);
                    }

                    @Override
                    public void OnFail() {
                        IABErrorProcess("php验证失败");
                    }
                });
            }
        }catch (Throwable t){
	        t.printStackTrace();
        }
    }

    /**
     * Expects an object whose goods array holds SKU strings; for goods holding a and b it returns
     * [a, b]. Any parse error is logged and the items read so far are returned, so bad input gives
     * an empty or partial list instead of an exception.
     */
    List<String> GoodsParse(String json) {
        List<String> goods = new ArrayList<String>();
        try {
            JSONObject task = new JSONObject(json);
            JSONArray jsonArray = task.getJSONArray("goods"); //得到数组

            for (int index=0;index<jsonArray.length();index++) {

                String goodid = jsonArray.getString(index); //按照下标获取里面某个字段
                goods.add(goodid);
            }
        } catch (Throwable t){
            LogMgr.LogError(t.getMessage());
        }
        return goods;
    }

    //初始化google内购
    public void InitGoogleIAB(String phpVerifyURL){
        // The URL is stored even when billing is already ready, so it replaces the one used by
        // later verifications.
        mIABVerifyURL = phpVerifyURL;
        boolean ready = GoogleIABReady();//已经准备好了
        if (!ready){
            if(mMainActivity!=null){
                // 初始化内购
                Log.d(TAG,mMainActivity.getPackageName());
                // This object is passed as the listener, so setup and purchase results come back
                // through the overrides above.
                mBillingManager = new BillingManager(mMainActivity,this);
            }else{
                Log.e(TAG,"主activity = null!");
            }
        }
    }

    //谷歌iab是否初始化好
    public boolean GoogleIABReady(){
        return (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == 0);
    }

    //获取商品介绍
    public void GetSkuDetail(String skuIdListInfo){
        if(mBillingManager == null){
            Log.e(TAG,"mBillingManager = null!");
            return;
        }
        // Both early returns only log, and Unity receives no ReqGoodsInfoCallback in these cases.
        final int BillingClientResponseCode = mBillingManager.getBillingClientResponseCode();
        if (BillingClientResponseCode != 0){
            Log.e(TAG,"Google IAB 没有正确初始化化! ResponseCode = " + BillingClientResponseCode);
            return;
        }
        List<String> skuIdList = GoodsParse(skuIdListInfo);
        mBillingManager.querySkuDetailsAsync("inapp", skuIdList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
                // A non-zero code is only logged and processing continues. A null list makes the
                // loop throw, and the catch below swallows it without sending a callback.
                // Otherwise Unity gets GoodsPrice as an array of objects with id and price, with
                // null entries skipped.
                if(responseCode != 0){
                    Log.e(TAG,"查询商品信息失败 responseCode:" + responseCode);
                }
                    try {
                        JSONArray pricesArray = new JSONArray();
                        for (int i = 0; i < list.size(); i++) {
                            SkuDetails skuDetails = list.get(i);
                            if (null == skuDetails) continue;

                            JSONObject goodPriceJson = new JSONObject();
                            try {
                                goodPriceJson.put("id",skuDetails.getSku());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                goodPriceJson.put("price",skuDetails.getPrice());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            pricesArray.put(goodPriceJson);
                        }
                        JSONObject goodPriceInfo = new JSONObject();
                        String jsonStr = "";
                        try {
                            goodPriceInfo.put("GoodsPrice",pricesArray);
                            jsonStr = goodPriceInfo.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UnityPlayer.UnitySendMessage(mGameObjectName,"ReqGoodsInfoCallback", jsonStr);
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
            }
        });

    }

    //购买商品
    public void BuyInAppSku(String dataJson) throws JSONException{
        // Expects JSON with skuid, verifyURL and gameOrderId. verifyURL replaces mIABVerifyURL, so
        // the purchase is later verified against the address sent with this order. A missing key
        // or bad JSON is caught and sent to Unity as an error, so the declared JSONException does
        // not escape from these steps.
        String error;
        if(mBillingManager == null){
            error = "mBillingManager = null!";
            IABErrorProcess(error);
            return ;
        }
        final int BillingClientResponseCode = mBillingManager.getBillingClientResponseCode();
        if (BillingClientResponseCode != 0){
            error = "Google IAB 没有正确初始化化! ResponseCode = " + BillingClientResponseCode;
            IABErrorProcess(error);
            return ;
        }
        try {
            Log.d(TAG,"BuyInAppSku " + dataJson);
            JSONObject data = new JSONObject(dataJson);
            String _sku = data.getString("skuid");
            mIABVerifyURL = data.getString("verifyURL");
            String gameOrderId = data.getString("gameOrderId");
            mBillingManager.initiatePurchaseFlow(_sku, "inapp",gameOrderId);

        }catch (Throwable e){
            e.printStackTrace();
            IABErrorProcess(e.getMessage());
        }
    }


    /**
     * Errors go to the same ConsumeFinished method as successful consumptions, but as plain text
     * instead of JSON, so the Unity side must tell the two apart.
     */
    @Override
    public void IABErrorProcess(String error){
        UnityPlayer.UnitySendMessage(mGameObjectName,"ConsumeFinished", error);
    }

    //请求权限失败
    void PermissionFail(){
        // Shows a dialog that cannot be cancelled and whose only button opens this app's system
        // settings page. Any earlier dialog is dismissed first, so at most one is on screen.
        // mMainActivity must be non-null; otherwise the Throwable is caught and nothing is shown.
        try{
            mMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_m_dialog!=null){
                        _m_dialog.dismiss();
                        _m_dialog=null;
                    }

                    String deniedTipString = "If you have already denied the access, the game will be disabled. You can agree to it in the Application Settings on your device in order to play the game.";
                    String settingString = "setting";

                    _m_dialog = new AlertDialog.Builder(mMainActivity).setCancelable(false).setMessage(deniedTipString)
                            .setPositiveButton(settingString, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog!=null)
                                        dialog.dismiss();

                                     Uri packageURI = Uri.parse("package:"+mMainActivity.getPackageName());
                                     Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                                     mMainActivity.startActivity(intent);
                                }
                            }).show();
                }
            });
        }catch (Throwable t){
            t.printStackTrace();
        }

    }

    //权限请求回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Log.d(TAG,"onRequestPermissionsResult ");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == RequestPermissionsCode)
        {
            Log.d(TAG,"onRequestPermissionsResult"+requestCode);
            boolean suc=grantResults.length>0;
            for(int i=0;i<grantResults.length;i++)
            {
                // A single denied permission fails the whole request, and so does an empty
                // result array (an interrupted or cancelled request).
                if(grantResults[i]==PackageManager.PERMISSION_DENIED)
                {
                    suc = false;
                    break;
                }
            }
            if (suc){
                Log.d(TAG,"onRequestPermissionsResult suc");
                UnityPlayer.UnitySendMessage(mGameObjectName,"PermissionCallback","true");
            }else{
                Log.d(TAG,"onRequestPermissionsResult fail");
                //请求失败或禁用某些权限
                PermissionFail();
                UnityPlayer.UnitySendMessage(mGameObjectName,"PermissionCallback","false");
            }

        }
    }

    //请求权限
    public void ReqPermissions(String _params) {
        // _params is not used, and only READ_EXTERNAL_STORAGE is requested. Below API 23, where
        // permissions are granted at install, Unity is told true at once without any request.
        Log.d(TAG,"ReqPermission");
        String[] neededPermissions ={
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
        };

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M  ) {// 6.0才用动态权限
            Log.d(TAG,"ReqPermission Begin");
            requestPermissions(neededPermissions ,RequestPermissionsCode);
        }else{
            UnityPlayer.UnitySendMessage(mGameObjectName,"PermissionCallback","true");
        }

    }

    //开始VK的登录
    public void StartVKLogin(){
        // The VKLogin object is created once and reused, so onActivityResult and VKLogOut reach
        // the same instance.
        if (mVKLogin == null){
            mVKLogin = new VKLogin();
        }
        Log.d("vk","MainClass调用VK登录");
        mVKLogin.StartVKSDKLogin(this);
    }

    public void  VKLogOut(){
        Log.d("vk","MainClass调用VK登出");
        // Logging out before any StartVKLogin call does nothing.
        if(mVKLogin != null){
            Log.d("vk","MainClass  VK登出");
            mVKLogin.LogOut();
        }
    }
}
