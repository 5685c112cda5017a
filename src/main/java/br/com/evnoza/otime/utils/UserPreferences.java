/*
 * Reads and writes single settings in the app's private SharedPreferences file "spmar", opening it
 * through the application context on every call. Writes use commit, which blocks until the value
 * is stored, and its success flag is ignored.
 */
package br.com.evnoza.otime.utils;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.evnoza.otime.application.App;

public class UserPreferences {

    /**
     * A null value throws NullPointerException when it is unboxed for putBoolean.
     */
    public static void addPreference(String key, Boolean value) {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("spmar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void addPreference(String key, String value) {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("spmar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Storing null through putString removes the key, so getStringPreference then returns its null
     * default.
     */
    public static void addNullStringPreference(String key) {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("spmar", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, null);
        editor.commit();
    }

    /**
     * Missing keys read as false; a key stored as a string makes getBoolean throw
     * ClassCastException.
     */
    public static Boolean getBoolPreference(String key) {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("spmar", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    public static String getStringPreference(String key) {
        SharedPreferences preferences = App.getAppContext().getSharedPreferences("spmar", Context.MODE_PRIVATE);
        return preferences.getString(key, null);
    }

}
