/*
 * Stores integer settings, a per-test best score and an ads flag, in the private "preference_data"
 * shared preferences. One editor is created up front and committed synchronously after each write.
 */
package cyralia.com.vna.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceData {
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharePreferences;

    public PreferenceData(Context mContext) {

        mSharePreferences = mContext.getSharedPreferences("preference_data", Context.MODE_PRIVATE);
        mEditor = mSharePreferences.edit();
    }

    public void addMaxNumber(String test, int value) {
        mEditor.putInt(test, value);
        mEditor.commit();
    }

    public int getMaxNumber(String test) {
        return mSharePreferences.getInt(test, 0);
    }

    public void addNoAds(String noAds, int value) {
        mEditor.putInt(noAds, value);
        mEditor.commit();
    }

    public int getNoAds(String noAds) {
        // -1 means the key was never written.
        return mSharePreferences.getInt(noAds, -1);
    }
}
