/*
 * Runs a search screen: text typed into the edit box starts a background suggestion lookup shown
 * in a secondary list, while submitting fetches a page of results into a staggered grid.
 * Submitting happens through enter (key, button or chosen suggestion), and swipe-to-refresh
 * fetches page zero again. Scrolling near the end of the grid raises the page counter and appends
 * the next page. The query, page and showHint fields are shared by the listeners and the tasks,
 * and the page task reads page on its background thread. Views are bound in onCreateView, before
 * onActivityCreated wires adapters and listeners.
 */
package com.norvetro.savefrom.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvetro.savefrom.MainDrawerActivity;
import com.norvetro.savefrom.R;
import com.norvetro.savefrom.adapters.QueryAdapter;
import com.norvetro.savefrom.adapters.ResultAdapter;
import com.norvetro.savefrom.engine.PageEngine;
import com.norvetro.savefrom.engine.exceptions.ExtractionException;
import com.norvetro.savefrom.engine.search.SearchResult;
import com.norvetro.savefrom.engine.stream_info.StreamPreviewInfo;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class WebSearchFragment extends BaseFragment {


    @BindView(R.id.item_edit)
    AppCompatEditText editText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_query)
    RecyclerView recyclerQuery;


    /**
     * Text last submitted by enter; setEditText resets it to null, which stops scroll paging until
     * the next submit, and the suggestion task compares the box against it.
     */
    private String query;
    /**
     * Zero-based page index sent to the search engine; zero also means the results replace what is
     * shown.
     */
    private int page = 0;
    /**
     * Cleared while the box's text is changed from code, or while a lookup is being started, so
     * afterTextChanged does not start a suggestion lookup.
     */
    private boolean showHint = true;
    private ResultAdapter resultAdapter;
    private QueryAdapter queryAdapter;


    /**
     * Created in onActivityCreated; onScroll and setConfigFromOrientation use it, so they must not
     * run before that.
     */
    public StaggeredGridLayoutManager mLayoutManager;
    /**
     * Position of the first visible item in the first span; it keeps its previous value when no
     * positions come back.
     */
    private int pastVisibleItems;

    private RecyclerView.OnScrollListener onScroll = new RecyclerView.OnScrollListener() {


        int visibleItemCount, totalItemCount;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = mLayoutManager.getChildCount();
            totalItemCount = mLayoutManager.getItemCount();

            int[] firstVisibleItem = mLayoutManager.findFirstVisibleItemPositions(null);

            if (firstVisibleItem != null && firstVisibleItem.length > 0) {
                pastVisibleItems = firstVisibleItem[0];
            }

            // Loads more once the last visible item is within five of the end, e.g. 4 visible from
            // position 12 of 20 items gives 16 >= 15, so the next page is requested.
            if ((visibleItemCount + pastVisibleItems) >= totalItemCount - 5) {


                // The spinner is set at once when a page search starts, so further scroll events
                // during a fetch do not raise page again.
                if (refreshLayout.isRefreshing()) return;
                if (TextUtils.isEmpty(query)) return;

                page++;
                searchPage(query);

            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_web, container, false);
        // Fills the @BindView fields that onActivityCreated and the click handlers rely on.
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Turns off the suggestion lookup for text set from code, and clears query so no further pages
     * load until the text is submitted.
     */
    private void setEditText(String text) {
        showHint = false;
        query = null;
        editText.setText(text);
        showHint = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts with one span; setConfigFromOrientation then applies the column count from
        // resources.
        mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        setConfigFromOrientation();

        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setOnScrollListener(onScroll);


        // Recycler View
        resultAdapter = new ResultAdapter(getContext());
        resultAdapter.setFileListener(new ResultAdapter.ResultListener() {
            @Override
            public void show(StreamPreviewInfo searchResultItem) {
                // Choosing a result passes its webpage_url to the activity.
                MainDrawerActivity.setUrl(getActivity(), searchResultItem.webpage_url);
            }
        });
        recyclerView.setAdapter(resultAdapter);


        queryAdapter = new QueryAdapter(getContext());
        queryAdapter.setFileListener(new QueryAdapter.QueryListener() {
            @Override
            public void show(String link) {
                // A chosen suggestion fills the box without a new lookup, then is submitted at
                // once.
                setEditText(link);
                recyclerQuery.setVisibility(View.GONE);
                enter();
            }
        });
        recyclerQuery.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerQuery.setAdapter(queryAdapter);


        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The ENDCALL key code, as well as an ENTER press, runs the search; key-up ENTER
                // events are left unhandled.
                if ((keyCode == KeyEvent.KEYCODE_ENDCALL) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    enter();
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The flag is cleared around the call so text changes it triggers are not looked
                // up again.
                if (!showHint) return;
                showHint = false;
                searchHint(editable.toString());
                showHint = true;

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page with the last submitted query; a null query makes
                // the task return null, so only the spinner stops.
                page = 0;
                searchPage(query);
            }
        });

        recyclerQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerQuery.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads the column count so the grid follows the resources for the new configuration.
        setConfigFromOrientation();

    }

    private void setConfigFromOrientation() {
        int columns = getResources().getInteger(R.integer.columns);
        mLayoutManager.setSpanCount(columns);
    }


    @OnClick(R.id.item_clear)
    public void clear() {
        resultAdapter.clearList();
        setEditText(null);
    }


    @Override
    public boolean onBack() {
        // With suggestions showing, back only hides them and returns false; otherwise BaseFragment
        // decides.
        if (recyclerQuery.getVisibility() == View.VISIBLE) {
            recyclerQuery.setVisibility(View.GONE);
            return false;
        }
        return super.onBack();
    }

    @OnClick(R.id.item_enter)
    public void enter() {

        recyclerQuery.setVisibility(View.GONE);
        // Stored before the empty check, so an empty submit also stores an empty query and stops
        // scroll paging.
        query = editText.getText().toString();

        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden even when nothing is searched.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);


        if (TextUtils.isEmpty(query)) return;
        page = 0;
        searchPage(query);
    }


    /**
     * Posts the change to the layout's queue instead of applying it at once.
     */
    private void setProgress(final boolean is) {

        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(is);
            }
        });

    }


    @SuppressLint("StaticFieldLeak")
    private void searchHint(String query) {

        // The task is subclassed in place so its result can update this fragment's views.
        new SearchHintTask() {
            @Override
            protected void onPostExecute(List<String> res) {
                super.onPostExecute(res);
                // A null list, from a failed lookup, or an empty list hides the suggestions, as
                // does a lookup that ends after the box's text was submitted.
                if (res==null|| res.size()<=0 || editText.getText().toString().equals(WebSearchFragment.this.query)) {
                    recyclerQuery.setVisibility(View.GONE);
                    return;
                }
                recyclerQuery.setVisibility(View.VISIBLE);
                queryAdapter.setList(res);
            }
        }.execute(query);
    }

    @SuppressLint("StaticFieldLeak")
    private void searchPage(String query) {

        new SearchPageTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Set at once, not posted, so scroll callbacks that follow see the search in flight.
                refreshLayout.setRefreshing(true);
            }

            @Override
            protected void onPostExecute(SearchResult result) {
                super.onPostExecute(result);
                setProgress(false);
                // On a failed search the spinner stops, the shown results stay as they were and a
                // page raised by scrolling is lowered again, so the next scroll asks for it again.
                if (result == null || result.resultList == null) {
                    if (page > 0) page--;
                    return;
                }
                // A first page replaces the shown results; later pages are appended.
                if (page == 0) resultAdapter.clearList();
                resultAdapter.setList(result.resultList);
            }
        }.execute(query);
    }


    /**
     * Reads the outer page field when doInBackground runs, not when execute is called, so the page
     * searched is the value at that moment.
     */
    private class SearchPageTask extends AsyncTask<String, Void, SearchResult> {

        @Override
        protected SearchResult doInBackground(String... query) {
            // A null query, like an extraction or I/O failure, yields null, which onPostExecute
            // treats as a failed search.
            if (query[0] == null) return null;
            try {
                // Results are requested in the device's default language.
                return SearchResult.getSearchResult(PageEngine.getService().getSearchEngineInstance(), query[0], page, Locale.getDefault().getLanguage());
            } catch (ExtractionException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns null when the lookup fails; the caller then hides the suggestion list.
     */
    public class SearchHintTask extends AsyncTask<String, Void, List<String>> {

        @Override
        protected List<String> doInBackground(String... query) {

            List<String> result = null;

            try {
                result = PageEngine.getService().getSuggestionExtractorInstance().suggestionList(query[0], Locale.getDefault().getLanguage());
                for (String r : result) {
                    Log.e("tr", "result "+r);
                }
            } catch (ExtractionException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }
    }


}
