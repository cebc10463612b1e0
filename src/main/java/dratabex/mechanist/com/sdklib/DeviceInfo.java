/*
 * Reads the hardware address of the network interface named wlan0 and formats it, falling back to
 * the fixed NoMacAddress value whenever it can't.
 */
package dratabex.mechanist.com.sdklib;

import java.net.NetworkInterface;
import java.util.Collections;

public final class DeviceInfo {
    //读不到MAC时的返回值，DeviceUDID据此跳过MAC
    static final String NoMacAddress = "02:00:00:00:00:00";

    /**
     * Returns the MAC address of the Wi-Fi interface (wlan0) as "xx:xx:xx:xx:xx:xx", or
     * "02:00:00:00:00:00" (Android's own placeholder) when none can be read; never null.
     */
    public static String GetMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The match ignores case; if no interface is named wlan0, the loop ends and the
                // fallback is returned.
                if (!networkInterface.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0)
                    return NoMacAddress;
                StringBuilder result = new StringBuilder();
                for (byte b : mac) {
                    if (result.length() > 0)
                        result.append(':');
                    // %02x on a signed byte still gives two lowercase hex digits; for example, -1
                    // formats as ff.
                    result.append(String.format("%02x", b));
                }
                return result.toString();
            }
        } catch (Throwable e) {
            LogMgr.LogError("调用DeviceInfo  GetMacAddress接口失败e:", e.toString());
        }
        return NoMacAddress;
    }
}
