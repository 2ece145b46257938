package com.norvetro.savefrom.adapters;

import android.content.Context;

import java.util.List;

// SKELETON: to be completed by the web search work
public class QueryAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {
    public QueryAdapter(Context context) {
    }

    public void setList(List<String> list) {
    }

    public void setFileListener(HistoryListener listener) {
    }

    public interface HistoryListener {
        void show(String link);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
