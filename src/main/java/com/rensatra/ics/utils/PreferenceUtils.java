/*
 * Stores and reads single values in one private SharedPreferences file, "ics_share_data", choosing
 * the typed getter or setter from the runtime class of the default or value passed in. Writes go
 * through EditorCompat, which applies asynchronously through a reflected apply() and falls back to
 * a blocking commit().
 */
package com.rensatra.ics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 偏好设置工具类
 *
 */
public class PreferenceUtils {
    /**
     * 获取偏好设置值
     * @param mActivity
     * @param key 偏好设置名称
     * @param defaultObject 类型
     * @return
     */
    public static Object getPreference(Context mActivity, String key, Object defaultObject)
    {
        SharedPreferences sp = mActivity.getSharedPreferences("ics_share_data", Context.MODE_PRIVATE);
        // The default's class picks the getter, so it must match how the key was written: reading
        // a key stored as a String with an Integer default makes SharedPreferences throw
        // ClassCastException. A default of any other class, or null, returns null.
        if(defaultObject instanceof String){
            return sp.getString(key, (String)defaultObject);
        }else if(defaultObject instanceof Integer){
            return sp.getInt(key, (Integer)defaultObject);
        }else if(defaultObject instanceof Boolean){
            return sp.getBoolean(key, (Boolean)defaultObject);
        }else if(defaultObject instanceof Float){
            return sp.getFloat(key, (Float)defaultObject);
        }else if(defaultObject instanceof Long){
            return sp.getLong(key, (Long)defaultObject);
        }else{
            return null;
        }
    }
    /**
     * 删除偏好设置值
     * @param mActivity
     * @param key 偏好设置名称
     */
    public static void removePreference(Context mActivity, String key)
    {
        SharedPreferences sp = mActivity.getSharedPreferences("ics_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }

    /**
     * 存储偏好设置值
     * @param mActivity
     * @param key 偏好设置名称
     * @param value 类型
     */
    public static void putPreference(Context mActivity, String key, Object value)
    {
        SharedPreferences sp = mActivity.getSharedPreferences("ics_share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if(value instanceof String){
            editor.putString(key, (String)value);
        }else if(value instanceof Integer){
            editor.putInt(key, (Integer)value);
        }else if(value instanceof Boolean){
            editor.putBoolean(key, (Boolean)value);
        }else if(value instanceof Float){
            editor.putFloat(key, (Float)value);
        }else if(value instanceof Long){
            editor.putLong(key, (Long)value);
        }else{
            // Other types are stored as their toString text, so a Double 1.5 becomes the String
            // "1.5" and must be read back with a String default; a null value fails every
            // instanceof check and throws NullPointerException here.
            editor.putString(key, value.toString());
        }
        EditorCompat.apply(editor);
    }

    /**
     * 兼容异步提交
     */
    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used; null means the Editor class has no
         * apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                // After a successful apply() the method returns before commit, so each write
                // happens once; if the method is absent or the reflective call fails, commit()
                // writes synchronously instead.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
            }
            editor.commit();
        }

    }
}
