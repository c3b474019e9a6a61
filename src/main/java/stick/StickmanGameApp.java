/*
 * Sets up the game's analytics, ad and remote-config services from static state, and records
 * install and launch times in a named preferences file. The entry points init, initAds, fInit,
 * init(Context,int) and start each store the app version, a launch time and a timestamp that is
 * written only while it is still zero, then call StickmanGameUtils.setup. All of them except
 * init(Context,int) also post a delayed task on a Handler. Flurry and Firebase start only when
 * their keys are non-empty, and completion listeners take over once the fetches finish. Preference
 * names and keys, request parameter names and log text come from a 63-slot string table that the
 * static initializer builds and decryptString decodes and caches on first use. Later calls such as
 * fetchRemoteConfig, loadStoredSetting and finishActivity depend on the listener, activity and
 * FirebaseApp that the entry points leave in static fields.
 */
package stick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * All state lives in static fields shared by every entry point. A second init, initAds, fInit or
 * start call therefore overwrites the listener, version and activity left by the first one instead
 * of keeping separate state.
 */
public class StickmanGameApp {
    /**
     * Scrambled table entries built once by the static initializer. Slot i here pairs with slot i
     * of decodedStrings, and only decryptString reads them.
     */
    private static final String[] encodedStrings;
    /**
     * Cache of decoded entries. A slot stays null until decryptString first decodes it. The array
     * is sized 63 like the encoded table, so a computed slot of 63 or more would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] decodedStrings;
    /**
     * Replaced with a new tracker on each start(Activity,int) call. The other entry points leave
     * it alone, so it stays null unless start runs.
     */
    static StickmanGameTracker tracker;
    /**
     * The activity passed to start. loadStoredSetting, getMoreApp and finishActivity read it, so
     * they depend on start having run first.
     */
    static Activity activity;
    /**
     * Starts at 11 from the static initializer and is overwritten by each entry point.
     * fetchRemoteConfig compares it against 115 to decide where the provider comes from, and it is
     * also sent as a request parameter.
     */
    static int appVersion;
    /**
     * Target URL for the request in sendStartEvent. It starts empty and no method of this class
     * assigns it, so that request is skipped while it stays empty.
     */
    static String serverUrl;
    /**
     * Already true from the static initializer; the entry points set it again.
     */
    static boolean initialized;
    /**
     * Set false by onPause and true by onResume. It is public and static so code outside this
     * class can read the current state.
     */
    public static boolean isForeground;
    /**
     * Phase value passed to sendStartEvent, one of the three PHASE constants below. start resets
     * it to PHASE_IDLE before using it.
     */
    private static int startPhase;
    private static final int PHASE_IDLE = 0;
    private static final int PHASE_STARTING = 1;
    private static final int PHASE_ACTIVE = 2;
    /**
     * Set by init, initAds, fInit and the three-argument start, and returned by
     * getRequestListener. It stays null if only init(Context,int) or the two-argument start has
     * run.
     */
    private static StickmanGameRequestListener requestListener;
    /**
     * Empty until start loads it through StickmanGameUtils.loadReferrer. getReferrer hands out
     * this cached copy.
     */
    private static String storedReferrer;
    /**
     * Created by the first init or initAds call that has a non-empty database app id, and kept
     * after that. Later calls reuse it even if they pass different ids or keys.
     * getFireBaseRemoteConfig throws while it is still null.
     */
    private static FirebaseApp firebaseApp;
    /**
     * Plain counter behind the package-private getter and setter. This class itself only sets it
     * to zero.
     */
    private static int sessionCount;

    static {
        // Builds the encoded string table from length-prefixed chunks of two data blocks
        String[] table = new String[63];
        // First of two data blocks. Each entry is a run of chars whose length is given by the char
        // just before it, except the first entry of each block, whose length is fixed at 16.
        String data = "\005i\252\250l\264\177\264\244\344\017\320\265U\227\330\012R3A\332*\220\303L\263\"\0107H\035\011\023\264\007u\010b\362@P\375,\007\316\031\014@\362\327\264%\325sG`m\354B\234\341D\214Ep\021<=\011]\310";
        // Length of the current block, used to tell when the cursor has moved past its last entry.
        int dataLength = "\005i\252\250l\264\177\264\244\344\017\320\265U\227\330\012R3A\332*\220\303L\263\"\0107H\035\011\023\264\007u\010b\362@P\375,\007\316\031\014@\362\327\264%\325sG`m\354B\234\341D\214Ep\021<=\011]\310"
                .length();
        // Offset in the current block where the next entry's chars begin.
        int start = 0;
        // Length of the entry about to be read. The first entry of a block has no length char in
        // front of it, so this starts at 16.
        char chunkLength = '\u0010';
        // Next free slot of table. It must stay below 63, or the store into table throws.
        int count = 0;
        // False while reading the first block and true after switching to the second. Reaching the
        // end of a block while this is already true ends the loop.
        boolean secondBlock = false;
        while (true) {
            // Copies exactly chunkLength chars starting at start. substring throws if an entry's
            // stated length runs past the end of its block.
            char[] chars = data.substring(start, start + chunkLength).toCharArray();
            // The do-while runs at least once, so a zero-length entry would fail on chars[0]. Each
            // entry is therefore expected to hold at least one char.
            int charIndex = 0;
            do {
                int mask;
                // The mask repeats every seven chars: char 0 uses 7, char 1 uses 18, char 6 uses
                // 64, and char 7 starts again at 7. For example char 8 gives 8 % 7 = 1 and uses
                // 18. XOR with the same mask undoes itself, so this step is its own inverse.
                switch (charIndex % 7) {
                    case 0:
                        mask = 7;
                        break;
                    case 1:
                        mask = 18;
                        break;
                    case 2:
                        mask = 52;
                        break;
                    case 3:
                        mask = 109;
                        break;
                    case 4:
                        mask = 45;
                        break;
                    case 5:
                        mask = 35;
                        break;
                    default:
                        mask = 64;
                        break;
                }
                // Every mask is below 128, so only the low seven bits of a char can change; the
                // cast back keeps the full 16-bit char.
                chars[charIndex] = (char) (chars[charIndex] ^ mask);
                charIndex++;
            } while (charIndex < chars.length);
            // Interned so equal entries share one String instance. The result is still scrambled
            // and needs decryptString's second pass before use.
            table[count++] = new String(chars).intern();
            // Offset just past this entry, where the next entry's length char sits if the block
            // continues.
            int next = start + chunkLength;
            // Uses a strict less-than: when next equals dataLength there is no length char left,
            // so the block is finished.
            if (next < dataLength) {
                // The length is the raw char value. For example a char of value 5 makes the
                // following entry five chars long, and reading resumes one char later.
                chunkLength = data.charAt(next);
                start = next + 1;
            } else if (!secondBlock) {
                secondBlock = true;
                // dataLength is switched before data so the next boundary test compares against
                // the second block's own length.
                dataLength = "ph\214\252\335\203\267\210\255\254'\255\376s%\337\005\025[\242|{\003\357\321_\024vW\341V>\001>v\226{\031\016`@\202WG\344b\227\011_1\2550\\\035\252'_\007\202\217\240\377\220\240\210\012a\361\214\210\025\317&O8\025\010:T\310\005J\036\303#\012^\0016\336\352\000^xP\013\023\272\271\256\317\000\255\376\207\003\223\216K\017\360\012=\204\007\303\032\360F\363\201Y\223\002,\200fwX\344\263RXV\024,\310M\252\237\365\3276\037\246\265\374\270j1\365m\231\321H\254\331g\017\222F6\264\352\340t+\215g\201J\361\261\005\263\016A/\321\035\357\367\026\315\244\345\202\006Q\335\007%\021\012\251\004\025\330\011\262#0\254\316\263\370(\010\007S\300H 7\240\362\0134~o\301Ng\3465\223\000w\007\266\304~?] \304\021\016\347\213s\001\301\225\340y\223\240!\252\271\276\201[\0126\241Bm\207<U\332b\262\012\011\232\334\255\267n\365\265%\262\007\306\231p\224\234U\374\017h\305\310\335Y\351\357\304q\023\332\2501:\210\011\310P_\034\002\230a\227&\007J\346\200\325\325Uw\013\222\3344S1L\227\327\345j\256\007:gYy\325\323u\003gnN\003\2107X\006,\347\317s\211\301\022\306\346\354\336\346yMG\220\277\327\033M\340F+\320w\014\301\027&w:\022\210\374\313\220=^\004\330\232\336\366\030\257\377\277p\207\241:\354\034\022\014\021?\250\037G\023R\343f^\344W\257\006\207B\272\307'W\021\026\343\210\363a\321\231\342\370\323\220)\254\270~\241C\011%*\342S\265q\227\252\370\014Qib.\177gW\247\262\234\277\217\007}\205\001;eG\364\004\365\314\340\205\013\014Oh\347\256\243\372\255\020\023\007\003/o\215\012m\206h\251A\377p\314\207\235\006\253\224~.\315\016\014(\240\346\354\013\205\245m;\244\337\036\011\203)63/}\304+\222\015\036\224\361\225\012\206u\332\011\034\232\013\015\026\000C\012\355xU\341\352\245D\323\330gW\312\354\270\371\335U\224\004\021\"7\016i\261\202\203\210\273\236\370\200\241\215\337\007w\0144\013\230\364\355br\362\224Q\326f\012\305b\263\360t\325\010\344\3127\010\225l\276\203\"V\374\201\007\015\203hy\310\300\324\014\027\235\001K\367q:\363\310w\241d\006K\317\200\367\254\240\012#\012\304\367\034 \007\262\034\252\007t\337\220n\3541R\0034\322\317"
                        .length();
                chunkLength = '\u0010';
                data = "ph\214\252\335\203\267\210\255\254'\255\376s%\337\005\025[\242|{\003\357\321_\024vW\341V>\001>v\226{\031\016`@\202WG\344b\227\011_1\2550\\\035\252'_\007\202\217\240\377\220\240\210\012a\361\214\210\025\317&O8\025\010:T\310\005J\036\303#\012^\0016\336\352\000^xP\013\023\272\271\256\317\000\255\376\207\003\223\216K\017\360\012=\204\007\303\032\360F\363\201Y\223\002,\200fwX\344\263RXV\024,\310M\252\237\365\3276\037\246\265\374\270j1\365m\231\321H\254\331g\017\222F6\264\352\340t+\215g\201J\361\261\005\263\016A/\321\035\357\367\026\315\244\345\202\006Q\335\007%\021\012\251\004\025\330\011\262#0\254\316\263\370(\010\007S\300H 7\240\362\0134~o\301Ng\3465\223\000w\007\266\304~?] \304\021\016\347\213s\001\301\225\340y\223\240!\252\271\276\201[\0126\241Bm\207<U\332b\262\012\011\232\334\255\267n\365\265%\262\007\306\231p\224\234U\374\017h\305\310\335Y\351\357\304q\023\332\2501:\210\011\310P_\034\002\230a\227&\007J\346\200\325\325Uw\013\222\3344S1L\227\327\345j\256\007:gYy\325\323u\003gnN\003\2107X\006,\347\317s\211\301\022\306\346\354\336\346yMG\220\277\327\033M\340F+\320w\014\301\027&w:\022\210\374\313\220=^\004\330\232\336\366\030\257\377\277p\207\241:\354\034\022\014\021?\250\037G\023R\343f^\344W\257\006\207B\272\307'W\021\026\343\210\363a\321\231\342\370\323\220)\254\270~\241C\011%*\342S\265q\227\252\370\014Qib.\177gW\247\262\234\277\217\007}\205\001;eG\364\004\365\314\340\205\013\014Oh\347\256\243\372\255\020\023\007\003/o\215\012m\206h\251A\377p\314\207\235\006\253\224~.\315\016\014(\240\346\354\013\205\245m;\244\337\036\011\203)63/}\304+\222\015\036\224\361\225\012\206u\332\011\034\232\013\015\026\000C\012\355xU\341\352\245D\323\330gW\312\354\270\371\335U\224\004\021\"7\016i\261\202\203\210\273\236\370\200\241\215\337\007w\0144\013\230\364\355br\362\224Q\326f\012\305b\263\360t\325\010\344\3127\010\225l\276\203\"V\374\201\007\015\203hy\310\300\324\014\027\235\001K\367q:\363\310w\241d\006K\317\200\367\254\240\012#\012\304\367\034 \007\262\034\252\007t\337\220n\3541R\0034\322\317";
                start = 0;
            } else {
                // Leaves the loop once the second block is used up; count then holds how many
                // slots were filled.
                break;
            }
        }
        // Hands the finished table to the final field.
        encodedStrings = table;
        // Same size as the encoded table, with every slot null until decryptString fills it.
        decodedStrings = new String[63];
        storedReferrer = "";
        sessionCount = 0;
        initialized = true;
        startPhase = PHASE_IDLE;
        // Version used if fetchRemoteConfig runs before any entry point sets one. 11 falls into
        // the 115-or-below branch there.
        appVersion = 11;
        serverUrl = "";
        // The app counts as in the foreground until onPause is first called.
        isForeground = true;
    }

    /**
     * Returns the Settings.Secure value for the key in table slot 13 (id 19736). When that lookup
     * yields null or throws, it returns an empty string instead, so callers always get a non-null
     * result.
     */
    public static String getAndroidId(Context ctx) {
        try {
            String androidId = Settings.Secure.getString(ctx.getContentResolver(), decryptString(19736, -2383));
            if (androidId != null) {
                return androidId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Full start-up path. It records the version and timestamps, sets shared state, schedules
     * StickmanGameInitTask, then optionally starts Flurry and a named Firebase app with remote
     * config. It must run on a thread that has a Looper, because new Handler() with no argument
     * binds to the calling thread's Looper and throws without one.
     */
    public static void init(int version, Activity act, String flurryKey, String dbAppId, String dbApiKey, StickmanGameRequestListener listener) {
        appVersion = version;
        // This call and the preference writes below sit outside any try block. A failure here
        // propagates to the caller and skips the rest of init.
        AudienceNetworkAds.initialize(act);
        // Records the caller's version in the named preferences file; init(Context,int), fInit,
        // initAds and start write the same key.
        stickStore.getPreferences(act, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putInt(decryptString(19712, -8684), appVersion).apply();
        // Records the launch time in whole seconds since the epoch, cast to int. For example
        // 1,700,000,000,000 ms becomes 1,700,000,000.
        stickStore.getPreferences(act, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putInt(decryptString(19721, 14777), (int) (System.currentTimeMillis() / 1000L)).apply();
        // Writes the current time only while the stored value is still 0, which is also what
        // getInt returns when the key is missing. Later launches therefore keep the first recorded
        // time.
        if (stickStore.getPreferences(act, decryptString(19753, -3363), Context.MODE_PRIVATE).getInt(decryptString(19748, 15269), 0) == 0) {
            stickStore.getPreferences(act, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putInt(decryptString(19748, 15269), (int) (System.currentTimeMillis() / 1000L)).apply();
        }

        // Subtracts now from a stored time, and clears the boolean flag only when the stored time
        // is more than 300 seconds ahead. A missing value reads as 0, which gives a large negative
        // difference and leaves the flag alone. For example a stored now+301 gives 301 and clears
        // it, while now+300 does not.
        if (stickStore.getPreferences(act, decryptString(19753, -3363), Context.MODE_PRIVATE).getInt(decryptString(19751, -27357), 0) - (int) (System.currentTimeMillis() / 1000L) > 300) {
            stickStore.getPreferences(act, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putBoolean(decryptString(19714, -21367), false).apply();
        }

        // Shared helper setup, which every other entry point also calls. It runs after the
        // timestamps are written and before the listener and flag are stored.
        StickmanGameUtils.setup(act);
        requestListener = listener;
        initialized = true;
        // StickmanGameInitTask runs 3.5 seconds later on this Handler's thread, after the Flurry
        // and Firebase work below has been started.
        new Handler().postDelayed(new StickmanGameInitTask(), 3500L);

        try {
            StickmanGameUtils.log(decryptString(19739, 27257));
            // Flurry is skipped entirely for a null or empty key; TextUtils.isEmpty treats both
            // the same way.
            if (!TextUtils.isEmpty(flurryKey)) {
                // The key is saved to the default preferences before Flurry is built, so it is
                // kept even if the builder below throws.
                stickStore.getDefaultPreferences(act).edit().putString(decryptString(19746, 9645), flurryKey).apply();

                try {
                    // Treats sessions resumed within 10 seconds as one, and turns on
                    // uncaught-exception capture and verbose logging. Any failure is caught by the
                    // inner try, so the Firebase step still runs.
                    new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true).withContinueSessionMillis(10000L).withLogLevel(Log.VERBOSE).build(act, flurryKey);
                    FlurryAgent.logEvent(decryptString(19727, 10202));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Firebase needs a non-empty application id. dbApiKey is not checked and is passed
            // through as given.
            if (!TextUtils.isEmpty(dbAppId)) {
                FirebaseOptions.Builder options = new FirebaseOptions.Builder();

                options.setApplicationId(dbAppId);
                options.setApiKey(dbApiKey);
                // Only the first call creates the app, named after the package. A second
                // FirebaseApp.initializeApp with the same name would throw IllegalStateException,
                // and this null check avoids that.
                if (firebaseApp == null) {
                    firebaseApp = FirebaseApp.initializeApp(act, options.build(), act.getPackageName());
                }

                try {
                    // FirebaseAnalytics.getInstance takes the Context, not firebaseApp, so these
                    // properties go through the process-wide analytics instance rather than the
                    // named app created above.
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(act);
                    // Stores the package version, StickmanGameUtils.userGroup and
                    // stickStore.userTag as strings. Failures are caught so the remote-config
                    // fetch still runs.
                    firebaseAnalytics.setUserProperty(decryptString(19722, 27044), String.valueOf(StickmanGameUtils.getPackageVersion(act, act.getPackageName())));
                    firebaseAnalytics.setUserProperty(decryptString(19774, 12102), String.valueOf(StickmanGameUtils.userGroup));
                    firebaseAnalytics.setUserProperty(decryptString(19755, 25353), String.valueOf(stickStore.userTag));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Remote config is taken from the named app created above, not from the default
                // app.
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp);
                // A 600-second cache expiry lets a config fetched less than ten minutes ago be
                // reused instead of going to the network. Because the listener is registered with
                // act, it is removed if that activity stops before the fetch completes.
                remoteConfig.fetch(600L).addOnCompleteListener(act, new StickmanGameInitConfigListener(remoteConfig, act, flurryKey));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lighter start-up for callers that only have a Context. It records the version and timestamps
     * and runs StickmanGameUtils.setup, but schedules no task, stores no listener and starts
     * neither Flurry nor Firebase.
     */
    public static void init(Context context, int version) {
        try {
            appVersion = version;
            stickStore.getPreferences(context, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putInt(decryptString(19712, -8684), appVersion).apply();
            stickStore.getPreferences(context, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putInt(decryptString(19721, 14777), (int) (System.currentTimeMillis() / 1000L)).apply();
            if (stickStore.getPreferences(context, decryptString(19753, -3363), Context.MODE_PRIVATE).getInt(decryptString(19748, 15269), 0) == 0) {
                stickStore.getPreferences(context, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putInt(decryptString(19748, 15269), (int) (System.currentTimeMillis() / 1000L)).apply();
            }
        } catch (Exception e) {
            // A failure while recording the version or timestamps aborts the whole method, so
            // setup below is skipped too.
            e.printStackTrace();
            return;
        }

        try {
            // Same 300-second rule as in init; a failure here also returns before setup.
            if (stickStore.getPreferences(context, decryptString(19753, -3363), Context.MODE_PRIVATE).getInt(decryptString(19751, -27357), 0) - (int) (System.currentTimeMillis() / 1000L) > 300) {
                stickStore.getPreferences(context, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putBoolean(decryptString(19714, -21367), false).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Setup runs last, and a failure in it is only printed.
            StickmanGameUtils.setup(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Decodes an entry of the string table on first use and caches it
    private static final String decryptString(int id, int key) {
        // Maps the id to a table slot by XOR with 0x4d15, so ids 0x4d00 to 0x4d3f give slots 0 to
        // 63. For example 19712 (0x4d00) gives 0x15 = 21, and 19736 (0x4d18) gives 13. Only the id
        // picks the slot; the key matters only when the slot is first decoded.
        int index = (id ^ 0x4d15) & 0xffff;
        // Decodes only on the first request. Later calls return the cached string and ignore key,
        // so each id must always be passed with the same key, or the first caller's key decides
        // the result.
        if (decodedStrings[index] == null) {
            // toCharArray returns a new array, so decoding happens on a copy and the encoded table
            // is left unchanged.
            char[] chars = encodedStrings[index].toCharArray();
            int position = 0;
            int seed;
            // The low byte of the first char picks a seed from this fixed table of cases 0 to 254,
            // and byte 255 falls to the default of 196. The first char itself is still decoded
            // below like every other position.
            switch (chars[0] & 255) {
                case 0:
                    seed = 111;
                    break;
                case 1:
                    seed = 11;
                    break;
                case 2:
                    seed = 6;
                    break;
                case 3:
                    seed = 114;
                    break;
                case 4:
                    seed = 197;
                    break;
                case 5:
                    seed = 239;
                    break;
                case 6:
                    seed = 13;
                    break;
                case 7:
                    seed = 21;
                    break;
                case 8:
                    seed = 56;
                    break;
                case 9:
                    seed = 28;
                    break;
                case 10:
                    seed = 163;
                    break;
                case 11:
                    seed = 52;
                    break;
                case 12:
                    seed = 29;
                    break;
                case 13:
                    seed = 102;
                    break;
                case 14:
                    seed = 217;
                    break;
                case 15:
                    seed = 26;
                    break;
                case 16:
                    seed = 156;
                    break;
                case 17:
                    seed = 234;
                    break;
                case 18:
                    seed = 181;
                    break;
                case 19:
                    seed = 85;
                    break;
                case 20:
                    seed = 124;
                    break;
                case 21:
                    seed = 228;
                    break;
                case 22:
                    seed = 50;
                    break;
                case 23:
                    seed = 176;
                    break;
                case 24:
                    seed = 7;
                    break;
                case 25:
                    seed = 144;
                    break;
                case 26:
                    seed = 80;
                    break;
                case 27:
                    seed = 91;
                    break;
                case 28:
                    seed = 214;
                    break;
                case 29:
                    seed = 143;
                    break;
                case 30:
                    seed = 127;
                    break;
                case 31:
                    seed = 183;
                    break;
                case 32:
                    seed = 198;
                    break;
                case 33:
                    seed = 152;
                    break;
                case 34:
                    seed = 31;
                    break;
                case 35:
                    seed = 63;
                    break;
                case 36:
                    seed = 134;
                    break;
                case 37:
                    seed = 164;
                    break;
                case 38:
                    seed = 88;
                    break;
                case 39:
                    seed = 189;
                    break;
                case 40:
                    seed = 180;
                    break;
                case 41:
                    seed = 47;
                    break;
                case 42:
                    seed = 117;
                    break;
                case 43:
                    seed = 60;
                    break;
                case 44:
                    seed = 168;
                    break;
                case 45:
                    seed = 195;
                    break;
                case 46:
                    seed = 112;
                    break;
                case 47:
                    seed = 95;
                    break;
                case 48:
                    seed = 179;
                    break;
                case 49:
                    seed = 185;
                    break;
                case 50:
                    seed = 184;
                    break;
                case 51:
                    seed = 194;
                    break;
                case 52:
                    seed = 79;
                    break;
                case 53:
                    seed = 175;
                    break;
                case 54:
                    seed = 103;
                    break;
                case 55:
                    seed = 241;
                    break;
                case 56:
                    seed = 190;
                    break;
                case 57:
                    seed = 238;
                    break;
                case 58:
                    seed = 98;
                    break;
                case 59:
                    seed = 10;
                    break;
                case 60:
                    seed = 97;
                    break;
                case 61:
                    seed = 89;
                    break;
                case 62:
                    seed = 72;
                    break;
                case 63:
                    seed = 109;
                    break;
                case 64:
                    seed = 83;
                    break;
                case 65:
                    seed = 105;
                    break;
                case 66:
                    seed = 76;
                    break;
                case 67:
                    seed = 166;
                    break;
                case 68:
                    seed = 4;
                    break;
                case 69:
                    seed = 84;
                    break;
                case 70:
                    seed = 16;
                    break;
                case 71:
                    seed = 49;
                    break;
                case 72:
                    seed = 142;
                    break;
                case 73:
                    seed = 232;
                    break;
                case 74:
                    seed = 224;
                    break;
                case 75:
                    seed = 199;
                    break;
                case 76:
                    seed = 240;
                    break;
                case 77:
                    seed = 34;
                    break;
                case 78:
                    seed = 86;
                    break;
                case 79:
                    seed = 186;
                    break;
                case 80:
                    seed = 38;
                    break;
                case 81:
                    seed = 70;
                    break;
                case 82:
                    seed = 12;
                    break;
                case 83:
                    seed = 243;
                    break;
                case 84:
                    seed = 1;
                    break;
                case 85:
                    seed = 37;
                    break;
                case 86:
                    seed = 162;
                    break;
                case 87:
                    seed = 136;
                    break;
                case 88:
                    seed = 251;
                    break;
                case 89:
                    seed = 121;
                    break;
                case 90:
                    seed = 64;
                    break;
                case 91:
                    seed = 8;
                    break;
                case 92:
                    seed = 24;
                    break;
                case 93:
                    seed = 249;
                    break;
                case 94:
                    seed = 247;
                    break;
                case 95:
                    seed = 106;
                    break;
                case 96:
                    seed = 69;
                    break;
                case 97:
                    seed = 187;
                    break;
                case 98:
                    seed = 155;
                    break;
                case 99:
                    seed = 36;
                    break;
                case 100:
                    seed = 43;
                    break;
                case 101:
                    seed = 219;
                    break;
                case 102:
                    seed = 41;
                    break;
                case 103:
                    seed = 242;
                    break;
                case 104:
                    seed = 132;
                    break;
                case 105:
                    seed = 3;
                    break;
                case 106:
                    seed = 248;
                    break;
                case 107:
                    seed = 92;
                    break;
                case 108:
                    seed = 58;
                    break;
                case 109:
                    seed = 32;
                    break;
                case 110:
                    seed = 87;
                    break;
                case 111:
                    seed = 150;
                    break;
                case 112:
                    seed = 35;
                    break;
                case 113:
                    seed = 146;
                    break;
                case 114:
                    seed = 108;
                    break;
                case 115:
                    seed = 131;
                    break;
                case 116:
                    seed = 153;
                    break;
                case 117:
                    seed = 173;
                    break;
                case 118:
                    seed = 71;
                    break;
                case 119:
                    seed = 252;
                    break;
                case 120:
                    seed = 42;
                    break;
                case 121:
                    seed = 44;
                    break;
                case 122:
                    seed = 61;
                    break;
                case 123:
                    seed = 17;
                    break;
                case 124:
                    seed = 107;
                    break;
                case 125:
                    seed = 113;
                    break;
                case 126:
                    seed = 169;
                    break;
                case 127:
                    seed = 226;
                    break;
                case 128:
                    seed = 157;
                    break;
                case 129:
                    seed = 154;
                    break;
                case 130:
                    seed = 205;
                    break;
                case 131:
                    seed = 74;
                    break;
                case 132:
                    seed = 59;
                    break;
                case 133:
                    seed = 93;
                    break;
                case 134:
                    seed = 133;
                    break;
                case 135:
                    seed = 128;
                    break;
                case 136:
                    seed = 160;
                    break;
                case 137:
                    seed = 151;
                    break;
                case 138:
                    seed = 207;
                    break;
                case 139:
                    seed = 253;
                    break;
                case 140:
                    seed = 171;
                    break;
                case 141:
                    seed = 53;
                    break;
                case 142:
                    seed = 158;
                    break;
                case 143:
                    seed = 99;
                    break;
                case 144:
                    seed = 78;
                    break;
                case 145:
                    seed = 14;
                    break;
                case 146:
                    seed = 125;
                    break;
                case 147:
                    seed = 33;
                    break;
                case 148:
                    seed = 182;
                    break;
                case 149:
                    seed = 225;
                    break;
                case 150:
                    seed = 96;
                    break;
                case 151:
                    seed = 221;
                    break;
                case 152:
                    seed = 67;
                    break;
                case 153:
                    seed = 244;
                    break;
                case 154:
                    seed = 220;
                    break;
                case 155:
                    seed = 39;
                    break;
                case 156:
                    seed = 222;
                    break;
                case 157:
                    seed = 177;
                    break;
                case 158:
                    seed = 210;
                    break;
                case 159:
                    seed = 235;
                    break;
                case 160:
                    seed = 126;
                    break;
                case 161:
                    seed = 201;
                    break;
                case 162:
                    seed = 236;
                    break;
                case 163:
                    seed = 118;
                    break;
                case 164:
                    seed = 104;
                    break;
                case 165:
                    seed = 2;
                    break;
                case 166:
                    seed = 245;
                    break;
                case 167:
                    seed = 211;
                    break;
                case 168:
                    seed = 20;
                    break;
                case 169:
                    seed = 223;
                    break;
                case 170:
                    seed = 48;
                    break;
                case 171:
                    seed = 51;
                    break;
                case 172:
                    seed = 138;
                    break;
                case 173:
                    seed = 145;
                    break;
                case 174:
                    seed = 216;
                    break;
                case 175:
                    seed = 135;
                    break;
                case 176:
                    seed = 237;
                    break;
                case 177:
                    seed = 231;
                    break;
                case 178:
                    seed = 212;
                    break;
                case 179:
                    seed = 57;
                    break;
                case 180:
                    seed = 200;
                    break;
                case 181:
                    seed = 68;
                    break;
                case 182:
                    seed = 27;
                    break;
                case 183:
                    seed = 130;
                    break;
                case 184:
                    seed = 100;
                    break;
                case 185:
                    seed = 66;
                    break;
                case 186:
                    seed = 193;
                    break;
                case 187:
                    seed = 65;
                    break;
                case 188:
                    seed = 55;
                    break;
                case 189:
                    seed = 165;
                    break;
                case 190:
                    seed = 178;
                    break;
                case 191:
                    seed = 254;
                    break;
                case 192:
                    seed = 115;
                    break;
                case 193:
                    seed = 40;
                    break;
                case 194:
                    seed = 9;
                    break;
                case 195:
                    seed = 188;
                    break;
                case 196:
                    seed = 255;
                    break;
                case 197:
                    seed = 19;
                    break;
                case 198:
                    seed = 120;
                    break;
                case 199:
                    seed = 46;
                    break;
                case 200:
                    seed = 209;
                    break;
                case 201:
                    seed = 227;
                    break;
                case 202:
                    seed = 75;
                    break;
                case 203:
                    seed = 229;
                    break;
                case 204:
                    seed = 23;
                    break;
                case 205:
                    seed = 18;
                    break;
                case 206:
                    seed = 218;
                    break;
                case 207:
                    seed = 22;
                    break;
                case 208:
                    seed = 110;
                    break;
                case 209:
                    seed = 122;
                    break;
                case 210:
                    seed = 94;
                    break;
                case 211:
                    seed = 140;
                    break;
                case 212:
                    seed = 213;
                    break;
                case 213:
                    seed = 206;
                    break;
                case 214:
                    seed = 137;
                    break;
                case 215:
                    seed = 246;
                    break;
                case 216:
                    seed = 25;
                    break;
                case 217:
                    seed = 159;
                    break;
                case 218:
                    seed = 81;
                    break;
                case 219:
                    seed = 167;
                    break;
                case 220:
                    seed = 230;
                    break;
                case 221:
                    seed = 192;
                    break;
                case 222:
                    seed = 123;
                    break;
                case 223:
                    seed = 15;
                    break;
                case 224:
                    seed = 250;
                    break;
                case 225:
                    seed = 77;
                    break;
                case 226:
                    seed = 129;
                    break;
                case 227:
                    seed = 119;
                    break;
                case 228:
                    seed = 101;
                    break;
                case 229:
                    seed = 149;
                    break;
                case 230:
                    seed = 174;
                    break;
                case 231:
                    seed = 204;
                    break;
                case 232:
                    seed = 203;
                    break;
                case 233:
                    seed = 191;
                    break;
                case 234:
                    seed = 148;
                    break;
                case 235:
                    seed = 215;
                    break;
                case 236:
                    seed = 62;
                    break;
                case 237:
                    seed = 73;
                    break;
                case 238:
                    seed = 116;
                    break;
                case 239:
                    seed = 45;
                    break;
                case 240:
                    seed = 208;
                    break;
                case 241:
                    seed = 90;
                    break;
                case 242:
                    seed = 82;
                    break;
                case 243:
                    seed = 141;
                    break;
                case 244:
                    seed = 30;
                    break;
                case 245:
                    seed = 202;
                    break;
                case 246:
                    seed = 54;
                    break;
                case 247:
                    seed = 5;
                    break;
                case 248:
                    seed = 161;
                    break;
                case 249:
                    seed = 233;
                    break;
                case 250:
                    seed = 147;
                    break;
                case 251:
                    seed = 0;
                    break;
                case 252:
                    seed = 172;
                    break;
                case 253:
                    seed = 170;
                    break;
                case 254:
                    seed = 139;
                    break;
                default:
                    seed = 196;
                    break;
            }

            // Starting key for even positions: the low byte of key minus the seed, wrapped into
            // 0..255. For key -3363 the low byte is 0xdd = 221; with a seed of 230 that gives -9,
            // which wraps to 247.
            int evenKey = (key & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Starting key for odd positions: the second byte of key. It is masked to 16 bits
            // before the shift so the sign bits of a negative key cannot leak in. For -3363 this
            // byte is 0xf2 = 242, and a seed of 230 gives 12.
            int oddKey = ((key & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Two independent key streams run side by side: even positions use evenKey and odd
            // positions use oddKey, starting at position 0.
            for (; position < chars.length; position++) {
                char current = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    // Rotates the 8-bit key right by 3 and mixes in the char just decoded, so each
                    // key depends on all earlier output at its parity. For example evenKey 247
                    // (11110111) rotates to 254 (11111110) before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    // Only the low eight bits of the key can be set, so the high byte of each char
                    // passes through unchanged.
                    chars[position] = (char) (current ^ oddKey);
                    // Same rotate-right-by-3 as the even stream, written with the two shifts in
                    // the other order.
                    oddKey = ((oddKey << 5 | oddKey >>> 3) ^ chars[position]) & 0xff;
                }
            }

            // Stores the interned result, so later callers get the same String instance. Two
            // threads decoding one slot at the same time would both compute and store equal
            // strings.
            decodedStrings[index] = (new String(chars)).intern();
        }

        return decodedStrings[index];
    }

    public static void logDebugInfo(Context context) {
        // Prints a table label followed by shouldSkipAds, which returns false for any context, so
        // the printed text ends in false.
        System.out.println(decryptString(19725, -28389) + shouldSkipAds(context));
    }

    /**
     * Initializes Audience Network only if that has not happened yet, whereas init and initAds
     * call initialize without checking.
     */
    public static void initializeF(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }

    }

    /**
     * Flurry-only start-up. It does the same version and timestamp bookkeeping as init, schedules
     * StickmanGameFInitTask and registers a FlurryConfig listener. There is no Firebase step, and
     * the Flurry key is not saved to preferences.
     */
    public static void fInit(int version, Activity activity, String flurryKey, StickmanGameRequestListener listener) {
        appVersion = version;
        stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putInt(decryptString(19712, -8684), appVersion).apply();
        stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putInt(decryptString(19721, 14777), (int) (System.currentTimeMillis() / 1000L)).apply();
        if (stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).getInt(decryptString(19748, 15269), 0) == 0) {
            stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putInt(decryptString(19748, 15269), (int) (System.currentTimeMillis() / 1000L)).apply();
        }

        if (stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).getInt(decryptString(19751, -27357), 0) - (int) (System.currentTimeMillis() / 1000L) > 300) {
            stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putBoolean(decryptString(19714, -21367), false).apply();
        }

        StickmanGameUtils.setup(activity);
        requestListener = listener;
        initialized = true;
        // Needs a Looper on the calling thread, as in init.
        new Handler().postDelayed(new StickmanGameFInitTask(), 3500L);

        try {
            StickmanGameUtils.log(decryptString(19716, 25407));
            // Unlike init, the Flurry builder has no inner try here. A builder failure therefore
            // also skips registerFlurryConfig, and the outer catch prints it.
            if (!TextUtils.isEmpty(flurryKey)) {
                new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true).withContinueSessionMillis(10000L).withLogLevel(Log.VERBOSE).build(activity, flurryKey);
                FlurryAgent.logEvent(decryptString(19715, -30295));
                // Runs only when a key was given, and only after the agent has been built and the
                // event logged.
                registerFlurryConfig(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the listener before delegating, because start(Activity,int) leaves requestListener
     * unchanged.
     */
    public static void start(Activity act, int version, StickmanGameRequestListener listener) {
        requestListener = listener;
        start(act, version);
    }

    /**
     * Same sequence as the six-argument init, with four differences: it schedules
     * StickmanGameInitAdsTask, saves the Flurry key and user properties under different table
     * entries, and passes the fetch result to StickmanGameInitAdsConfigListener.
     */
    public static void initAds(int version, Activity activity, String flurryKey, String dbAppId, String dbApiKey, StickmanGameRequestListener listener) {
        appVersion = version;
        // Called without checking whether initialization has already happened, and outside any
        // try, so a failure propagates to the caller.
        AudienceNetworkAds.initialize(activity);
        stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putInt(decryptString(19712, -8684), appVersion).apply();
        stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putInt(decryptString(19721, 14777), (int) (System.currentTimeMillis() / 1000L)).apply();
        if (stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).getInt(decryptString(19748, 15269), 0) == 0) {
            stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putInt(decryptString(19748, 15269), (int) (System.currentTimeMillis() / 1000L)).apply();
        }

        if (stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).getInt(decryptString(19751, -27357), 0) - (int) (System.currentTimeMillis() / 1000L) > 300) {
            stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).edit().putBoolean(decryptString(19714, -21367), false).apply();
        }

        StickmanGameUtils.setup(activity);
        requestListener = listener;
        initialized = true;
        // Needs a Looper on the calling thread; the task runs 3.5 seconds later.
        new Handler().postDelayed(new StickmanGameInitAdsTask(), 3500L);

        try {
            StickmanGameUtils.log(decryptString(19716, 25407));
            if (!TextUtils.isEmpty(flurryKey)) {
                stickStore.getDefaultPreferences(activity).edit().putString(decryptString(19732, 29272), flurryKey).apply();

                try {
                    new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true).withContinueSessionMillis(10000L).withLogLevel(Log.VERBOSE).build(activity, flurryKey);
                    FlurryAgent.logEvent(decryptString(19715, -30295));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(dbAppId)) {
                FirebaseOptions.Builder options = new FirebaseOptions.Builder();

                options.setApplicationId(dbAppId);
                options.setApiKey(dbApiKey);
                // Shares firebaseApp with init. Whichever of the two runs first with a non-empty
                // id creates the app, and the other reuses it with the first call's options.
                if (firebaseApp == null) {
                    firebaseApp = FirebaseApp.initializeApp(activity, options.build(), activity.getPackageName());
                }

                try {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                    firebaseAnalytics.setUserProperty(decryptString(19752, 11144), String.valueOf(StickmanGameUtils.getPackageVersion(activity, activity.getPackageName())));
                    firebaseAnalytics.setUserProperty(decryptString(19719, -31376), String.valueOf(StickmanGameUtils.userGroup));
                    firebaseAnalytics.setUserProperty(decryptString(19764, -22690), String.valueOf(stickStore.userTag));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp);
                // Same ten-minute cache expiry and activity-bound delivery as in init, but the
                // result goes to StickmanGameInitAdsConfigListener.
                remoteConfig.fetch(600L).addOnCompleteListener(activity, new StickmanGameInitAdsConfigListener(remoteConfig, activity, flurryKey));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the remote config of the app created by init or initAds. If neither has created it
     * yet, it throws a NullPointerException whose message comes from the table.
     */
    public static FirebaseRemoteConfig getFireBaseRemoteConfig() throws NullPointerException {
        if (firebaseApp == null) {
            throw new NullPointerException(decryptString(19717, -26704));
        } else {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp);
            // Second guard for a null instance. Its message is a different table entry, so the two
            // failures can be told apart.
            if (remoteConfig == null) {
                throw new NullPointerException(decryptString(19729, 29049));
            } else {
                return remoteConfig;
            }
        }
    }

    /**
     * Package-private wrapper around registerFlurryConfig, reachable from other classes in package
     * stick.
     */
    static void initFlurryConfig(Context context) {
        registerFlurryConfig(context);
    }

    /**
     * Package-private wrapper around fetchFlurryConfig.
     */
    static void initFlurryConfigRemote(Context context) {
        fetchFlurryConfig(context);
    }

    /**
     * Package-private wrapper around fetchRemoteConfig.
     */
    static void initRemoteConfig(Context context) {
        fetchRemoteConfig(context);
    }

    private static void registerFlurryConfig(Context context) {
        try {
            FlurryConfig flurryConfig = FlurryConfig.getInstance();
            // The listener is registered before fetchConfig so it is in place when the result
            // arrives. Each call registers a new listener instance.
            flurryConfig.registerListener(new StickmanGameFlurryConfigListener(flurryConfig, context));
            flurryConfig.fetchConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as registerFlurryConfig, but it uses StickmanGameFlurryFetchListener and writes log
     * lines before the fetch and on failure.
     */
    private static void fetchFlurryConfig(Context context) {
        StickmanGameUtils.log(decryptString(19745, 18806));

        try {
            FlurryConfig flurryConfig = FlurryConfig.getInstance();
            flurryConfig.registerListener(new StickmanGameFlurryFetchListener(flurryConfig, context));
            flurryConfig.fetchConfig();
        } catch (Exception e) {
            StickmanGameUtils.log(decryptString(19741, -17463));
            e.printStackTrace();
        }

    }

    // Picks the configured provider (database, Flurry or HTTP) and registers the device with it
    private static void fetchRemoteConfig(Context context) {
        // Read once at the start. It decides whether the stored JSON is parsed, whether a
        // FirebaseApp is built from it, and whether later provider tests still run after a match.
        boolean useStoredConfig = StickmanGameUtils.useStoredConfig;
        try {
            StickmanGameUtils.log(decryptString(19733, 9322));
            // The whole registration is skipped when this boolean in a separate preferences file
            // is already true; then only the final log line runs.
            if (!stickStore.getPreferences(context, decryptString(19742, -16322), Context.MODE_PRIVATE).getBoolean(decryptString(19773, 32351), false)) {
                String androidId = getAndroidId(context);
                // Database key for this install: the package name followed directly by the Android
                // ID. For example package a.b with ID 123 gives a.b123.
                String uniqueKey = context.getPackageName() + androidId;
                // getVersionCode falls back to 1 if the package lookup fails.
                int versionCode = getVersionCode(context, context.getPackageName());
                JSONObject config = null;
                String provider = null;
                boolean readStoredConfig = true;
                // At or below version 115, the provider is a fixed table entry, and the stored
                // JSON is parsed only if useStoredConfig is set. Above 115, the stored JSON always
                // supplies the provider. The default version of 11 takes the first path.
                if (appVersion <= 115) {
                    provider = decryptString(19734, 25822);
                    readStoredConfig = useStoredConfig;
                }
                if (readStoredConfig) {
                    // A missing stored value reads as an empty string, and new JSONObject("")
                    // throws JSONException. The outer catch prints it, so nothing is registered.
                    String storedConfig = stickStore.getPreferences(context, decryptString(19753, -3363), Context.MODE_PRIVATE).getString(decryptString(19726, 15285), "");
                    config = new JSONObject(storedConfig);
                    // Replaces the fixed provider with the one named in the parsed config, with an
                    // empty default passed to StickmanGameJson.optString.
                    provider = StickmanGameJson.optString(config, decryptString(19769, -1576), "");
                }

                // Labeled block so that, when useStoredConfig is false, a matched provider can
                // break out and skip the later provider tests. When it is true, each test still
                // runs in turn after a match.
                handled:
                {
                    if (provider.equalsIgnoreCase(decryptString(19757, -27535))) {
                        FirebaseApp app = null;
                        boolean createApp = true;
                        // At or below 115, the app is looked up by a name equal to the version
                        // number; for example version 11 looks for the app named 11.
                        // FirebaseApp.getInstance throws IllegalStateException if no app has that
                        // name, and that ends the method through the outer catch.
                        if (appVersion <= 115) {
                            app = FirebaseApp.getInstance(String.valueOf(appVersion));
                            createApp = useStoredConfig;
                        }
                        // Above version 115, createApp stays true; at or below, it follows
                        // useStoredConfig. When it is true, config must contain the nested object,
                        // or getJSONObject throws.
                        if (createApp) {
                            JSONObject firebaseConfig = config.getJSONObject(decryptString(19713, -23748));
                            app = StickmanGameFB.createApp(context, StickmanGameJson.optString(firebaseConfig, decryptString(19758, -25315), ""),
                                    StickmanGameJson.optString(firebaseConfig, decryptString(19743, 19009), ""),
                                    StickmanGameJson.optString(firebaseConfig, decryptString(19775, -17196), ""), "",
                                    StickmanGameJson.optString(firebaseConfig, decryptString(19770, -8686), ""), decryptString(19737, 31912));
                        }
                        // The device node sits at root, then devices, then uniqueKey, with the
                        // segment names taken from StickmanGamePaths. app is either the looked-up
                        // app or the newly created one.
                        DatabaseReference reference = FirebaseDatabase.getInstance(app).getReference()
                                .child(StickmanGamePaths.root).child(StickmanGamePaths.devices).child(uniqueKey);
                        // Reads the node once. StickmanGameDeviceListener receives the reference,
                        // the key and the app so it can work with the result.
                        reference.addListenerForSingleValueEvent(new StickmanGameDeviceListener(context, androidId, reference, uniqueKey, app));
                        if (!useStoredConfig) {
                            break handled;
                        }
                    }

                    // Flurry branch. Its key comes from the same JSON field that the HTTP branch
                    // below reads as its URL.
                    if (provider.equalsIgnoreCase(decryptString(19749, 29780))) {
                        String flurryKey = StickmanGameJson.optString(config, decryptString(19731, -8935), "");
                        // FlurryAgent.init is the plain initializer, without the builder options
                        // that init and fInit set.
                        FlurryAgent.init(context, flurryKey);
                        if (!useStoredConfig) {
                            break handled;
                        }
                    }

                    // HTTP branch. It sends device and app details as query parameters of a GET
                    // request to the URL from the config.
                    if (provider.equalsIgnoreCase(decryptString(19760, 3014))) {
                        String url = StickmanGameJson.optString(config, decryptString(19731, -8935), "");
                        RequestParams params = new RequestParams();
                        params.add(decryptString(19736, -2383), androidId);
                        // Brand and model are joined with spaces removed from the model only. For
                        // example brand abc with model d 1 gives abcd1.
                        params.add(decryptString(19767, -13173), Build.BRAND + Build.MODEL.replace(" ", ""));
                        params.add(decryptString(19720, -18593), context.getPackageName());
                        params.add(decryptString(19747, 15879), String.valueOf(versionCode));
                        params.add(decryptString(19730, 29286), String.valueOf(Build.VERSION.SDK_INT));
                        params.add(decryptString(19712, -8684), String.valueOf(appVersion));
                        // No request is made when the URL field is missing or empty. A response,
                        // if any, goes to StickmanGameConfigHandler.
                        if (!TextUtils.isEmpty(url)) {
                            new AsyncHttpClient().get(context, url, params, new StickmanGameConfigHandler(context));
                        }
                    }
                }

                // Without useStoredConfig the method ends here and the final log line is skipped.
                if (!useStoredConfig) {
                    return;
                }
            }
            // Reached when the registration flag was already set, or after the provider tests when
            // useStoredConfig is on.
            StickmanGameUtils.log(decryptString(19763, -25376));
        } catch (Exception e) {
            // Failures in JSON parsing, the Firebase lookup or building the request all end here
            // and are only printed.
            e.printStackTrace();
        }
    }

    static int getSessionCount() {
        return sessionCount;
    }

    /**
     * Returns the value it stored, so callers can set and use it in one expression.
     */
    static int setSessionCount(int count) {
        sessionCount = count;
        return count;
    }

    static StickmanGameRequestListener getRequestListener() {
        return requestListener;
    }

    public static String getCurrentDateKey() {
        // A new SimpleDateFormat is built on each call because instances of that class keep
        // internal state and are not thread-safe. Both the pattern and the time zone come from the
        // table, and the default locale applies.
        SimpleDateFormat sdf = new SimpleDateFormat(decryptString(19735, -10500));
        sdf.setTimeZone(TimeZone.getTimeZone(decryptString(19771, -8911)));
        // The formatted text is joined with the package name to form a database key in
        // fetchDatabaseSetting.
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Reads one node under StickmanGamePaths.daily whose key is the date key followed by the
     * package name; for example date key K and package a.b give Ka.b. The listener receives that
     * date key, the reference and versionCodeId.
     */
    private static void fetchDatabaseSetting(final Context context, final String versionCodeId, FirebaseApp firebaseApp) {
        String currentDateKey = getCurrentDateKey();
        DatabaseReference db = FirebaseDatabase.getInstance(firebaseApp).getReference();
        DatabaseReference ref = db.child(StickmanGamePaths.daily).child(currentDateKey + context.getPackageName());
        ref.addListenerForSingleValueEvent(new StickmanGameDailyListener(context, currentDateKey, ref, versionCodeId));
    }

    /**
     * Package-private entry point for fetchDatabaseSetting.
     */
    static void registerDatabaseListener(Context context, String versionCodeId, FirebaseApp firebaseApp) {
        fetchDatabaseSetting(context, versionCodeId, firebaseApp);
    }

    /**
     * Returns an empty string until start has loaded a referrer.
     */
    static String getReferrer() {
        return storedReferrer;
    }

    /**
     * Activity-level start-up. It runs setup, replaces the tracker, records the version and
     * timestamps, resets startPhase and keeps the activity. It then loads the referrer and calls
     * sendStartEvent, whose Handler needs a Looper on the calling thread.
     */
    public static void start(Activity activity, int version) {
        StickmanGameUtils.setup(activity);
        // A new tracker is created on every call, so a second start replaces the previous instance
        // in this field.
        tracker = new StickmanGameTracker(activity);
        stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).edit()
                .putInt(decryptString(19712, -8684), version).apply();

        // The launch time is stored under a different table entry from the one init, fInit and
        // initAds use.
        stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).edit()
                .putInt(decryptString(19772, 30829),
                        (int) (System.currentTimeMillis() / 1000L)).apply();

        if (stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).getInt(decryptString(19759, 32021), 0) == 0) {
            stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).edit()
                    .putInt(decryptString(19748, 15269),
                            (int) (System.currentTimeMillis() / 1000L)).apply();
        }

        // Same 300-second rule as init, but read and written through different table entries.
        if (stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).getInt(decryptString(19740, 15663), 0) - (int) (System.currentTimeMillis() / 1000L) > 300) {
            stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).edit()
                    .putBoolean(decryptString(19744, -6939), false).apply();
        }

        // Reset just before sendStartEvent reads it, so each start call passes PHASE_IDLE to
        // sendStartEvent.
        startPhase = PHASE_IDLE;
        appVersion = version;
        // Kept for loadStoredSetting, getMoreApp and finishActivity.
        StickmanGameApp.activity = activity;
        initialized = true;
        // Loaded after setup has run and after the activity is stored.
        storedReferrer = StickmanGameUtils.loadReferrer(activity);

        try {
            // Errors from scheduling or from the request are printed rather than thrown, so start
            // itself completes.
            sendStartEvent(activity, startPhase, version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules StickmanGameStartTask 3.5 seconds later for every phase. Only PHASE_ACTIVE goes on
     * to build and send the device details.
     */
    private static void sendStartEvent(Activity activity, int phase, int version) {
        // Posted before the switch, so the task is scheduled even if building the request below
        // throws.
        new Handler().postDelayed(new StickmanGameStartTask(), 3500L);

        switch (phase) {
            case PHASE_IDLE:
            case PHASE_STARTING:
            default:
                break;
            case PHASE_ACTIVE: {
                String androidId = getAndroidId(activity);
                int versionCode = getVersionCode(activity, activity.getPackageName());

                RequestParams params = new RequestParams();
                params.add(decryptString(19724, -16568), androidId);
                params.add(decryptString(19762, -11647), Build.BRAND + Build.MODEL.replace(" ", ""));
                params.add(decryptString(19756, -27875), activity.getPackageName());
                params.add(decryptString(19761, -10200), String.valueOf(versionCode));
                params.add(decryptString(19765, 23896), String.valueOf(Build.VERSION.SDK_INT));
                params.add(decryptString(19768, 24990), String.valueOf(version));

                // The GET is sent only when serverUrl is non-empty, and the response goes to
                // StickmanGameStartHandler.
                if (!TextUtils.isEmpty(serverUrl)) {
                    new AsyncHttpClient().get(activity, serverUrl, params, new StickmanGameStartHandler(activity));
                }
                break;
            }
        }
    }

    /**
     * Reads a whole file into one String, with the buffer sized from the file's length. If opening
     * or reading throws IOException, it is caught and printed here and null is returned, but an
     * exception from the close in the finally block still propagates.
     */
    private static String readFileToString(File file) throws IOException {
        FileReader fr = null;
        String content = null;

        try {
            fr = new FileReader(file);
            // file.length() counts bytes and is cast to int; the char buffer gets that many slots.
            char[] buffer = new char[(int) file.length()];
            fr.read(buffer);
            content = new String(buffer);
            fr.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                fr.close();
            }
        }

        return content;
    }

    /**
     * Reads a stored string from the named preferences file through the activity saved by start,
     * decodes it with StickmanGameUtils.decode, logs the decoded text and returns it.
     */
    public static String loadStoredSetting() {
        String settings = stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).getString(decryptString(19750, 30478), "");
        String decoded = StickmanGameUtils.decode(settings);
        StickmanGameUtils.log(decryptString(19728, 2592) + decoded);
        return decoded;
    }

    public static String getMoreApp() {
        String settings = stickStore.getPreferences(activity, decryptString(19753, -3363), Context.MODE_PRIVATE).getString(decryptString(19718, -24036), "");
        String decoded = StickmanGameUtils.decode(settings);
        // Logs the raw stored text, unlike loadStoredSetting, which logs the decoded one.
        StickmanGameUtils.log(decryptString(19723, -32039) + settings);
        return decoded;
    }

    /**
     * True when at least one activity can handle the intent, as reported by
     * PackageManager.queryIntentActivities with MATCH_DEFAULT_ONLY.
     */
    private static boolean hasActivityFor(Intent intent, Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Returns false whatever the context; logDebugInfo is its only caller shown.
     */
    private static boolean shouldSkipAds(Context context) {
        return false;
    }

    /**
     * Marks the app as in the background and posts StickmanGamePauseTask 30 seconds later on the
     * calling thread's Looper. Each call posts another task, and nothing here cancels them.
     */
    public static void onPause() {
        isForeground = false;
        new Handler().postDelayed(new StickmanGamePauseTask(), 30000L);
    }

    /**
     * Only sets the flag; tasks already posted by onPause stay queued.
     */
    public static void onResume() {
        isForeground = true;
    }

    /**
     * Finishes the activity saved by start unless it is already finishing, and logs which case
     * applied. It does nothing when no activity was saved, and any exception is printed.
     */
    public static void finishActivity() {
        try {
            if (activity != null) {
                if (activity.isFinishing()) {
                    StickmanGameUtils.log(decryptString(19738, 15515));
                    return;
                }

                StickmanGameUtils.log(decryptString(19766, -14929));
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the versionCode of the named package, or 1 if the lookup throws, for example with
     * NameNotFoundException when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
