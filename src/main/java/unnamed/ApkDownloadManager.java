/*
 * Downloads APK files through the system DownloadManager, passes each finished file to
 * PackageUtils.installApk, and can launch an app once a matching package broadcast names it.
 * Callers get the singleton with getInstance and start work with downloadAsync; the two receivers
 * registered in the constructor then drive the rest. Three shared collections track work in
 * flight: download ids mapped to package names, packages awaiting download, and packages to launch
 * after install. Once all three are empty, releaseIfIdle unregisters the receivers and drops the
 * singleton, so the next getInstance builds a fresh one.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ApkDownloadManager {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance; reset
     * sets it back to null.
     */
    private static volatile ApkDownloadManager instance;
    private Context appContext;
    private DownloadManager downloadManager;
    /**
     * Maps each enqueued download id to its package name, or to an empty string when none was
     * given, so the completion receiver knows which pending entry to clear.
     */
    private ConcurrentHashMap<Long, String> downloadIds;
    private List<String> pendingNames;
    /**
     * Packages to launch when the package broadcast names them; an entry here keeps the singleton
     * alive after its download has finished.
     */
    private List<String> autoInstallNames;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadCompleteReceiver;

    // Unregisters both receivers, clears all state and drops the singleton
    private void reset() {
        appContext.unregisterReceiver(packageReceiver);
        appContext.unregisterReceiver(downloadCompleteReceiver);
        pendingNames.clear();
        autoInstallNames.clear();
        downloadIds.clear();
        instance = null;
    }

    private ApkDownloadManager(Context context) {
        // Keeps only the application context, so the long-lived singleton and its receivers hold
        // no Activity.
        this.appContext = context.getApplicationContext();
        pendingNames = Collections.synchronizedList(new ArrayList<String>());
        autoInstallNames = Collections.synchronizedList(new ArrayList<String>());
        downloadIds = new ConcurrentHashMap<>();
        registerReceivers();
    }

    private void releaseIfIdle() {
        // Example: enqueueing package a.b with autoInstall true fills all three collections; the
        // completion broadcast empties downloadIds and pendingNames, but autoInstallNames still
        // holds a.b, so no reset happens until the package receiver removes it.
        if (pendingNames.isEmpty() && autoInstallNames.isEmpty() && downloadIds.isEmpty()) {
            reset();
        }
    }

    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(StringDecoder.decode(""))) {
                    Uri data = intent.getData();
                    // The package name is the scheme-specific part of the intent data; only names
                    // queued with autoInstall lead to a launch.
                    String pkgName = data.getSchemeSpecificPart();
                    if (autoInstallNames.contains(pkgName)) {
                        PackageUtils.launchApp(context, pkgName);
                        autoInstallNames.remove(pkgName);
                        // Removing before checkRelease lets the last launched package release the
                        // manager.
                        checkRelease(ApkDownloadManager.this);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addDataScheme(StringDecoder.decode(""));
        appContext.registerReceiver(packageReceiver, filter);
        downloadCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(StringDecoder.decode(""))) {
                    // Falls back to -1 when the extra is absent; no download row has that id, so
                    // nothing is installed.
                    long completedId = intent.getLongExtra(StringDecoder.decode(""), -1);
                    // 查询实际文件路径
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(completedId);
                    Cursor cursor = null;
                    String uriString = null;
                    try {
                        cursor = getDownloadManager(ApkDownloadManager.this).query(query);
                        if (cursor.moveToFirst()) {
                            // Above API 23 a URI column is read and reduced to its path; on older
                            // releases a column holding the path is read directly.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String localUri = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                                if (localUri != null) {
                                    uriString = Uri.parse(localUri).getPath();
                                }
                            } else {
                                uriString = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (null != cursor) cursor.close();
                    }
                    // uriString stays null when no row matched, the column was null or the query
                    // threw; installation is then skipped while the bookkeeping below still runs.
                    if (null != uriString) {
                        // 触发安装
                        PackageUtils.installApk(getContext(ApkDownloadManager.this), new File(uriString));
                    }
                    // Cleanup runs whether or not installation happened; for a download without a
                    // package name pkg is the empty string, which is never in pendingNames.
                    String pkg = (String) getDownloadIds(ApkDownloadManager.this).remove(completedId);
                    getPendingNames(ApkDownloadManager.this).remove(pkg);
                    checkRelease(ApkDownloadManager.this);
                }
            }
        };
        appContext.registerReceiver(downloadCompleteReceiver, new IntentFilter(StringDecoder.decode("")));
    }

    public static ApkDownloadManager getInstance(Context context) {
        // The unlocked check avoids synchronizing once the instance exists; the locked check stops
        // two threads from each building one.
        if (null == instance) {
            synchronized (ApkDownloadManager.class) {
                if (null == instance) {
                    instance = new ApkDownloadManager(context);
                }
            }
        }
        return instance;
    }

    public static void releaseInstance() {
        if (null == instance) return;
        instance.reset();
    }

    private void enqueueDownload(final String name, String url, String packageName, boolean autoInstall) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(StringDecoder.decode(""));
        }
        try {
            Uri apkUri = Uri.parse(url);
            DownloadManager.Request req = new DownloadManager.Request(apkUri);
            // Without a name, the current time in milliseconds becomes the file name; a fixed
            // suffix is appended when missing.
            String fileName = (name == null ? String.valueOf(System.currentTimeMillis()) : name);
            if (!fileName.endsWith(StringDecoder.decode(""))) fileName += StringDecoder.decode("");
            req.setDestinationInExternalPublicDir(StoragePaths.Paths.packageDir, fileName);
            req.setDescription((name != null ? name : "") + StringDecoder.decode(""));
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            req.setMimeType(StringDecoder.decode(""));
            req.allowScanningByMediaScanner();
            req.setVisibleInDownloadsUi(true);
            long id = downloadManager.enqueue(req);
            // Every download id is recorded, but only a non-empty package name joins pendingNames,
            // and joins autoInstallNames only when autoInstall is set.
            downloadIds.put(id, TextUtils.isEmpty(packageName) ? "" : packageName);
            if (!TextUtils.isEmpty(packageName)) {
                pendingNames.add(packageName);
                if (autoInstall) {
                    autoInstallNames.add(packageName);
                }
            }
        } catch (Exception e) {
            // Failures are shown as a toast posted to the main looper, because this method
            // normally runs on the worker thread started by downloadAsync.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(ApkDownloadManager.this), name + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void checkRelease(ApkDownloadManager manager) {
        manager.releaseIfIdle();
    }

    public void downloadAsync(final String name, final String url, final String packageName, final boolean autoInstall) {
        // Each call starts its own thread, so downloads may be enqueued concurrently, which the
        // synchronized lists and concurrent map allow.
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(name, url, packageName, autoInstall);
            }
        }).start();
    }

    /**
     * Lets the anonymous receivers reach this field; it stays null until the first enqueue.
     */
    public static DownloadManager getDownloadManager(ApkDownloadManager manager) {
        return manager.downloadManager;
    }

    public static List getPendingNames(ApkDownloadManager manager) {
        return manager.pendingNames;
    }

    public static ConcurrentHashMap getDownloadIds(ApkDownloadManager manager) {
        return manager.downloadIds;
    }

    public static Context getContext(ApkDownloadManager manager) {
        return manager.appContext;
    }

    public static List getAutoInstallNames(ApkDownloadManager manager) {
        return manager.autoInstallNames;
    }

    /**
     * Runs enqueueDownload synchronously on the caller's thread, unlike downloadAsync.
     */
    public static void enqueueDownloadFor(ApkDownloadManager manager, String name, String url, String packageName, boolean autoInstall) {
        manager.enqueueDownload(name, url, packageName, autoInstall);
    }
}
