/*
 * Shows a list of content results in a grid and lets the user start downloading any of them.
 * showActivity hands the list over as a serialized extra. onCreate reads it back, sets up the grid
 * and adapter, and sends the adapter's download requests to showStartDialog. That dialog keeps
 * reopening itself until the user enters a non-empty name that is not already taken. It then
 * records the target file, starts MediaDownloadService and asks for a rating.
 */
package com.norvetro.savefrom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.norvetro.base.ContentResult;
import com.norvetro.base.UrlContent;
import com.norvetro.base.Utils;
import com.norvetro.base.classes.OnDownloadListener;
import com.norvetro.base.classes.PermissionListener;
import com.norvetro.savefrom.adapters.ContentResultAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class ResultsActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static void showActivity(Context context, List<ContentResult> contentResults) {
        Intent intent = new Intent(context, ResultsActivity.class);
        // The cast needs a Serializable list implementation, such as an ArrayList; any other type
        // throws a ClassCastException here.
        intent.putExtra("list", (Serializable) contentResults);
        context.startActivity(intent);
    }

    /**
     * Its span count is kept equal to the columns resource by setConfigFromOrientation.
     */
    public StaggeredGridLayoutManager mLayoutManager;
    private SharedPreferences preferences;

    private int columns;
    private ContentResultAdapter adapter;
    private List<ContentResult> list;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        ButterKnife.bind(this);

        if (App.getInstance().isShowAd()){
            StartAppAd.showAd(this);
        }
        setSupportActionBar(toolbar);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        list = (List<ContentResult>) getIntent().getSerializableExtra("list");

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The initial span of 1 is replaced on the next line by the columns resource.
        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        setConfigFromOrientation();
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ContentResultAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setDownloadListener(new OnDownloadListener() {
            @Override
            public void startDownload(String fileName, UrlContent urlContent) {
                showStartDialog(fileName, urlContent, null);
            }
        });
        adapter.setResults(list);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the activity handles a configuration change itself, the columns resource can
        // resolve to a different value, for example in the new orientation, so the span is read
        // again.
        setConfigFromOrientation();
    }

    private void setConfigFromOrientation() {
        columns = getResources().getInteger(R.integer.columns);
        mLayoutManager.setSpanCount(columns);
    }

    /**
     * Builds a new dialog on every call. fileName fills in the name field, and reason, when it is
     * not empty, is shown as that field's error.
     */
    private void showStartDialog(String fileName, final UrlContent urlContent, final String reason) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_start_download, null, false);
        final EditText textName = view.findViewById(R.id.item_name);
        TextView textQuality = view.findViewById(R.id.item_quality);
        TextView textType = view.findViewById(R.id.item_type);
        textName.setText(fileName);
        textQuality.setText(urlContent.getQuality());
        textType.setText(urlContent.getType());

        if (TextUtils.isEmpty(fileName)) {
            textName.setError(getString(R.string.enter_file_name));
        }
        // reason is set after the empty-name error, so it replaces that error when both apply.
        if (!TextUtils.isEmpty(reason)) {
            textName.setError(reason);
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.start_download)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String name = textName.getText().toString();
                        // Tapping the positive button closes the dialog, so an empty name reopens
                        // it with no name, which shows the enter-name error.
                        if (TextUtils.isEmpty(name)) {
                            showStartDialog(null, urlContent, null);
                        } else {
                            // The file check and the download run only after enablePermissions
                            // reports success.
                            enablePermissions(new PermissionListener() {
                                @Override
                                public void onSuccess() {
                                    File fileBase = Utils.getBaseFolder(ResultsActivity.this);
                                    // The path joins the name, the quality and the lowercased
                                    // type: name "clip", quality "720p" and type "MP4" give
                                    // clip_720p.mp4 inside the base folder.
                                    File file = new File(fileBase, name + "_" + urlContent.getQuality() + "." + urlContent.getType().toLowerCase());
                                    if (file.exists()) {
                                        // An existing file reopens the dialog with the same name
                                        // and an already-exists error, so the user can choose
                                        // another name.
                                        showStartDialog(name, urlContent, getString(R.string.file_already_exists));
                                    } else {
                                        urlContent.setFile(Utils.getLocalFileName(ResultsActivity.this, name, urlContent.getType().toLowerCase(), urlContent.getQuality()));
                                        // The file is set on the UrlContent before the refresh, so
                                        // the list redraws with it.
                                        adapter.notifyDataSetChanged();
                                        MediaDownloadService.startDownload(ResultsActivity.this, name, urlContent);
                                        showRateDialog();
                                    }
                                }
                            });
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
