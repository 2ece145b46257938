/*
 * Shows a list of strings as rows, each row's string in its title view, and passes the tapped
 * row's string to the QueryListener given to setFileListener. The list starts empty, and setList
 * swaps the whole list and redraws every row.
 */
package com.norvetro.savefrom.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvetro.savefrom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists search suggestions; tapping a row passes its text to the listener.
 */
public class QueryAdapter extends RecyclerView.Adapter<QueryAdapter.ViewHolder>
{
  /**
   * Held by reference, not copied. Setting it to null makes getItemCount throw on the next layout.
   */
  private List<String> list;
  private Context context;
  private QueryListener fileListener;

  public QueryAdapter(Context context)
  {
    this.context = context;
    list = new ArrayList<String>();
  }

  /**
   * Replaces the shown suggestions with the given list.
   */
  public void setList(List<String> list)
  {
    // Without the notify call, RecyclerView keeps the old item count and may ask for positions the
    // new list lacks.
    this.list = list;
    notifyDataSetChanged();
  }

  public void setFileListener(QueryListener fileListener)
  {
    this.fileListener = fileListener;
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    // The parent is passed so the row gets its layout params, but attachToRoot is false because
    // RecyclerView attaches rows itself.
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_query, viewGroup, false);
    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    // Final so the click listener below can capture it. Each bind sets a fresh listener, so a
    // recycled holder reports its current string, not the one from its earlier position.
    final String item = list.get(position);

    holder.textTitle.setText(item);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The listener must be set before any row is tapped.
        fileListener.show(item);
      }
    });
  }

  @Override public int getItemCount() {
    return list.size();
  }

  /**
   * A non-static inner class, so each holder keeps a reference to its adapter.
   */
  public class ViewHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.item_title) TextView textTitle;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);

      // Fills textTitle through the generated binding, which throws when the row layout has no
      // item_title.
      ButterKnife.bind(this, itemView);
    }
  }

  public interface QueryListener
  {
    void show(String link);
  }
}
