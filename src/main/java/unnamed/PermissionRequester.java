/*
 * Asks the user for a single runtime permission and remembers when it last asked. A singleton
 * reads two timestamps from a PrefStore when it is first built. requestPermission runs onGranted
 * at once if the permission is already held. If a denial was recorded less than a day ago, it runs
 * onDenied and shows the tip dialog without asking again. Otherwise it saves a timestamp,
 * schedules a tip and starts PermissionUtils. Both callbacks cancel the scheduled tip before
 * running the caller's Runnable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.yao.guang.standard.PermissionTipDialog;

import java.util.List;

public class PermissionRequester {
    private static final String TAG = StringDecoder.decode("" );
    private static PermissionRequester instance;
    /**
     * Loaded once in the constructor and updated only by saveRequestTime when the key matches. A
     * value of 0 counts as never set in requestPermission.
     */
    private long lastShownTime;
    private long lastDeniedTime;
    private PermissionTipScheduler permissionRecord;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the cool-down after a recorded denial.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    private PermissionRequester() {
        PrefStore store = new PrefStore(AppContext.getAppContext(), StringDecoder.decode("" ));
        this.lastShownTime = store.getLong(StringDecoder.decode("" ));
        this.lastDeniedTime = store.getLong(StringDecoder.decode("" ));
        permissionRecord = new PermissionTipScheduler();
    }

    /**
     * Takes the lock only while no instance exists, and checks again inside so that two racing
     * threads build just one.
     */
    public static PermissionRequester getInstance() {
        long startTime=System.currentTimeMillis();
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                if (instance == null) {
                    instance = new PermissionRequester();
                }
                PermissionRequester result =instance;
                {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
                return result;
            }
        }
        {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
        return instance;
    }

    /**
     * Opens a new PrefStore on each call and returns whatever its getLong gives for the key.
     */
    public long getStoredTime(String key) {
        long startTime=System.currentTimeMillis();
        PrefStore store = new PrefStore(AppContext.getAppContext(), StringDecoder.decode("" ));
        long l =  store.getLong(key);
        {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
        return l;
    }

    /**
     * onGranted and onDenied must be non-null, because every path runs one of them. The tip falls
     * back to a decoded default when it is null or empty.
     */
    public void requestPermission(Activity activity, String tip, Runnable onGranted, Runnable onDenied) {
        long startTime=System.currentTimeMillis();
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode("" )) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
            return;
        }
        String finalTip = TextUtils.isEmpty(tip) ? StringDecoder.decode("" ) : tip;
        // Example: a denial stored 3 hours ago gives 10,800,000 < 86,400,000, so the request is
        // skipped and only the dialog appears.
        if (lastDeniedTime != 0 && (System.currentTimeMillis() - lastDeniedTime) < ONE_DAY_MILLIS) {
            Logger3.log(TAG, StringDecoder.decode("" ));
            onDenied.run();
            showTipDialog(activity, finalTip);
            {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
            return;
        }

        // Saving and scheduling happen before the system request, so the timestamp is stored even
        // if the request never returns.
        saveRequestTime(StringDecoder.decode("" ));
        markPermissionAsked(finalTip);

        // Taken just before request() so that onDenied can measure how long the user took to
        // answer.
        final long startTimestamp = System.currentTimeMillis();
        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode("" )))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        long startTime=System.currentTimeMillis();
                        // Always asks again when a rationale would be shown, with no prompt of its
                        // own first.
                        shouldRequest.again(true);
                        {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966264l)System.out.println(elapsed+("" ));}
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        long startTime=System.currentTimeMillis();
                        // Cancels the tip scheduled by markPermissionAsked before handing control
                        // back to the caller.
                        resetRequestState();
                        onGranted.run();
                        {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966263l)System.out.println(elapsed+("" ));}
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        long startTime=System.currentTimeMillis();
                        resetRequestState();
                        boolean hasPermanent = deniedForever != null && deniedForever.size() > 0;
                        boolean hasTemporary = denied != null && denied.size() > 0;
                        // Both lists must be non-empty, and the answer must arrive in under 500
                        // ms. For example, a denial at 300 ms shows the dialog, while one after 2
                        // s does not.
                        if (hasPermanent && hasTemporary && (System.currentTimeMillis() -startTimestamp)<500l) {
                            showSettingsDialog(PermissionRequester.this,activity, finalTip);
                        }
                        // Runs whether or not the dialog was shown.
                        onDenied.run();
                        {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966263l)System.out.println(elapsed+("" ));}
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
        {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
    }

    private void showTipDialog(Activity activity, String tip) {
        long startTime=System.currentTimeMillis();
        // The first Runnable is the positive action. It shows a toast and starts an Intent whose
        // data URI is built from a decoded scheme and this app's package name. The second Runnable
        // takes no action.
        PermissionTipDialog alertDialog = new PermissionTipDialog(activity);
        alertDialog.showTip(StringDecoder.decode("" ), tip, new Runnable() {
            @Override
            public void run() {
                long startTime=System.currentTimeMillis();
                ToastUtils.showLong(StringDecoder.decode("" ));
                Intent intent = new Intent(StringDecoder.decode("" ));
                intent.setData(Uri.fromParts(StringDecoder.decode("" ), activity.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966264l)System.out.println(elapsed+("" ));}
            }
        }, new Runnable() {
            @Override
            public void run() {
                long startTime=System.currentTimeMillis();
                {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966264l)System.out.println(elapsed+("" ));}


            }
        });
        {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
    }

    /**
     * The context argument is not used. Event 1 is posted below API 23, where runtime permissions
     * do not exist, and event 2 on API 23 and later.
     */
    public void updatePermissionState(Context context) {
        long startTime=System.currentTimeMillis();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger3.log(TAG, StringDecoder.decode("" ));
            SessionManager2.getInstance().postEvent(1);
            {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
            return;
        }
        SessionManager2.getInstance().postEvent(2);
        {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
    }

    public void resetRequestState() {
        long startTime=System.currentTimeMillis();
        permissionRecord.cancelTip();
        {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
    }

    /**
     * Always persists the current time under the given key. The in-memory fields change only for
     * the two keys it checks, so requestPermission's one-day check sees a new denial only when
     * saved under the matching key.
     */
    public void saveRequestTime(String key) {
        long startTime=System.currentTimeMillis();
        long currentTime = System.currentTimeMillis();
        PrefStore store = new PrefStore(AppContext.getAppContext(), StringDecoder.decode("" ));
        store.putLong(key, currentTime);
        if (StringDecoder.decode("" ).equals(key)) {
            lastShownTime = currentTime;
        } else if (StringDecoder.decode("" ).equals(key)) {
            lastDeniedTime = currentTime;
        }
        {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
    }

    public void markPermissionAsked(String tip) {
        long startTime=System.currentTimeMillis();
        permissionRecord.scheduleTip(tip);
        {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
    }

    /**
     * A static entry point so the anonymous callback can pass PermissionRequester.this. It only
     * delegates to showTipDialog.
     */
    public static void showSettingsDialog(PermissionRequester instance,Activity activity,String tibs) {
        long startTime=System.currentTimeMillis();
        instance.showTipDialog( activity ,  tibs );
        {long elapsed=System.currentTimeMillis()-startTime;if(elapsed>1733451966265l)System.out.println(elapsed+("" ));}
    }
}
