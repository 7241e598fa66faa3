/*
 * Shows a grid of promoted apps on an exit screen. The list comes from JSON cached in preferences
 * and is fetched from the server again once the cache is 6 hours old. onCreate wires the back and
 * home buttons and calls refreshExitAds. That method measures the cache age and either calls
 * fetchExitAds or showExitAds; a successful fetch stores the body and the time, then loops back
 * through refreshExitAds. showExitAds parses the cached JSON into the three static lists, attaches
 * a grid adapter built from them on the UI thread, and opens a tapped app's link.
 */
package com.peltero.candycamera.Activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltero.candycamera.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.v7.app.AppCompatActivity;
import unnamed.ApiConfig;
import unnamed.AppGridAdapter;
import unnamed.HttpRequester;
import unnamed.PreferenceStore;

public class BackActivity extends AppCompatActivity {
    /**
     * Parallel lists filled in the same loop, so index i in each describes one app. The grid
     * adapter and the item click handler both read them by position. Being static, they keep the
     * last parsed list across instances of this screen.
     */
    public static ArrayList<String> iconUrls = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();
    public static ArrayList<String> appLinks = new ArrayList<String>();
    GridView gridView;
    TextView backButton;
    TextView homeButton;
    private PreferenceStore preferences;
    /**
     * Whole hours between the stored fetch time and now, truncated toward zero; set by
     * refreshExitAds.
     */
    private int hoursSinceExit;
    /**
     * Set by both fetch callbacks. showExitAds falls back to a fetch only while this is false, so
     * an empty or failed answer does not start another request.
     */
    private boolean responseReceived = false;
    /**
     * True for 2 seconds after a first back press; a second press within that window leaves the
     * screen.
     */
    boolean backPressedOnce = false;

    @Override
    @TargetApi(16)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        this.preferences = PreferenceStore.getInstance(this);
        // A launch from a notification hides the add-home area, and onBackPressed then skips the
        // double-press prompt.
        if (getIntent().hasExtra("fromNotification")) {
            findViewById(R.id.rlAddHome).setVisibility(View.GONE);
        }
        this.backButton = (TextView) findViewById(R.id.back_arrow);
        this.homeButton = (TextView) findViewById(R.id.img_home);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BackActivity.this.finish();
            }
        });
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Home opens the dashboard and finishes this screen, so back from the dashboard
                // does not return here.
                Intent i = new Intent(BackActivity.this, DashboardActivity.class);
                BackActivity.this.startActivity(i);
                BackActivity.this.finish();
            }
        });
        this.gridView = (GridView) findViewById(R.id.gridView);
        refreshExitAds();
    }

    public boolean isNetworkAvailable() {
        // Only an active network that is connected or connecting counts; with no active network
        // the info is null and the result is false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void fetchExitAds() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread. On success the body is cached with the current time, and
                // refreshExitAds then reads an age of 0 hours and shows it. A failure leaves the
                // cache as it was and shows it.
                HttpRequester.request("", "exit_5/" + ApiConfig.appId, false, new HttpRequester.Callback() {
                    @Override
                    public void onSuccess(int responseCode, String content) {
                        // Set before the cache is written, so the showExitAds reached through
                        // refreshExitAds will not fetch again, even if the new body has an empty
                        // data array.
                        BackActivity.this.responseReceived = true;
                        System.out.println("Response-" + content);
                        System.out.println("Code-" + responseCode);
                        BackActivity.this.preferences.putString("exit_json", content);
                        BackActivity.this.saveExitTime();
                        BackActivity.this.refreshExitAds();
                    }

                    @Override
                    public void onFailure(int responseCode, String content) {
                        BackActivity.this.responseReceived = true;
                        // Falls back to whatever is cached; with responseReceived now true, an
                        // empty cache does not lead to another fetch.
                        BackActivity.this.showExitAds();
                    }
                });
            }
        }).start();
    }

    // Uses the cached list for 6 hours after the last fetch, then fetches again when online.
    private void refreshExitAds() {
        Date dateOfNewCall;
        Date dateOfLastCall;
        Calendar cal = Calendar.getInstance();
        // Both timestamps pass through this format, so they are compared at one-second precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String timeOfNewCall = simpleDateFormat.format(cal.getTime());
        String timeOfLastCall = this.preferences.getString("time_of_get_app_EXIT");
        try {
            dateOfNewCall = simpleDateFormat.parse(timeOfNewCall);
            // If the stored time is absent or fails to parse, the catch below sets the age to 0
            // and the cache is shown; showExitAds still fetches when that cache is empty.
            dateOfLastCall = simpleDateFormat.parse(timeOfLastCall);
            // 3,600,000 ms per hour, with integer division truncating. Example: a last fetch at
            // 10:00:00 and now 17:30:00 give 27,000,000 ms, so 7 hours, which triggers a refetch;
            // an age of 5:59:59 gives 5 and keeps the cache.
            this.hoursSinceExit = (int) ((dateOfNewCall.getTime() - dateOfLastCall.getTime()) / 3600000);
        } catch (Exception e) {
            e.printStackTrace();
            this.hoursSinceExit = 0;
        }
        // A negative age, as when the device clock was set back, is treated as stale too.
        if (this.hoursSinceExit < 0 || this.hoursSinceExit >= 6) {
            if (isNetworkAvailable()) {
                fetchExitAds();
            } else {
                // Offline with a stale cache, the old list is shown rather than nothing.
                showExitAds();
            }
        } else {
            showExitAds();
        }
    }

    private void showExitAds() {
        String exitJson = this.preferences.getString("exit_json");
        // Nothing is cached yet. The fetch calls back into this method, which fetches no more
        // once an answer is in.
        if (TextUtils.isEmpty(exitJson) && !this.responseReceived) {
            fetchExitAds();
        } else {
            try {
                // Expects an object whose data array holds entries with application_name,
                // application_link and icon. A missing key throws JSONException, which is caught
                // below before any adapter is set.
                JSONArray apps = new JSONObject(exitJson).getJSONArray("data");
                if (apps.length() > 0) {
                    // The lists are cleared only when the new data has entries, so an empty data
                    // array leaves the previous lists in place.
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject object = apps.getJSONObject(i);
                        String appName = object.getString("application_name");
                        String appLink = object.getString("application_link");
                        String iconLink = object.getString("icon");
                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + iconLink);
                        // Icons are relative file names, resolved under the server's webix/images/
                        // path.
                        iconUrls.add(ApiConfig.baseUrl + "webix/images/" + iconLink);
                        appNames.add(appName);
                        appLinks.add(appLink);
                    }
                    final AppGridAdapter adapter = new AppGridAdapter(this, appLinks, iconUrls, appNames);
                    // showExitAds can run on the fetch thread, so the adapter is attached on the
                    // UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BackActivity.this.gridView.setAdapter(adapter);
                        }
                    });
                } else if (!this.responseReceived) {
                    fetchExitAds();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // appLinks is read by position, matching the order the adapter was built from.
                Uri uri = Uri.parse(BackActivity.appLinks.get(position));
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    BackActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Reached when no app can handle the link's VIEW intent; the message assumes
                    // store links.
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Records the current time, in the format refreshExitAds parses, as the time of the last
     * successful fetch.
     */
    void saveExitTime() {
        Calendar cal = Calendar.getInstance();
        String currentSystemTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(cal.getTime());
        this.preferences.putString("time_of_get_app_EXIT", currentSystemTime);
    }

    @Override
    public void onBackPressed() {
        // Notification launches exit on the first press; otherwise the first press only sets
        // backPressedOnce and shows a toast.
        if (!getIntent().hasExtra("fromNotification")) {
            if (this.backPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // Clears the flag after 2000 ms, so presses farther apart than that each show the
            // toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BackActivity.this.backPressedOnce = false;
                }
            }, 2000);
            return;
        }
        super.onBackPressed();
    }
}
