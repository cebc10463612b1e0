/*
 * Wraps one private SharedPreferences file as a process-wide singleton. Its typed getters fall
 * back to default values, and its setters commit every write at once. getInstance builds the
 * instance from the first non-null activity and returns that same object afterwards, ignoring any
 * later activity. The reader and the single editor are fetched once in the constructor and reused
 * for every call.
 */
package dratabex.mechanist.com.sdklib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class LocalSaveMgr {

    private final String LocalSaveName="dratabexLocalSave";
    private SharedPreferences _m_shared=null;
    private SharedPreferences.Editor _m_editor =null;
    /**
     * Created lazily by getInstance. The public constructor can still make separate instances, and
     * they all use the same named file.
     */
    private static LocalSaveMgr _m_cInstance=null;
    public static LocalSaveMgr getInstance(Activity _activity) {
        if (_activity==null){
            LogMgr.LogError("调用CKLocalSaveMgr getInstance接口失败，_activity == null");
            return null;
        }

        if (_m_cInstance == null)
        {
            _m_cInstance = new LocalSaveMgr(_activity);
        }
        return _m_cInstance;
    }

    /**
     * A null activity leaves both fields null. Every getter then returns its default and every
     * setter does nothing.
     */
    public LocalSaveMgr(Activity _activity) {
        if (_activity==null){
            LogMgr.LogError("调用LocalSaveMgr构造函数失败，_activity == null");
            return;
        }
        //获取SharedPreferences对象
        _m_shared = _activity.getSharedPreferences(LocalSaveName, Context.MODE_PRIVATE);
        if (_m_shared!=null){
            _m_editor =_m_shared.edit();
        }
    }


    public String getString(String _key){
        String result=null;
        if (_m_shared!=null)
            result = _m_shared.getString(_key, null);
        return result;
    }
    public int getInt(String _key){
        int result=0;
        if (_m_shared!=null)
            result=_m_shared.getInt(_key,0);
        return result;
    }
    public boolean getBool(String _key){
        boolean result=false;
        if (_m_shared!=null)
            result=_m_shared.getBoolean(_key,false);
        return result;
    }
    public float getFloat(String _key){
        float result=0.0f;
        if (_m_shared!=null)
            result=_m_shared.getFloat(_key,0.0f);
        return result;
    }
    public long getLong(String _key){
        long result=0;
        if (_m_shared!=null)
            result=_m_shared.getLong(_key,0);
        return result;
    }

    /**
     * Returns a fresh empty HashSet when the key is missing or no preferences were opened.
     */
    public Set<String> getList(String _key){
        Set<String> result=new HashSet<String>();
        if (_m_shared!=null){
            result=_m_shared.getStringSet(_key,result);
        }
        return result;
    }

    public void setValue(String _key,int _value){
        if (_m_editor !=null){
            _m_editor.putInt(_key,_value);
            // commit writes synchronously before returning, so the value is already stored when
            // the next read happens.
            _m_editor.commit();
        }
    }

    public void setValue(String _key,long _value){
        if (_m_editor !=null){
            _m_editor.putLong(_key,_value);
            _m_editor.commit();
        }
    }
    public void setValue(String _key,float _value){
        if (_m_editor !=null){
            _m_editor.putFloat(_key,_value);
            _m_editor.commit();
        }
    }
    public void setValue(String _key,String _value){
        if (_m_editor !=null){
            _m_editor.putString(_key,_value);
            _m_editor.commit();
        }
    }
    /**
     * A null Boolean throws NullPointerException when it is unboxed for putBoolean.
     */
    public void setValue(String _key,Boolean _value){
        if (_m_editor !=null){
            _m_editor.putBoolean(_key,_value);
            _m_editor.commit();
        }
    }
    public void setValue(String _key,Set<String> _value){
        if (_m_editor !=null){
            _m_editor.putStringSet(_key,_value);
            _m_editor.commit();
        }
    }

}
