/*
 * Joins its string arguments into one message and writes it to the Android log under the sdklib
 * tag, as error or verbose output. A null or empty argument list writes nothing. A null element
 * inside the list appears as the text null.
 */
package dratabex.mechanist.com.sdklib;

import android.util.Log;

public final class LogMgr {
    private static final String SDKLIBTAG="sdklib";

    public static void LogError(String... _logs){
        if (_logs==null || _logs.length<1){
            return;
        }
        String _log = SDKLIBTAG+"-";
        for (int i=0;i<_logs.length;i++){
            _log += _logs[i];
        }
        Log.e(SDKLIBTAG,_log);
    }

    public static void Log(String... _logs){
        if (_logs==null || _logs.length<1){
            return;
        }
        String _log = SDKLIBTAG+"-";
        for (int i=0;i<_logs.length;i++){
            _log += _logs[i];
        }
        Log.v(SDKLIBTAG,_log);
    }

    public static void Log(String _log){
        if (_log==null || _log.length()<1){
            return;
        }
        Log.v(SDKLIBTAG,SDKLIBTAG+"-"+_log);
    }

    /**
     * Unlike the other methods, this one uses the caller's tag and adds no sdklib- prefix.
     */
    public static void LogWithTag(String _tag, String... _logs){
        if (_logs==null || _logs.length<1){
            return;
        }
        String _log = "";
        for (int i=0;i<_logs.length;i++){
            _log += _logs[i];
        }
        Log.v(_tag,_log);
    }
}
