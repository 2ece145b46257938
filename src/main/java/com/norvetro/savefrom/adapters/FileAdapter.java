/*
 * Lists File objects in a RecyclerView and picks each row's layout from the file's MIME type,
 * guessed from its extension. getItemViewType maps the type to a code, onCreateViewHolder turns
 * the code into a layout and holder, and onBindViewHolder fills the holder according to its class
 * and wires taps to the FileListener. Every row also opens a delete confirmation on long press.
 * The adapter only reports the choice and leaves removing the file and its row to the listener.
 */
package com.norvetro.savefrom.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvetro.savefrom.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  private List<File> list;
  private Context context;
  private FileListener fileListener;

  public FileAdapter(Context context)
  {
    this.context = context;
    list = new ArrayList<File>();
  }

  public List<File> getList()
  {
    return list;
  }

  /**
   * Keeps the caller's list instance instead of copying it, then redraws all rows.
   */
  public void setList(List<File> list)
  {
    this.list = list;
    notifyDataSetChanged();
  }

  public FileListener getFileListener()
  {
    return fileListener;
  }

  public void setFileListener(FileListener fileListener)
  {
    this.fileListener = fileListener;
  }

  @Override
  public int getItemViewType(int position)
  {
    // The codes are video 0, audio 1, image 2 and anything else 3. Each test is a substring match
    // on the whole MIME string, and "video" is tested first. For example, "clip.MP4" gives
    // extension "mp4", then "video/mp4", and so code 0.
    try
    {
      Uri uri = Uri.fromFile(list.get(position));
      String mimeType = getMimeType(uri);

      Log.e("tr", "mimeType " + mimeType);

      if(!TextUtils.isEmpty(mimeType))
      {
        if (mimeType.contains("video"))
        {
          return 0;
        } else if (mimeType.contains("audio"))
        {
          return 1;
        } else if (mimeType.contains("image"))
        {
          return 2;
        }
      }
    } catch(Throwable th)
    {
      // Any failure here, including a bad position, falls through to code 3 instead of breaking
      // layout.
      th.printStackTrace();
    }

    // Reached for a null or empty MIME type, a type containing none of the three words, or a
    // caught error; for example, "text/plain" ends here.
    return 3;
  }

  /**
   * A content URI asks the ContentResolver for its type. Any other scheme, including the file URIs
   * built in getItemViewType, derives the type from the lowercased extension of the URI string,
   * and an unknown extension gives null.
   */
  public String getMimeType(@NonNull Uri uri) {
    String mimeType;
    if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
      ContentResolver cr = context.getContentResolver();
      mimeType = cr.getType(uri);
    } else {
      String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
      mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
          fileExtension.toLowerCase());
    }
    return mimeType;
  }

  /**
   * Type 3 reuses the video layout and holder.
   */
  @Override public
  @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    // The final else catches every code other than 0 to 2.
    if(viewType == 0)
    {
      View itemView = LayoutInflater.from(context).inflate(R.layout.item_video, viewGroup, false);
      return new VideoViewHolder(itemView);
    } else if(viewType == 1)
    {
      View itemView = LayoutInflater.from(context).inflate(R.layout.item_audio, viewGroup, false);
      return new AudioViewHolder(itemView);
    } else if(viewType == 2){
      View itemView = LayoutInflater.from(context).inflate(R.layout.item_image, viewGroup, false);
      return new ImageViewHolder(itemView);
    } else {
      View itemView = LayoutInflater.from(context).inflate(R.layout.item_video, viewGroup, false);
      return new VideoViewHolder(itemView);
    }
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    final File item = list.get(i);

    // The branch is chosen by the holder's class, not by the view type. Code-3 rows therefore take
    // the video branch and get a title, a Glide thumbnail and a showVideo tap.
    if(viewHolder instanceof AudioViewHolder)
    {
      AudioViewHolder audioViewHolder = (AudioViewHolder) viewHolder;
      audioViewHolder.textTitle.setText(item.getName());
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // Audio taps are also reported through showVideo, because FileListener declares no audio
          // method.
          fileListener.showVideo(item);
        }
      });
    } else
    if(viewHolder instanceof VideoViewHolder)
    {
      VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
      videoViewHolder.textTitle.setText(item.getName());
      Glide.with(context).load(Uri.parse("file://" + item.getAbsolutePath())).into(videoViewHolder.imageView);
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          fileListener.showVideo(item);
        }
      });
    } else
    if(viewHolder instanceof ImageViewHolder)
    {
      ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
      Glide.with(context).load(Uri.parse("file://" + item.getAbsolutePath())).into(imageViewHolder.imageView);
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          fileListener.showImage(item);
        }
      });
    }

    // This is attached for every holder type. Returning true consumes the long press, so the plain
    // tap listener does not also fire.
    viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {

        new AlertDialog.Builder(context)
            .setTitle(context.getResources().getString(R.string.delete))
            .setMessage(item.getName())
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                // fileListener is read when the button is pressed, so it must be set by then. The
                // adapter's own list is not changed here.
                fileListener.delete(item);
              }
            })
            .setNegativeButton(android.R.string.cancel, null).show();

        return true;
      }
    });
  }

  @Override public int getItemCount() {
    return list.size();
  }

  public class VideoViewHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.item_title) TextView textTitle;
    @BindView(R.id.item_image) ImageView imageView;

    public VideoViewHolder(@NonNull View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }


  }

  public class AudioViewHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.item_title) TextView textTitle;
    @BindView(R.id.item_image) ImageView imageView;

    public AudioViewHolder(@NonNull View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }


  }

  public class ImageViewHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.item_image) ImageView imageView;

    public ImageViewHolder(@NonNull View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }


  }

  /**
   * Callbacks for row taps and confirmed deletes, each receiving the row's File.
   */
  public interface FileListener
  {
    void showVideo(File file);
    void showImage(File file);
    void delete(File file);
  }
}
