package com.netease.nim.uikit.business.recent.qmui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe of the rows of a list. A row whose holder has actions can be swiped in the direction the
 * callback gives; the actions are drawn behind it. A full swipe of a row with one action (when
 * swipeDeleteIfOnlyOneAction) is reported as onSwiped; with several actions, as a click on the
 * first one. The row is then drawn back in place: the caller removes it once the action is done.
 */
public class QMUIRVItemSwipeAction {

    public static final int SWIPE_NONE = 0;
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 2;

    private final boolean swipeDeleteIfOnlyOneAction;
    private final Callback callback;

    public QMUIRVItemSwipeAction(boolean swipeDeleteIfOnlyOneAction, Callback callback) {
        this.swipeDeleteIfOnlyOneAction = swipeDeleteIfOnlyOneAction;
        this.callback = callback;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, 0) {
            @Override
            public int getSwipeDirs(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh) {
                int dir = callback.getSwipeDirection(rv, vh);
                return dir == SWIPE_LEFT ? ItemTouchHelper.LEFT : dir == SWIPE_RIGHT ? ItemTouchHelper.RIGHT : 0;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh,
                                  @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder vh, int direction) {
                int position = vh.getAdapterPosition();
                QMUISwipeViewHolder holder = (QMUISwipeViewHolder) vh;
                if (holder.mSwipeActions.size() == 1 && swipeDeleteIfOnlyOneAction) {
                    callback.onSwiped(vh, direction == ItemTouchHelper.LEFT ? SWIPE_LEFT : SWIPE_RIGHT);
                } else if (holder.hasAction()) {
                    callback.onClickAction(QMUIRVItemSwipeAction.this, vh, holder.mSwipeActions.get(0));
                }
                if (recyclerView.getAdapter() != null && position != RecyclerView.NO_POSITION) {
                    recyclerView.getAdapter().notifyItemChanged(position);
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (dX != 0 && vh instanceof QMUISwipeViewHolder && ((QMUISwipeViewHolder) vh).hasAction()) {
                    QMUISwipeAction action = ((QMUISwipeViewHolder) vh).mSwipeActions.get(0);
                    View row = vh.itemView;
                    Rect area = dX < 0
                            ? new Rect((int) (row.getRight() + dX), row.getTop(), row.getRight(), row.getBottom())
                            : new Rect(row.getLeft(), row.getTop(), (int) (row.getLeft() + dX), row.getBottom());
                    paint.setColor(action.backgroundColor);
                    c.drawRect(area, paint);
                    if (action.text != null) {
                        paint.setColor(action.textColor);
                        paint.setTextSize(action.textSize > 0 ? action.textSize : 40);
                        float textWidth = paint.measureText(action.text);
                        float x = dX < 0 ? row.getRight() - action.paddingStartEnd - textWidth
                                : row.getLeft() + action.paddingStartEnd;
                        float y = row.getTop() + (row.getHeight() - paint.ascent() - paint.descent()) / 2f;
                        c.drawText(action.text, x, y, paint);
                    }
                }
                super.onChildDraw(c, rv, vh, dX, dY, actionState, isCurrentlyActive);
            }
        }).attachToRecyclerView(recyclerView);
    }

    public abstract static class Callback {

        /**
         * SWIPE_LEFT, SWIPE_RIGHT or SWIPE_NONE for this row.
         */
        public abstract int getSwipeDirection(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public void onClickAction(QMUIRVItemSwipeAction swipeAction, RecyclerView.ViewHolder selected, QMUISwipeAction action) {
        }
    }
}
