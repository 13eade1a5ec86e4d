/*
 * Binds LiveRankView's rv_rank field to the R.id.rv_rank view found under the source view, and
 * clears that field again on unbind. The one-argument constructor uses the target itself as the
 * source.
 */
package com.gallarex.heartapp.module.live.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class LiveRankView_ViewBinding implements Unbinder {
  private LiveRankView target;

  public LiveRankView_ViewBinding(LiveRankView target) {
    this(target, target);
  }

  public LiveRankView_ViewBinding(LiveRankView target, View source) {
    this.target = target;

    target.rv_rank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rv_rank'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveRankView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rank = null;
  }
}
