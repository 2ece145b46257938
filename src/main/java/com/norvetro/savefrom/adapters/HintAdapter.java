/*
 * Shows a list of Hint items as image-only rows and reports the tapped row's Hint to a
 * HintListener. setList swaps in the caller's list and redraws every row. Each bind sets the image
 * from the hint's resource id and attaches a fresh click listener.
 */
package com.norvetro.savefrom.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvetro.savefrom.R;
import com.norvetro.savefrom.data.Hint;

import java.util.ArrayList;
import java.util.List;

public class HintAdapter extends RecyclerView.Adapter<HintAdapter.ViewHolder>
{
  private List<Hint> list;
  private Context context;
  /**
   * The listener is read when a row is tapped, not when it is bound, so setting it later still
   * reaches rows already shown.
   */
  private HintListener fileListener;

  public HintAdapter(Context context)
  {
    this.context = context;
    list = new ArrayList<Hint>();
  }

  public List<Hint> getList()
  {
    return list;
  }

  public void setList(List<Hint> list)
  {
    this.list = list;
    notifyDataSetChanged();
  }

  public HintListener getFileListener()
  {
    return fileListener;
  }

  public void setFileListener(HintListener fileListener)
  {
    this.fileListener = fileListener;
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_hint, viewGroup, false);
    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    final Hint item = list.get(position);

    // getImage is passed straight to setImageResource, so its value must be a drawable resource
    // id.
    holder.imageView.setImageResource(item.getImage());
    // The click listener is replaced on each bind, so a recycled holder reports its current item.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        fileListener.show(item);
      }
    });
  }

  @Override public int getItemCount() {
    return list.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.item_image) ImageView imageView;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }


  }

  public interface HintListener
  {
    void show(Hint hint);
  }
}
