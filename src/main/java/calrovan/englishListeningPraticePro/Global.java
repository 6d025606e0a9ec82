/*
 * Holds in-memory, app-wide state on the Application object, which every component reaches through
 * getApplicationContext. It covers player settings, per-level first-time flags, progress counters
 * and ad identifiers. Each value is a plain field with a getter and setter, there is no
 * synchronization, and nothing is persisted, so all values return to these defaults when the
 * process restarts. attachBaseContext also installs MultiDex.
 */
package calrovan.englishListeningPraticePro;

import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class Global extends MultiDexApplication {
	/**
	 * Starts as an empty string rather than null.
	 */
	private String _position = "";
	private boolean _nextOrPrev = false;
	private boolean load = true;
	private int readed = 0;
	/**
	 * The three first flags start true and are only changed through their setters.
	 */
	private boolean easy_first = true;
	private boolean medium_first = true;
	private boolean difficult_first = true;
	private String type = "";
	/**
	 * startapp and face hold numeric-looking strings, so callers compare them as text such as "0".
	 */
	private String startapp = "0";
	/**
	 * Stays null until setToancuc is called.
	 */
	private Bundle toancuc;
	private int tien = 0;
	private String face = "0";
	private String AD_UNIT_ID_BANNER = "";
	/**
	 * Static, unlike the banner id, so one value is shared by every instance and is reachable
	 * through the static accessors without the application object.
	 */
	private static String ADMOD_FULLSCREEN = "";
	private Boolean  isNext = false;
	/**
	 * zoom starts at 1 and zoomDefault at 17; both are floats that callers can replace.
	 */
	private float zoom = 1;
	private float zoomDefault = 17;
	private Boolean typeLoadAd = false;
	/**
	 * Defaults to 1.0f.
	 */
	private float speed = 1.0f;
	private Boolean loop = false;
	/**
	 * Preset to an address string that setQuangcao can replace.
	 */
	private String quangcao = "http://ads.example/ads_json/practice.php";
	/**
	 * The Boolean getters and setters are boxed, so a null passed to a setter is stored here and
	 * handed back, and a caller that unboxes it throws NullPointerException.
	 */
	public Boolean getNext() {
        return isNext;
    }

    public void setNext(Boolean f) {
        isNext = f;
    }
    
    public Boolean getTypeLoadAd() {
        return typeLoadAd;
    }

    public void setTypeLoadAd(Boolean f) {
    	typeLoadAd = f;
    }
    
    public float getZoom() {
        return zoom;
    }

    public void setZoom(float f) {
        zoom = f;
    }
    
    public float getZoomDefault() {
        return zoomDefault;
    }

    public void setZoomDefault(float f) {
        zoomDefault = f;
    }
    
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float f) {
        speed = f;
    }
    
    public Boolean getLoop() {
        return loop;
    }

    public void setLoop(Boolean b) {
        loop = b;
    }
    
    public String getFace() {
        return face;
    }
    
    public String getAD_UNIT_ID_BANNER() {
        return AD_UNIT_ID_BANNER;
    }

    public void setAD_UNIT_ID_BANNER(String f) {
    	AD_UNIT_ID_BANNER = f;
    }
    
    public static String getAdmodFullscreen() {
        return ADMOD_FULLSCREEN;
    }
    
    public static void setAdmodFullscreen(String f) {
    	ADMOD_FULLSCREEN = f;
    }
    
    public void setFace(String i) {
        face = i;
    }
    
    public String getQuangcao() {
        return quangcao;
    }

    public void setQuangcao(String f) {
        quangcao = f;
    }
    
	public int getTien() {
        return tien;
    }

    public void setTien(int i) {
        tien = i;
    }
    
    public Bundle getToancuc() {
        return toancuc;
    }

    public void setToancuc(Bundle _bd) {
        toancuc = _bd;
    }
    
	public String getStartapp() {
        return startapp;
    }

    public void setStartapp(String str) {
        startapp = str;
    }
    
	/**
	 * The field is a primitive boolean, so passing null to set_easy_first, set_medium_first or
	 * set_difficult_first throws NullPointerException while unboxing inside the setter.
	 */
	public Boolean get_easy_first() {
        return easy_first;
    }

    public void set_easy_first(Boolean str) {
        easy_first = str;
    }
    
	public Boolean get_medium_first() {
        return medium_first;
    }

    public void set_medium_first(Boolean str) {
        medium_first = str;
    }
    
	public Boolean get_difficult_first() {
        return difficult_first;
    }

    public void set_difficult_first(Boolean str) {
        difficult_first = str;
    }
	public String get_position() {
        return _position;
    }

    public void set_position(String str) {
        _position = str;
    }
    
	public String get_type() {
        return type;
    }

    public void set_type(String str) {
        type = str;
    }    
    
	public Boolean get_nextOrPrev() {
        return _nextOrPrev;
    }

    public void set_nextOrPrev(Boolean b) {
        _nextOrPrev = b;
    }
    
    public Boolean get_load() {
        return load;
    }

    public void set_load(Boolean b) {
        load = b;
    }

    /**
     * Returns the readed counter, which starts at 0.
     */
    public int get_number_read() {
        return readed;
    }

    public void set_number_read(int i) {
        readed = i;
    }
    
    @Override
    protected void attachBaseContext(Context base) {
        // super.attachBaseContext runs first so that the base context is in place before
        // MultiDex.install uses this application.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
