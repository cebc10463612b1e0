/*
 * Produces a device identifier and saves it through LocalSaveMgr, so later calls return the same
 * value. GetUDID first reads the saved value. Only when that value is missing or empty does it try
 * the telephony IMEI, the Android ID, the MAC address from DeviceInfo and finally a random UUID,
 * and then it saves whatever it got. Each lookup catches its own failures and returns null, so the
 * chain reaches the UUID step whenever the device sources give nothing.
 */
package dratabex.mechanist.com.sdklib;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

//利用设备值，处理获取UDID
public final class DeviceUDID {

    //获取保存UDID的key
    private static final String OpenUDIDKey = "dratabexLib_UDID";

    /**
     * Returns null only for a null activity. Otherwise a saved value wins, so the first successful
     * derivation fixes the ID for the calls that follow.
     */
    public static String GetUDID(Activity _activity){
        String result=null;
        if (_activity==null){
            LogMgr.LogError("调用DeviceUDID  getUDID接口失败，null== _activity");
            return null;
        }
        result= LocalSaveMgr.getInstance(_activity).getString(OpenUDIDKey);//本地保存
        if(result ==null || result.isEmpty()){
            // Later assignments overwrite earlier ones, so the effective priority is Android ID,
            // then MAC address, then IMEI, then UUID. The IMEI survives only when both the Android
            // ID and MAC lookups come up empty. _getIMEI runs twice here and queries telephony
            // each time.
            if (_getIMEI(_activity)!=null)
                result=_getIMEI(_activity);//获取IMEI
            if (_getAndroidID(_activity)!=null)
                result=_getAndroidID(_activity);//获取androidid
            else if (!DeviceInfo.GetMacAddress().equals(DeviceInfo.NoMacAddress))
                result=DeviceInfo.GetMacAddress();//MAC地址
            // The result is still null here only when all three device sources failed, and the
            // UUID keeps it non-null.
            if(result==null)
                result=_getUUID();//随机生成UUID
            if (result!=null && !result.isEmpty())
                LocalSaveMgr.getInstance(_activity).setValue(OpenUDIDKey,result);
        }
        LogMgr.Log("获取设备ID：",result);
        return result;
    }


    /**
     * Tries each SIM slot in order and returns the first non-null identifier. slotNum stays 1
     * below API 23, where getPhoneCount is not called, and at those levels every pass calls the
     * slot-less getDeviceId. Any Throwable from the telephony calls is logged and gives null.
     */
    private static String _getIMEI(Activity _activity) {//获取IMEI序列号，判断是否有SIM卡，没有则无IMEI
         String imei =null;
         int slotNum=1;
         try {
             TelephonyManager telephonyManager=(TelephonyManager)_activity.getSystemService(Context.TELEPHONY_SERVICE);

             if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                slotNum=telephonyManager.getPhoneCount();
             LogMgr.LogError("调用CKOpenUDIDMgr  _getIMEI接口  SIM卡数量：",slotNum+"");
             for (int i = 0; i < slotNum; i++) {//遍历
                 if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
                     imei=telephonyManager.getDeviceId();//23以下没有按卡槽取的接口
                 else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O)
                     imei=telephonyManager.getDeviceId(i);
                 else
                     imei= telephonyManager.getImei(i);//8.0及以上使用getImei
                 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                     LogMgr.Log("获取手机DeviceId：",imei," Build.VERSION.SDK_INT",Build.VERSION.SDK_INT+"");
                 }else{
                     LogMgr.Log("获取手机Imei：",imei," Build.VERSION.SDK_INT",Build.VERSION.SDK_INT+"");
                 }
                 if (imei!=null){
                     LogMgr.Log("获取手机IMEI：",imei);
                     return imei;
                 }
             }
         }catch (Throwable e){
             LogMgr.LogError("调用DeviceUDID  _getIMEI接口失败e:",e.toString());
             e.printStackTrace();
         }
    return null;
    }

    private static String _getAndroidID(Activity _activity) {//获取androidID
         String androidID=null;
         try {
             Context context=_activity.getApplicationContext();
             androidID=Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
             // That fixed value is treated the same as having no Android ID, so the caller falls
             // through to the MAC address.
             if (androidID!=null && !androidID.equals("9774d56d682e549c")){//9774d56d682e549c有些api为默认值
                 LogMgr.Log("获取androidid：",androidID);
             }else{androidID=null;}
         } catch (Throwable e) {
             e.printStackTrace();
             LogMgr.LogError("调用CKOpenUDIDMgr  _getAndroidID接口失败e:",e.toString());
             androidID=null;
         }
         return androidID;
    }

    private static String _getUUID() {
         String uuidstr=null;
         try {
            // Removing the hyphens leaves the 32 hex digits of a random UUID.
            uuidstr=UUID.randomUUID().toString().replace("-","");
            if (uuidstr!=null){
                LogMgr.Log("获取uuid：",uuidstr);
            }else{uuidstr=null;}
         } catch (Throwable e) {
             e.printStackTrace();
             LogMgr.LogError("调用CKOpenUDIDMgr  _getUUID接口失败e:",e.toString());
             uuidstr=null;
        }
        return uuidstr;
    }
}
