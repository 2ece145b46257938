/*
 * Sets up a screen that takes a link from a shared text intent, from the intent's "url" extra or
 * from the clipboard, puts it in textClip and runs enter() to search it. enter() records the link
 * in history, loads it in a WebLayout whose progress fills position 0 of the result list and,
 * unless load is set, queries SaveOffline.com for position 1. Tapping a result's download opens a
 * naming dialog that, once permissions are granted, checks for an existing file and hands the item
 * to MediaDownloadService. onActivityCreated must build the adapter and layout manager before
 * initLink, because enter() writes to both.
 */
package com.norvetro.savefrom.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvetro.base.ContentResult;
import com.norvetro.base.UrlContent;
import com.norvetro.base.Utils;
import com.norvetro.base.WebLayout;
import com.norvetro.base.classes.OnDownloadListener;
import com.norvetro.base.classes.ParseUtil;
import com.norvetro.base.classes.PermissionListener;
import com.norvetro.savefrom.App;
import com.norvetro.savefrom.MainDrawerActivity;
import com.norvetro.savefrom.MediaDownloadService;
import com.norvetro.savefrom.R;
import com.norvetro.savefrom.adapters.ContentResultAdapter;
import com.norvetro.savefrom.adapters.HintAdapter;
import com.norvetro.savefrom.clipboard.ClipboardInterface;
import com.norvetro.savefrom.data.Hint;
import com.norvetro.savefrom.data.History;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NativeSearchFragment extends BaseFragment {

    /**
     * Span count read from R.integer.columns by setConfigFromOrientation.
     */
    private int columns;
    /**
     * Link being searched; written by enter(), by loadPage and by the "url" extra in initLink.
     */
    private String url;
    /**
     * Set only on the "url" extra path; when true, enter() skips the YouTube check and the
     * SaveOffline.com query.
     */
    private boolean load;
    public StaggeredGridLayoutManager mLayoutManager;
    private ContentResultAdapter adapter;
    private HintAdapter hintAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_empty)
    FrameLayout layoutEmpty;
    @BindView(R.id.item_text_clip)
    TextView textClip;
    @BindView(R.id.recycler_hint)
    RecyclerView recyclerHint;

    /**
     * History row for the current url, loaded or created in enter().
     */
    private History history;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_native, container, false);
        // Fills the @BindView fields through NativeSearchFragment_ViewBinding; they stay null
        // until this runs.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        textClip.setTypeface(Utils.getFont(getActivity(), "pt_sans.ttf"));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Created with one span; setConfigFromOrientation replaces that with the resource value
        // before the manager is attached.
        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        setConfigFromOrientation();
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new ContentResultAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Every download tap from a result card goes through the naming dialog with no preset
        // error.
        adapter.setDownloadListener(new OnDownloadListener() {
            @Override
            public void startDownload(String name, UrlContent urlContent) {
                showStartDialog(name, urlContent, null);
            }
        });

        recyclerHint.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        hintAdapter = new HintAdapter(getActivity());
        recyclerHint.setAdapter(hintAdapter);
        hintAdapter.setFileListener(new HintAdapter.HintListener() {
            @Override
            public void show(Hint item) {

            }
        });
        // Runs last because enter() needs adapter, layoutWeb and the layout manager already in
        // place.
        initLink();
    }

    private void initLink() {
        Intent intent = getActivity().getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (action != null) {
            // A send whose type is not text/plain does nothing here and does not fall back to the
            // clipboard.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {

                    YandexMetrica.reportEvent("action");

                    String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (!TextUtils.isEmpty(sharedText)) {
                        // Null when the shared text holds no link; enter() then finds the field
                        // empty and shows the hint error.
                        String links = getUrl(sharedText);
                        Log.e("tr", "links " + links);
                        textClip.setText(links);

                        enter();
                    }
                }
            } else if ("app.set.url".contains(action)) {
                textClip.setVisibility(View.GONE);
                url = intent.getStringExtra("url");
                textClip.setText(url);
                load = true;
                enter();
            } else {
                initClip();
            }
        } else {
            initClip();
        }
    }

    private void initClip() {
        CharSequence clipboard = ClipboardInterface.getText(getActivity());
        if (clipboard != null) {
            String[] links = extractLinks(clipboard.toString());
            if (links.length > 0) {
                textClip.setText(links[0]);
                // Clearing the clipboard stops the same link from being picked up again when the
                // screen is next created.
                ClipboardInterface.setText("", getActivity());

                enter();
            }
        }
    }

    /**
     * Returns the first link found in text, or null when there is none or extraction throws, in
     * which case the text is sent with the error report.
     */
    private String getUrl(String text) {
        try {
            String[] links = extractLinks(text);
            if (links.length > 0) {
                return links[0];
            }
        } catch (Throwable e) {
            e.printStackTrace();
            YandexMetrica.reportError("Error url " + text, e);
        }
        return null;
    }

    /**
     * Collects every match of Patterns.WEB_URL in the order it appears; text without a match gives
     * an empty array, not null.
     */
    public static String[] extractLinks(String text) {
        List<String> links = new ArrayList<>();
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            links.add(matcher.group());
        }
        return links.toArray(new String[links.size()]);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The columns resource can differ by orientation, so it is reread and applied on each
        // configuration change.
        setConfigFromOrientation();
    }

    private void setConfigFromOrientation() {
        columns = getResources().getInteger(R.integer.columns);
        mLayoutManager.setSpanCount(columns);
    }

    /**
     * Reopened by itself whenever input must be corrected: with no name when the field was left
     * empty, and with the name plus an error message when the file already exists.
     */
    private void showStartDialog(String name, UrlContent urlContent, String error) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_start_download, null, false);
        EditText textName = view.findViewById(R.id.item_name);
        TextView quality = view.findViewById(R.id.item_quality);
        TextView type = view.findViewById(R.id.item_type);

        quality.setText(urlContent.getQuality());
        type.setText(urlContent.getType());

        if (TextUtils.isEmpty(name)) {
            // An empty name leaves the field blank and shows the "enter file name" error.
            textName.setError(getString(R.string.enter_file_name));
        } else {
            // Line breaks are removed and the name is cut to its first 100 characters, so a
            // 130-character title keeps only characters 0 to 99.
            name = name.replaceAll("\r", "");
            name = name.replaceAll("\n", "");
            if (name.length() > 100) {
                textName.setText(name.substring(0, 100));
            } else {
                textName.setText(name);
            }

        }

        // A passed error replaces the empty-name error set above.
        if (!TextUtils.isEmpty(error)) {
            textName.setError(error);
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.start_download)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        final String name = textName.getText().toString();
                        if (TextUtils.isEmpty(name)) {
                            showStartDialog(null, urlContent, null);
                        } else {

                            MainDrawerActivity activity = (MainDrawerActivity) getActivity();
                            if(activity != null) {
                                activity.enablePermissions(new PermissionListener() {
                                    @Override
                                    public void onSuccess() {
                                        File path = Utils.getBaseFolder(getActivity());
                                        // Spaces become underscores: name "My clip", quality
                                        // "720p", type "MP4" gives My_clip_720p.mp4 in the base
                                        // folder.
                                        String fixedName = name.replaceAll(" ", "_");
                                        File file = new File(path, fixedName + "_" + urlContent.getQuality() + "." + urlContent.getType().toLowerCase());

                                        if (file.exists()) {
                                            showStartDialog(name, urlContent, getString(R.string.file_already_exists));
                                        } else {
                                            // The item's file is set before the adapter refresh so
                                            // the card can show it while the service downloads.
                                            urlContent.setFile(Utils.getLocalFileName(getActivity(), fixedName, urlContent.getType().toLowerCase(), urlContent.getQuality()));
                                            adapter.notifyDataSetChanged();
                                            MediaDownloadService.startDownload(getActivity(), fixedName, urlContent);
                                            activity.showRateDialog();
                                        }
                                    }
                                });
                            }
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void enter() {
        // Only the first link in the field is used; without one, the error is shown and earlier
        // results stay on screen.
        url = getUrl(textClip.getText().toString());
        if(TextUtils.isEmpty(url)) {
            textClip.setError(getResources().getString(R.string.edit_hint));
            return;
        }
        // The list and the old WebLayout are cleared before both searches so that the page result
        // lands at position 0 and the SaveOffline.com result at position 1.
        adapter.clear();
        layoutWeb.removeAllViews();
        layoutEmpty.setVisibility(View.GONE);

        if (!load && Utils.isYouTube(url) && !Utils.isKeyInstall(getActivity())) {
             // Reached after the list was cleared, so the screen stays empty once this dialog is
             // dismissed.
             new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.app_name)
                    .setMessage("YouTube videos are not allowed to download! Please use another site.")
                    .setPositiveButton("ok", null)
                    .show();
            return;
        }

        // The searched link is recorded once: an entry is added only when none has this url yet.
        history = App.getInstance().getDatabase().getHistoryDao().getItem(url);
        if (history == null) {
            history = new History();
            history.setUrl(url);
            App.getInstance().getDatabase().getHistoryDao().insert(history);
        }

        // status: 0 loading, 1 parsing, 2 failed, 3 done
        loadPage(url, new WebLayout.ContentListener() {

            @Override
            public void startLoad(ContentResult item) {
                item.setStatus(0);
                // The list was just cleared, so this item becomes position 0, which the callbacks
                // below overwrite.
                adapter.addContent(item);
            }

            @Override
            public void onParse(ContentResult item) {
                item.setStatus(1);
                adapter.getResults().set(0, item);
                adapter.notifyItemChanged(0);
            }

            @Override
            public void onSuccess(ContentResult item) {
                item.setStatus(3);
                adapter.getResults().set(0, item);
                adapter.notifyItemChanged(0);
            }

            @Override
            public void onSuccess(List<ContentResult> items) {
                // The first item replaces the placeholder at position 0; the others go to
                // setResults only when there is at least one.
                ContentResult first = items.get(0);
                adapter.getResults().set(0, first);

                List<ContentResult> res = new ArrayList<>();
                for (int i = 1; i < items.size(); i++) {
                    ContentResult result = items.get(i);
                    res.add(result);
                }
                adapter.notifyItemChanged(0);
                if (res.size() > 0) {
                    adapter.setResults(res);
                }
            }

            @Override
            public void onFailure(ContentResult item) {
                item.setStatus(2);
                // The callback can arrive after the fragment is detached or the list is emptied,
                // so position 0 is written only when it exists.
                if (getActivity() != null && adapter.getResults() != null && adapter.getResults().size() > 0) {
                    adapter.getResults().set(0, item);
                    adapter.notifyItemChanged(0);
                }
            }
        });

        if (!load) {
            // loadPage has already added its placeholder by the time this runs, so this item is
            // appended at position 1.
            getSaveOffline(url, new WebLayout.ContentListener() {

                @Override
                public void startLoad(ContentResult item) {
                    item.setStatus(0);
                    adapter.addContent(item);
                }

                @Override
                public void onParse(ContentResult item) {
                    item.setStatus(1);
                    // The callbacks get the same object that startLoad added, so changing its
                    // status and refreshing position 1 is enough.
                    adapter.notifyItemChanged(1);
                }

                @Override
                public void onSuccess(ContentResult item) {
                    item.setStatus(3);
                    adapter.notifyItemChanged(1);
                }

                @Override
                public void onSuccess(List<ContentResult> items) {

                }

                @Override
                public void onFailure(ContentResult item) {
                    item.setStatus(2);
                    adapter.notifyItemChanged(1);
                }
            });
        }
    }

    /**
     * The placeholder goes through startLoad before the WebLayout starts, so it is in the list
     * before any parse callback for it.
     */
    private void loadPage(String url, WebLayout.ContentListener listener) {
        this.url = url;

        ContentResult result = new ContentResult();
        result.setStatus(0);
        result.setType("Search links");
        result.setUrl(url);
        listener.startLoad(result);

        WebLayout webLayout = new WebLayout(getActivity());
        webLayout.setContentListener(listener);
        // The cast requires the host activity to be a MainDrawerActivity.
        webLayout.init((MainDrawerActivity) getActivity());

        webLayout.setUrlSearch(url);
        webLayout.startLoad(url);

        // Adding it to layoutWeb puts the page in the view hierarchy; enter() removes it before
        // the next search.
        layoutWeb.addView(webLayout);


    }

    private void getSaveOffline(String url, final WebLayout.ContentListener listener) {
        final ContentResult result = new ContentResult();
        result.setType("SaveOffline.com");
        result.setUrl(url);
        listener.startLoad(result);

        // The link is percent-encoded so its own ? and & characters stay inside the url parameter;
        // Retrofit on Android runs these callbacks on the main thread.
        App.getRetrofitApi().getSearchVideos(String.format("https://www.saveoffline.com/process/?url=%1$s&type=json", Uri.encode(url))).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Parse state is reported before the body is read; a body that cannot be turned
                // into a result ends in onFailure.
                listener.onParse(result);
                if (response != null) {
                    ContentResult content = ParseUtil.getContentResult(response.body());
                    if (content != null) {
                        result.setHeaderContent(content.getHeaderContent());
                        result.setUrlContents(content.getUrlContents());
                        listener.onSuccess(result);
                    } else {
                        listener.onFailure(result);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion errors mark the SaveOffline.com item as failed.
                listener.onFailure(result);
            }
        });
    }

    /**
     * Holds the WebLayout of the current search.
     */
    @BindView(R.id.inflate_web)
    LinearLayout layoutWeb;
}
