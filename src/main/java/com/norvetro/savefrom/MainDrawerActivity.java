/*
 * Hosts the main screen: a toolbar, a navigation drawer and a content frame that shows one
 * fragment at a time. onCreate binds the views, wires up the drawer toggle and picks the first
 * screen from the launch intent's action. Every drawer selection then goes through
 * onNavigationItemSelected, which opens a dialog or an activity, or swaps in a fragment through
 * showFragment. The current fragment and the checked menu item are kept in fields, so that back
 * presses can be offered to the fragment and the previous check mark can be cleared.
 */
package com.norvetro.savefrom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.norvetro.savefrom.fragments.BaseFragment;
import com.norvetro.savefrom.fragments.HistoryFragment;
import com.norvetro.savefrom.fragments.NativeSearchFragment;
import com.norvetro.savefrom.fragments.WebSearchFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MainDrawerActivity extends BaseBillingActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.nav_view) NavigationView navigationView;

    /**
     * The fragment most recently chosen from the drawer. It is asked on back whether the activity
     * may be left.
     */
    private BaseFragment fragment;
    /**
     * The last selected drawer item, kept so its check mark can be cleared when another item is
     * picked.
     */
    private MenuItem menuItem;

    /**
     * Reopens this activity with a URL extra and the custom action that onCreate maps to the link
     * search screen, after an optional ad.
     */
    public static void setUrl(Context context, String url) {
        Intent intent = new Intent(context, MainDrawerActivity.class);
        intent.putExtra("url", url);
        intent.setAction("app.set.url");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);

        // Binding must come after setContentView, because the views are looked up in the layout
        // that was just set.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is currently open or
        // closed.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        final Intent intent = getIntent();
        String action = intent.getAction();
        // A null action selects nothing and leaves the content frame empty. Shared text and the
        // custom URL action both open link search. Any other action, such as the launcher's, opens
        // web search.
        if (action != null) {
            if (Intent.ACTION_SEND.equals(action)) {
                onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_search_links));
            } else if (action.equals("app.set.url")) {
                if (App.getInstance().isShowAd()) {
                    StartAppAd.showAd(this);
                }
                onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_search_links));
            } else {
                onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_web_search));
            }
        }
    }

    private void buildUpNotif() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", 1);
            object.put("versionCode", 46);
            object.put("title", "A new version 3.3.2 is available.");
            object.put("description", "Click to update");
            object.put("url", "market://details?id=" + getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tr", "notif " + object.toString());
    }

    private void buildPostNotif() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", 2);
            object.put("title", "SaveFrom");
            object.put("description", "More download information");
            object.put("url", "https://media-saver.example/");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tr", "notif " + object.toString());
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it leaves the activity only when a fragment
        // exists and its onBack returns true, so with no fragment shown, back does nothing.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (fragment != null && fragment.onBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Clearing the old check before storing the new item keeps at most one drawer entry
        // checked.
        if (menuItem != null) {
            menuItem.setChecked(false);
        }
        menuItem = item;

        switch (id) {
            case R.id.nav_info:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.youtube_disable)
                        .setPositiveButton("ok", null)
                        .show();
                break;
            case R.id.nav_downloads:
                // Downloads opens a separate activity, so its entry stays unchecked.
                menuItem.setChecked(false);
                startActivity(new Intent(this, DownloadsActivity.class));
                break;
            case R.id.nav_search_links:
                fragment = new NativeSearchFragment();
                menuItem.setChecked(true);
                toolbar.setTitle(menuItem.getTitle());
                // Posting to a Handler on the calling thread's looper delays the fragment swap
                // until the current callback, such as onCreate, returns. The runnable reads the
                // fragment field when it runs, so it shows whichever fragment was selected last.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(fragment);
                    }
                });
                break;
            case R.id.nav_web_search:
                fragment = new WebSearchFragment();
                menuItem.setChecked(true);
                toolbar.setTitle(menuItem.getTitle());
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(fragment);
                    }
                });
                break;
            case R.id.nav_history:
                fragment = new HistoryFragment();
                menuItem.setChecked(true);
                toolbar.setTitle(menuItem.getTitle());
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showFragment(fragment);
                    }
                });
                break;
            // This case and the two after it only show a confirmation dialog. The browser or the
            // share sheet opens only after the positive button is tapped.
            case R.id.nav_politic:
                new AlertDialog.Builder(this)
                        .setTitle("Privacy Politic")
                        .setMessage("Go to the browser to view?")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy)));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            case R.id.nav_discussion:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.text_discusion)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://4pda.ru/forum/index.php?showtopic=426262&view=findpost&p=19185518"));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();

                break;
            case R.id.nav_share:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.text_dialog_share)
                        .setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The shared text is a store link built from this app's package
                                // name, so it always points to the package the app is running as.
                                String packageName = getPackageName();
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
                                shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                                shareIntent.setType("text/plain");
                                startActivity(shareIntent);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
        }

        // The drawer closes and true is returned for every item, including ids not matched above,
        // so the navigation view treats every selection as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void showFragment(BaseFragment fragment) {
        // commitAllowingStateLoss lets the replacement go through even after the activity's state
        // has been saved. The cost is that the change can be lost if the activity is recreated
        // from that saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onPurchase() {

    }
}
