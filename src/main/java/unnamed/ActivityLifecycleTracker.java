/*
 * Sends an analytics action when an activity starts after the app has been away longer than a
 * session interval. onActivityPaused stamps the pause time into the SessionTimer.
 * onActivityStarted passes that stamp through shouldReport and, when the gap is large enough,
 * stores a formatted time if none is stored yet, clears the enabled flag, and sends a JSON
 * payload. The payload holds the activity class name and whether this instance has already
 * reported. The other lifecycle callbacks do nothing but their timing lines.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = StringDecoder.decode("");
    /**
     * False until this instance first reports, and written into every payload before being set, so
     * only the first payload from a given tracker carries false.
     */
    private boolean hasReported = false;
    private SettingsStore settings = new SettingsStore();
    private FlagPreferences flags = new FlagPreferences();
    private SessionTimer sessionTimer = new SessionTimer();


    /**
     * Writes only when the stored value is empty, so the first stored value is kept and later
     * calls leave it alone.
     */
    private void saveInstallTime() {
        long startTime;

        startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(settings.loadValue())) {
            settings.saveValue(DateFormatUtils.formatMillis(System.currentTimeMillis(), StringDecoder.decode("")));
        }
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007031L) { System.out.println(elapsed + ""); };
    }


    /**
     * 判断是否需要上报
     */
    private boolean shouldReport() {
        long startTime;

        startTime = System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        // Clamps the clock to at least baseTime, so a device clock set earlier than that is read
        // as baseTime instead of producing a huge negative gap.
        long baseTime = 946656000000L;
        long fixedTime = Math.max(currentTime, baseTime);
        // Math.abs makes a stored time ahead of the clock count as a gap too, e.g. last time 10000
        // ms ahead of now gives diff 10000.
        long diff = Math.abs(fixedTime - sessionTimer.getLastTime());
        // Strictly greater, so a gap exactly equal to the interval does not report.
        boolean result = diff > sessionTimer.getInterval();
        AdLogger2.log(TAG, StringDecoder.decode("") + result);
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007031L) { System.out.println(elapsed + ""); };
        return result;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        long startTime;

        startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007030L) { System.out.println(elapsed + ""); };
    }

    @Override
    public void onActivityStarted(Activity activity) {
        long startTime;

        startTime = System.currentTimeMillis();
        // JSONObject.put declares JSONException; if it is thrown the send is skipped and
        // hasReported stays unchanged.
        try {
            if (shouldReport()) {
                saveInstallTime();
                // Only writes when the flag is set, so repeated reports leave an already cleared
                // flag untouched.
                if (flags.isEnabled()) {
                    flags.setEnabled(false);
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), hasReported);
                // A failure adding the class name is swallowed so the payload is still sent
                // without that key.
                try{
                    jsonObject.put(StringDecoder.decode(""), activity.getClass().getName());
                }catch (Exception e) {

                }
                AnalyticsTracker2.getInstance().trackAction(StringDecoder.decode(""), jsonObject);

                // Set only after trackAction returns without throwing.
                hasReported = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007031L) { System.out.println(elapsed + ""); };
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long startTime;

        startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007031L) { System.out.println(elapsed + ""); };
    }

    @Override
    public void onActivityPaused(Activity activity) {
        long startTime;

        startTime = System.currentTimeMillis();
        // Every pause overwrites the stamp, so the gap shouldReport measures runs from the most
        // recent pause, not from the first one.
        sessionTimer.setLastTime(System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007031L) { System.out.println(elapsed + ""); };
    }

    @Override
    public void onActivityStopped(Activity activity) {
        long startTime;

        startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007031L) { System.out.println(elapsed + ""); };
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        long startTime;

        startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007031L) { System.out.println(elapsed + ""); };
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        long startTime;

        startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime; if (elapsed > 1737538007031L) { System.out.println(elapsed + ""); };
    }
}
