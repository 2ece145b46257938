/*
 * Shows the url of each History entry in an item_history row and routes taps to a HistoryListener.
 * setList swaps the whole list and redraws every row. The listener must be set before rows are
 * tapped, since the click handlers call it without a null check. The adapter never removes an
 * entry itself; after delete, the listener has to supply a new list, for example through setList.
 */
package com.norvetro.savefrom.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvetro.savefrom.R;
import com.norvetro.savefrom.data.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists searched links. A tap passes the entry to show; a long press asks for confirmation and
 * passes it to delete only on OK.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder>
{
  private List<History> list;
  private Context context;
  private HistoryListener fileListener;

  public HistoryAdapter(Context context)
  {
    this.context = context;
    // Starts empty so getItemCount returns 0 before the first setList.
    list = new ArrayList<History>();
  }

  public List<History> getList()
  {
    // Returns the live list, so edits made through it change what is shown only after a notify.
    return list;
  }

  public void setList(List<History> list)
  {
    // The list is kept as given, not copied; the caller's later changes to it surface on the next
    // notify.
    this.list = list;
    notifyDataSetChanged();
  }

  public void setFileListener(HistoryListener fileListener)
  {
    this.fileListener = fileListener;
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_history, viewGroup, false);
    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    // Captured by both listeners; rebinding a recycled holder installs new listeners that replace
    // the ones for its previous entry.
    final History item = list.get(position);

    holder.textTitle.setText(item.getUrl());
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        fileListener.show(item);
      }
    });

    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {

        new AlertDialog.Builder(context)
            .setTitle(context.getResources().getString(R.string.delete_history))
            .setMessage(item.getUrl())
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                fileListener.delete(item);
              }
            })
            .setNegativeButton(android.R.string.cancel, null).show();

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
      }
    });
  }

  @Override public int getItemCount() {
    return list.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.item_title) TextView textTitle;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }


  }

  public interface HistoryListener
  {
    void show(History history);
    void delete(History history);
  }
}
