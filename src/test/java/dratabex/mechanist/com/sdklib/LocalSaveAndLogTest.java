/*
 * Checks that values written through one LocalSaveMgr are read back by a second instance, and how
 * LogMgr builds its messages.
 */
package dratabex.mechanist.com.sdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LocalSaveAndLogTest extends UnityHost {

    @Test
    public void eachTypeSetIsReadBackAtOnce() {
        LocalSaveMgr save = new LocalSaveMgr(activity);
        Set<String> names = new HashSet<>(Arrays.asList("a", "b"));
        save.setValue("int", 7);
        // 1L << 40 is beyond int range, so a value cut down to int would fail the read back.
        save.setValue("long", 1L << 40);
        save.setValue("float", 1.5f);
        save.setValue("string", "text");
        save.setValue("bool", true);
        save.setValue("set", names);

        // A new instance on the same activity must see the values, so they have to be persisted
        // and not only held in the first object.
        LocalSaveMgr again = new LocalSaveMgr(activity);
        assertEquals(7, again.getInt("int"));
        assertEquals(1L << 40, again.getLong("long"));
        assertEquals(1.5f, again.getFloat("float"), 0f);
        assertEquals("text", again.getString("string"));
        assertTrue(again.getBool("bool"));
        assertEquals(names, again.getList("set"));
    }

    @Test
    public void logJoinsItsPartsAfterThePrefix() {
        LogMgr.Log("a:", "b", null);
        LogMgr.LogError("x");
        LogMgr.LogWithTag("own", "c", "d");
        // Parts are joined with no separator and null prints as "null"; the default tag is sdklib
        // with the prefix "sdklib-", while LogWithTag uses its own tag and adds no prefix.
        assertEquals("sdklib-a:bnull", ShadowLog.getLogsForTag("sdklib").get(0).msg);
        assertEquals("sdklib-x", ShadowLog.getLogsForTag("sdklib").get(1).msg);
        assertEquals("cd", ShadowLog.getLogsForTag("own").get(0).msg);
    }
}
