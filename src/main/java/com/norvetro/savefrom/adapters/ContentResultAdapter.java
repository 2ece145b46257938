/*
 * Feeds a RecyclerView with ContentResult entries, one row per entry, and each row shows either a
 * loading card or a nested grid. An entry with status below 3 shows the card, with its type text
 * and a pulsing progress image tinted by status. Any other entry gets a fresh ContentAdapter in a
 * two-column staggered grid, handed the current download listener. Rows read the results list when
 * they are bound, so each mutator calls notifyDataSetChanged after changing it.
 */
package com.norvetro.savefrom.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvetro.base.ContentResult;
import com.norvetro.base.classes.OnDownloadListener;
import com.norvetro.savefrom.R;

import java.util.ArrayList;
import java.util.List;

public class ContentResultAdapter extends RecyclerView.Adapter<ContentResultAdapter.ViewHolder>
{
  private List<ContentResult> results;
  private Context context;
  private OnDownloadListener downloadListener;

  /**
   * Returns the live list, not a copy, so edits made through it appear only after the adapter is
   * notified.
   */
  public List<ContentResult> getResults() {
    return results;
  }

  /**
   * Appends the given entries to those already held instead of replacing them; call clear first to
   * replace the contents.
   */
  public void setResults(List<ContentResult> results) {
    this.results.addAll(results);
    notifyDataSetChanged();
  }

  public ContentResultAdapter(Context context)
  {
    this.context = context;
    results = new ArrayList<ContentResult>();
  }

  public void addContent(ContentResult contentResult)
  {
    results.add(contentResult);
    notifyDataSetChanged();
  }

  public void clear()
  {
    results.clear();
    notifyDataSetChanged();
  }

  /**
   * The listener is only handed to a nested ContentAdapter when a grid row is bound, so rows
   * already bound keep the listener they received then.
   */
  public void setDownloadListener(OnDownloadListener downloadListener) {
    this.downloadListener = downloadListener;
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_content_result, viewGroup, false);
    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
    ContentResult contentResult = results.get(i);

    // For example, status 0, 1 or 2 shows the card in that status's colour and status 3 or above
    // shows the grid. A negative status also takes the card branch and gets the default colour.
    if(contentResult.getStatus() < 3)
    {
      viewHolder.startAnimation();
      viewHolder.recyclerView.setVisibility(View.GONE);
      viewHolder.cardView.setVisibility(View.VISIBLE);
      viewHolder.textType.setText(contentResult.getType());
      viewHolder.textType.setTextColor(getColorStatus(contentResult.getStatus()));
      viewHolder.imageProgress.setColorFilter(getColorStatus(contentResult.getStatus()));
    } else {
      viewHolder.recyclerView.setVisibility(View.VISIBLE);
      viewHolder.cardView.setVisibility(View.GONE);
      // A new inner adapter is built on every bind, so the grid always shows the bound entry and
      // the listener held at that moment.
      ContentAdapter adapter = new ContentAdapter(context);
      adapter.setDownloadListener(downloadListener);
      adapter.setContentResult(contentResult);
      viewHolder.recyclerView.setAdapter(adapter);
    }
  }

  // Status codes: 0 start, 1 parse, 2 failure, anything else empty
  private int getColorStatus(int status)
  {
    switch (status)
    {
      case 0:
        return context.getResources().getColor(R.color.colorStart);

      case 1:
        return context.getResources().getColor(R.color.colorParse);

      case 2:
        return context.getResources().getColor(R.color.colorFailure);

      default:
        return context.getResources().getColor(R.color.colorEmpty);
    }
  }

  @Override public int getItemCount() {
    return results.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder
  {
    @BindView(R.id.item_recycler) RecyclerView recyclerView;
    @BindView(R.id.card_load) CardView cardView;
    @BindView(R.id.image_progress) ImageView imageProgress;
    @BindView(R.id.item_type) TextView textType;

    private AnimatorSet scaleDown;
    private AnimatorSet scaleUp;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
      // Each holder's nested RecyclerView gets its layout manager once here, because it cannot lay
      // out items without one, and recycled holders keep it.
      recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * Both axes animate together from from to to over 1000 ms, so the image scales uniformly. The
     * set is returned without being started.
     */
    public AnimatorSet getAnimator(ImageView imageView, float from, float to)
    {
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", from, to);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", from, to);
      scaleX.setDuration(1000);
      scaleY.setDuration(1000);
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.play(scaleX).with(scaleY);
      return animatorSet;
    }

    /**
     * One cycle scales from 1 down to 0.95 over one second and then back up over the next, so it
     * repeats every two seconds while alpha animations alternate toward 0.7 and full opacity. Each
     * set's end listener starts the other set, so the loop continues until stopAnimation.
     */
    public void startAnimation()
    {
      scaleDown = getAnimator(imageProgress, 1f, 0.95f);
      scaleUp = getAnimator(imageProgress, 0.95f, 1f);

      scaleDown.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          imageProgress.animate().alphaBy(0.7f).alpha(1f).setDuration(1000).start();
          scaleUp.start();
        }
      });

      scaleUp.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          imageProgress.animate().alphaBy(1f).alpha(0.7f).setDuration(1000).start();
          scaleDown.start();
        }
      });

      imageProgress.animate().alphaBy(1f).alpha(0.7f).setDuration(1000).start();
      scaleDown.start();
    }

    /**
     * Call this only after startAnimation on the same holder, because both sets are null until
     * then.
     */
    public void stopAnimation()
    {
      // Cancelling ends a set, so the listeners that start the other half go first.
      scaleDown.removeAllListeners();
      scaleUp.removeAllListeners();
      scaleDown.cancel();
      scaleUp.cancel();

    }
  }
}
