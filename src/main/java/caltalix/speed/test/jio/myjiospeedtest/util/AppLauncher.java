package caltalix.speed.test.jio.myjiospeedtest.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Static helpers for the network check, links, store listings, other apps and the version code.
 */
public class AppLauncher {

    /**
     * Both conditions are needed: getActiveNetworkInfo returns null when no network is active,
     * which the tests simulate to go offline, and a non-null info can still be not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openLink(Context context, String url) {
        // Nothing here checks whether any app resolves the Uri, so when none does, startActivity
        // throws ActivityNotFoundException to the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openStoreListing(Context context, String packageName) {
        openLink(context, "market://details?id=" + packageName);
    }

    /**
     * Opens this app's own store listing.
     */
    public static void rateApp(Context context) {
        openStoreListing(context, context.getPackageName());
    }

    /**
     * Starts the app when it is installed, else opens its store listing.
     */
    public static void openApp(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; both cases take the store-listing branch.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            openStoreListing(context, packageName);
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package manager cannot find this app's own package, 0 is returned in place
            // of the exception.
            return 0;
        }
    }

    public static void onActivityResumed(Activity activity) {
        // The code names no behaviour for a resume, so there is nothing to do here.
    }
}
