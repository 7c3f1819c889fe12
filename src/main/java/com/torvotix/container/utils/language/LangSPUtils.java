/*
 * Keeps the chosen language as an int in a private SharedPreferences file and holds a Locale in
 * memory. A shared instance is available through getInstance.
 */
package com.torvotix.container.utils.language;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * 保存多语言的设置参数。
 */
public class LangSPUtils {

    private final SharedPreferences preferences;
    private final String prefFileName = "language_setting";
    private final String selectKey = "language_select";
    private final String systemLanguageKey = "system_language";
    private static volatile LangSPUtils instance = null;
    /**
     * Held in memory only and never written to preferences, so each new instance starts again with
     * English.
     */
    private Locale locale = Locale.ENGLISH;

    public LangSPUtils(Context context) {
        preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    /**
     * 单例。
     * @param context Context
     * @return LangSPUtils 对象实例。
     */
    public static LangSPUtils getInstance(Context context) {
        // Double-checked locking on the volatile field creates one shared instance. The context
        // from the first call is the one kept, and later contexts are ignored.
        if (instance == null) {
            synchronized (LangSPUtils.class) {
                if (instance == null) {
                    instance = new LangSPUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 查询保存的多语言设置，默认为0。
     * @return 返回查询多语言设置。
     */
    public int getLanguageSelect() {
        return preferences.getInt(selectKey, 0);
    }

    /**
     * 设置保存的多语言设置。
     */
    public void setLanguageSelect(int select) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(selectKey, select);
        // commit writes synchronously on the calling thread, and its success flag is discarded.
        editor.commit();
    }

    public void setLocale(Locale lang) {
        this.locale = lang;
    }

    public Locale getLocale() {
        return locale;
    }

}
