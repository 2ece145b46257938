/*
 * Shows one content result as a header row followed by one row per visible format.
 * setContentResult stores the result, trims or restores its visible url list through initUrls, and
 * redraws. Position 0 is always the header, and position i shows entry i-1 of the visible list.
 * The header shows duration, description, type label, thumbnail and the total number of formats,
 * and tapping it toggles the visible list. Tapping a format row opens a download dialog for that
 * format through DialogHelper with the registered OnDownloadListener.
 */
package com.norvetro.savefrom.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norvetro.base.ContentResult;
import com.norvetro.base.HeaderContent;
import com.norvetro.base.UrlContent;
import com.norvetro.base.Utils;
import com.norvetro.base.classes.OnDownloadListener;
import com.norvetro.savefrom.DialogHelper;
import com.norvetro.savefrom.R;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setContentResult is called; initUrls rewrites its visible url list, so the
     * caller's object changes as well.
     */
    private ContentResult contentResult;
    /**
     * Read when a row is tapped, so setting it after rows are bound still takes effect.
     */
    private OnDownloadListener downloadListener;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ContentResult getContentResult() {
        return contentResult;
    }

    /**
     * initUrls runs before the redraw so getItemCount and the bound rows use the updated list; for
     * example, a result whose visible list already holds five entries is cut to its first two
     * formats.
     */
    public void setContentResult(ContentResult contentResult) {
        this.contentResult = contentResult;
        initUrls();
        notifyDataSetChanged();
    }

    public ContentAdapter(Context context) {
        this.context = context;
    }

    public OnDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(OnDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // Type 0 comes only from position 0 in getItemViewType; every other type gets a format
        // row.
        if (viewType == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.content_header, parent, false);
            return new ViewHolderHeader(v);
        }

        v = LayoutInflater.from(context).inflate(R.layout.content_url, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, final int i) {
        if (holders instanceof ViewHolderHeader) {
            final ViewHolderHeader holder = (ViewHolderHeader) holders;
            // Full span makes the header cover every column of the staggered grid, at the fixed
            // header_height.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) context.getResources().getDimension(R.dimen.header_height));
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);

            HeaderContent headerContent = contentResult.getHeaderContent();
            holder.textLabel.setText(contentResult.getType());
            holder.textDuration.setText(headerContent.getDuration());
            holder.textTitle.setText(headerContent.getDescription());
            // Display options come from Utils.getImageOptions with the no_downloads drawable; a
            // failed load centers the image inside the view, and a successful one crops it to
            // fill.
            imageLoader.displayImage(headerContent.getImage(), holder.imageView, Utils.getImageOptions(R.drawable.no_downloads), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Cropping applies only when a non-empty image uri was loaded.
                    if (!TextUtils.isEmpty(s))
                        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            holder.textTitle.setTypeface(Utils.getFont(context, "pt_sans.ttf"));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the header calls initUrls again, which switches between all formats
                    // and the first two.
                    initUrls();
                    notifyDataSetChanged();
                }
            });

            // Counts every format in getUrlContents, not only the visible ones, so the number
            // stays the same when the list is toggled.
            holder.textCount.setText(context.getString(R.string.found, contentResult.getUrlContents().size()));

            // A visible list of more than two entries is expanded, so it gets the "less" icon;
            // a shortened one gets the "more" icon.
            if (contentResult.getUrlList().size() > 2) {
                holder.imageExpand.setImageResource(R.drawable.ic_expand_less_black_24dp);
            } else {
                holder.imageExpand.setImageResource(R.drawable.ic_expand_more_black_24dp);
            }
        } else {
            ViewHolder holder = (ViewHolder) holders;
            // Because position 0 is the header, position 2, for example, shows the second visible
            // format.
            final UrlContent urlContent = contentResult.getUrlList().get(i - 1);

            holder.textQuality.setText(urlContent.getQuality());
            holder.textType.setText(urlContent.getType());
            holder.textType.setTypeface(Utils.getFont(context, "pt_sans.ttf"));
            holder.textQuality.setTypeface(Utils.getFont(context, "pt_sans.ttf"));
            // The audio icon is shown only for formats marked as having no sound.
            if (urlContent.isNoSound()) {
                holder.imageAudio.setVisibility(View.VISIBLE);
            } else {
                holder.imageAudio.setVisibility(View.GONE);
            }
            // A format with an empty file gets the unselected background with black text and icon,
            // and one with a file gets the selected background with white ones; both branches set
            // every color, so a recycled row never keeps the other state.
            if (TextUtils.isEmpty(urlContent.getFile())) {
                int color = context.getResources().getColor(R.color.colorBlack);
                holder.imageAudio.setColorFilter(color);
                holder.itemView.setBackgroundResource(R.drawable.back_unselect);
                holder.textQuality.setTextColor(color);
                holder.textType.setTextColor(color);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.back_select);
                int color = context.getResources().getColor(R.color.colorWhite);
                holder.textQuality.setTextColor(color);
                holder.textType.setTextColor(color);
                holder.imageAudio.setColorFilter(color);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog receives the tapped format, the header description as its title
                    // text and the result's url.
                    DialogHelper.showViewDownloadDialog(context, downloadListener, urlContent, contentResult.getHeaderContent().getDescription(), contentResult.getUrl());
                }
            });
        }

    }

    /**
     * Toggles the visible list. When it holds more than two entries, it becomes the first two of
     * getUrlContents; otherwise it becomes the full getUrlContents list. With five formats the
     * visible count goes 5, then 2, then 5; with two or fewer formats the list stays complete on
     * every call.
     */
    private void initUrls() {
        int size = contentResult.getUrlList().size();

        List<UrlContent> temp = new ArrayList<>();
        if (size > 2) {
            for (UrlContent urlContent : contentResult.getUrlContents()) {
                temp.add(urlContent);
                if (temp.size() == 2) {
                    break;
                }
            }
            contentResult.setUrlList(temp);
        } else {
            contentResult.setUrlList(contentResult.getUrlContents());
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the header; with no result set the count is 0, so binding never reads
        // a null result.
        return contentResult == null ? 0 : contentResult.getUrlList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 only for the header position, and onCreateViewHolder relies on this mapping.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    /**
     * Header row holder, whose fields are filled by its view binding class during
     * ButterKnife.bind.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.item_image)
        ImageView imageView;
        @BindView(R.id.item_duration)
        TextView textDuration;
        @BindView(R.id.item_title)
        TextView textTitle;
        @BindView(R.id.item_label)
        TextView textLabel;
        @BindView(R.id.item_count)
        TextView textCount;
        @BindView(R.id.item_expand)
        ImageView imageExpand;

        public ViewHolderHeader(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for the format rows at positions 1 and onward.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_type)
        TextView textType;
        @BindView(R.id.item_audio)
        ImageView imageAudio;
        @BindView(R.id.item_quality)
        TextView textQuality;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
