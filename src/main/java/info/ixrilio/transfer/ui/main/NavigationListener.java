/*
 * Handles drawer menu selections for MainActivity. Rate app opens the store details page for this
 * package. The terms, privacy and contact items open fixed web pages in a Custom Tab, and any
 * other item is reported as not handled.
 */
package info.ixrilio.transfer.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;

import org.chromium.customtabsclient.shared.CustomTabsHelper;

import info.ixrilio.transfer.R;

final class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    private final MainActivity activity;

    private NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    public static NavigationView.OnNavigationItemSelectedListener create(MainActivity activity) {
        return new NavigationListener(activity);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        boolean result = true;
        Uri uri;

        // The store page identifies this app by the package name passed as the id query parameter.
        if (item.getItemId() == R.id.action_rate_app) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details")
                    .buildUpon()
                    .appendQueryParameter("id", activity.getPackageName())
                    .build()
            );
            activity.startActivity(intent);
        } else {
            switch (item.getItemId()) {
                case R.id.action_tos:
                    uri = Uri.parse("http://appvendor.example/tos.php");
                    break;
                case R.id.action_privacy:
                    uri = Uri.parse("http://appvendor.example/privacy.php");
                    break;
                case R.id.action_contact:
                    uri = Uri.parse("http://contact.appvendor.example/inquiries/");
                    break;
                // Returning false for an unknown item tells NavigationView not to mark it
                // selected.
                default:
                    uri = null;
                    result = false;
                    break;
            }
            if (uri != null) {
                String packageName = CustomTabsHelper.getPackageNameToUse(activity);
                // The tab shows the page title with the app's primary color in its toolbar.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                        .setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                        .setShowTitle(true)
                        .build();
                // When the helper finds a package that supports Custom Tabs, the intent is pinned
                // to it; with null, the system picks the handler.
                if (packageName != null) {
                    customTabsIntent.intent.setPackage(packageName);
                }
                customTabsIntent.launchUrl(activity, uri);
            }
        }
        return result;
    }
}
