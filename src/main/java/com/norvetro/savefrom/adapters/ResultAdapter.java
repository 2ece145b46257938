/*
 * Shows StreamPreviewInfo entries as rows with a title, a duration text and a thumbnail loaded by
 * the shared ImageLoader, and reports the tapped entry to a ResultListener. Entries accumulate:
 * setList appends and clearList empties, and each is followed by a full redraw.
 */
package com.norvetro.savefrom.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvetro.savefrom.R;
import com.norvetro.savefrom.engine.stream_info.StreamPreviewInfo;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder>
{
  private List<StreamPreviewInfo> list;
  private Context context;
  private ResultListener fileListener;
  private ImageLoader imageLoader;

  public ResultAdapter(Context context)
  {
    // Takes the process-wide ImageLoader instance, which must be initialised with a configuration
    // before the first row is bound or displayImage fails.
    imageLoader = ImageLoader.getInstance();
    this.context = context;
    list = new ArrayList<StreamPreviewInfo>();
  }

  public List<StreamPreviewInfo> getList()
  {
    return list;
  }

  /**
   * Adds to the current entries instead of replacing them; call clearList first to start over.
   */
  public void setList(List<StreamPreviewInfo> list)
  {
    this.list.addAll(list);
    notifyDataSetChanged();
  }

  public void clearList()
  {
    list.clear();
    notifyDataSetChanged();
  }

  public ResultListener getFileListener()
  {
    return fileListener;
  }

  public void setFileListener(ResultListener fileListener)
  {
    this.fileListener = fileListener;
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    // Rows reuse the item_video layout, so that layout must also carry the item_time id this
    // holder requires.
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_video, viewGroup, false);
    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    final StreamPreviewInfo item = list.get(position);

    holder.textTitle.setText(item.title);
    holder.textTime.setText(item.duration);
    // The loader fetches thumbnail_url in the background and puts the image into the recycled
    // ImageView.
    imageLoader.displayImage(item.thumbnail_url, holder.imageView);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The listener is read at tap time, so it must be set before the user taps a row.
        fileListener.show(item);
      }
    });
  }

  @Override public int getItemCount() {
    return list.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.item_title) TextView textTitle;
    @BindView(R.id.item_image) ImageView imageView;
    @BindView(R.id.item_time) TextView textTime;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }

  public interface ResultListener
  {
    void show(StreamPreviewInfo streamPreviewInfo);
  }
}
