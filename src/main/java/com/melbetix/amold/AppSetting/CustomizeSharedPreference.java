/*
 * Keeps every app setting in one private SharedPreferences file, read through typed getters and
 * written through typed setters. Each getter returns a fixed default while its key has never been
 * written. Each setter applies one key through its own editor. Any instance opened from any
 * Context of the app reads and writes the same named file, so a value one screen stores is seen by
 * the display, the screen-off service and the clock builder.
 */
package com.melbetix.amold.AppSetting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. Each value has a getter and a setter
 * under the name its callers use.
 */
public class CustomizeSharedPreference {

    /**
     * Opened once in the constructor, and every accessor goes through it.
     */
    SharedPreferences prefs;

    public CustomizeSharedPreference(Context context) {
        // The file name is fixed, so each new instance lands on the same store. MODE_PRIVATE keeps
        // it readable only by this app.
        prefs = context.getSharedPreferences("AmoledClockSettings", Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory map at once and writes to disk later, so a read right after a
     * set already sees the new value, but nothing reports a failed disk write.
     */
    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * The tests show ConfigActivity_Soft writes false here on start while the notification
     * listener service is not running, even when true was stored.
     */
    public boolean getNoti_service() {
        return prefs.getBoolean("Noti_service", false);
    }

    public void setNoti_service(boolean noti_service) {
        putBoolean("Noti_service", noti_service);
    }

    public boolean getMusic_control() {
        return prefs.getBoolean("Music_control", false);
    }

    public void setMusic_control(boolean music_control) {
        putBoolean("Music_control", music_control);
    }

    public boolean getSingle_tap() {
        return prefs.getBoolean("Single_tap", false);
    }

    public void setSingle_tap(boolean single_tap) {
        putBoolean("Single_tap", single_tap);
    }

    /**
     * Each key string is the same as its accessor name as written. Changing a key leaves values
     * stored under the old one unread, and the getter falls back to its default.
     */
    public boolean getDoubble_tap() {
        return prefs.getBoolean("Doubble_tap", false);
    }

    public void setDoubble_tap(boolean doubble_tap) {
        putBoolean("Doubble_tap", doubble_tap);
    }

    public boolean getFiling_tap() {
        return prefs.getBoolean("Filing_tap", false);
    }

    public void setFiling_tap(boolean filing_tap) {
        putBoolean("Filing_tap", filing_tap);
    }

    /** Whether the display shows its battery row. */
    public boolean getBabttery_status() {
        return prefs.getBoolean("Babttery_status", false);
    }

    public void setBabttery_status(boolean babttery_status) {
        putBoolean("Babttery_status", babttery_status);
    }

    /** Battery saver: the display closes itself under 30 %. */
    public boolean getBabttery_mode() {
        return prefs.getBoolean("Babttery_mode", false);
    }

    public void setBabttery_mode(boolean babttery_mode) {
        putBoolean("Babttery_mode", babttery_mode);
    }

    /** Whether the display shows over the lock screen. */
    public boolean getIsScreenLocked() {
        return prefs.getBoolean("IsScreenLocked", false);
    }

    public void setIsScreenLocked(boolean isScreenLocked) {
        putBoolean("IsScreenLocked", isScreenLocked);
    }

    /** The display's brightness in percent; 50 until the settings panel stores one. */
    public int getAmoled_scrren_brightness() {
        // Soft_Act_To_LounchClock divides this by 100 for the window, so the default 50 gives a
        // screen brightness of 0.5.
        return prefs.getInt("Amoled_scrren_brightness", 50);
    }

    public void setAmoled_scrren_brightness(int amoled_scrren_brightness) {
        putInt("Amoled_scrren_brightness", amoled_scrren_brightness);
    }

    /** When the display opens: 1 always, 2 only while charging, 3 only while not charging. */
    public int getCharg_Optios() {
        // With the default 1, ScreenOffService opens the display on every screen-off without
        // looking at the charger state.
        return prefs.getInt("Charg_Optios", 1);
    }

    public void setCharg_Optios(int charg_Optios) {
        putInt("Charg_Optios", charg_Optios);
    }

    /** Whether the charger is plugged in, as ChargePlugReceiver last saw it. */
    public boolean getCharge_noti_status() {
        return prefs.getBoolean("Charge_noti_status", false);
    }

    public void setCharge_noti_status(boolean charge_noti_status) {
        putBoolean("Charge_noti_status", charge_noti_status);
    }

    /** Whether the display is showing. */
    public boolean getScreen_status() {
        return prefs.getBoolean("Screen_status", false);
    }

    public void setScreen_status(boolean screen_status) {
        putBoolean("Screen_status", screen_status);
    }

    public int getClock_color_value() {
        // ARGB, so the default 0xffffffff is opaque white.
        return prefs.getInt("Clock_color_value", 0xffffffff);
    }

    public void setClock_color_value(int clock_color_value) {
        putInt("Clock_color_value", clock_color_value);
    }

    public int getClock_font_number() {
        // With the default 0, SettingStylesChronometer returns the DS-DIGIB font.
        return prefs.getInt("Clock_font_number", 0);
    }

    public void setClock_font_number(int clock_font_number) {
        putInt("Clock_font_number", clock_font_number);
    }

    /** The clock applied last: 0 S7, 1 S8, 2 digital, 3 blue digital, 4 to 7 the analog faces. */
    public int getClok_selected_number() {
        // The getter name differs from its key, but it reads the same "Clock_selected_number" key
        // the setter writes. The default 1 is the S8 clock.
        return prefs.getInt("Clock_selected_number", 1);
    }

    public void setClock_selected_number(int clock_selected_number) {
        putInt("Clock_selected_number", clock_selected_number);
    }

    public boolean getSideClock() {
        return prefs.getBoolean("SideClock", false);
    }

    public void setSideClock(boolean sideClock) {
        putBoolean("SideClock", sideClock);
    }

    public boolean getPictureClock() {
        return prefs.getBoolean("PictureClock", false);
    }

    public void setPictureClock(boolean pictureClock) {
        putBoolean("PictureClock", pictureClock);
    }

    /** 0 is left, any other value right. */
    public int getSideClock_Pos() {
        return prefs.getInt("SideClock_Pos", 0);
    }

    public void setSideClock_Pos(int sideClock_Pos) {
        putInt("SideClock_Pos", sideClock_Pos);
    }

    /** The picture clock's image file; "no" when none was chosen. */
    public String getImage_Path() {
        return prefs.getString("Image_Path", "no");
    }

    public void setImage_Path(String image_Path) {
        // Strings have no helper, so the editor is opened here, with the same apply() timing as
        // the other setters.
        prefs.edit().putString("Image_Path", image_Path).apply();
    }

    public int getBatteryLevel() {
        // Setting_Clock_Class_Soft hands this to the S7 view. The tests store 57 and read the
        // label "57%".
        return prefs.getInt("BatteryLevel", 0);
    }

    public void setBatteryLevel(int batteryLevel) {
        putInt("BatteryLevel", batteryLevel);
    }

    public void setIsCallPermission(boolean isCallPermission) {
        putBoolean("IsCallPermission", isCallPermission);
    }

    public boolean getMemoenable() {
        return prefs.getBoolean("Memoenable", false);
    }

    public String getClock_memo_tetx() {
        return prefs.getString("Clock_memo_tetx", "");
    }

    public int getClock_memo_size() {
        return prefs.getInt("Clock_memo_size", 20);
    }
}
