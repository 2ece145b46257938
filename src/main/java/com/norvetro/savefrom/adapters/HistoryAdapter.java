package com.norvetro.savefrom.adapters;

import android.content.Context;

import java.util.List;

// SKELETON: to be completed by the history work
public class HistoryAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {
    public HistoryAdapter(Context context) {
    }

    public void setList(List<com.norvetro.savefrom.data.History> list) {
    }

    public void setFileListener(HistoryListener listener) {
    }

    public interface HistoryListener {
        void show(com.norvetro.savefrom.data.History history);
        void delete(com.norvetro.savefrom.data.History history);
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
