/*
 * Wraps the named and the default SharedPreferences. It also holds userTag, which
 * StickmanGameUtils.setup fills from user_tag.
 */
package stick;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// The library's preference files
class stickStore {
    static String userTag = "";

    static SharedPreferences getPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
