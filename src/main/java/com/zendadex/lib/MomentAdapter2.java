/*
 * Feeds a RecyclerView the images held in the caller's list, adding a trailing add cell until 9
 * are picked. Each cell is a FrameLayout built in code, with an image and a mark text over it.
 * Every bind reconfigures both, because a recycled cell can switch between the add role and a
 * photo role. Clicks only signal: the add cell sends message 1 to the handler, and a delete
 * removes the entry from the shared list and then sends message 2. The adapter calls no notify
 * method itself.
 */
package com.zendadex.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The photo grid of a new moment: one cell per picked image (URI string) with a delete mark, and
 * an add cell while fewer than 9 are picked. The add cell posts what=1 to the handler; a delete
 * posts what=2 after the list changed.
 */
public class MomentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MAX = 9;
    private final Context context;
    private final ArrayList<String> images;
    private final Activity activity;
    private final Handler handler;

    public MomentAdapter2(Context context, ArrayList<String> images, Activity activity, Handler handler) {
        this.context = context;
        this.images = images;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        // With 4 images there are 5 cells, the last being the add cell. At 9 or more the count
        // stays 9, so there is no add cell and any image past the ninth is not shown.
        return images.size() < MAX ? images.size() + 1 : MAX;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cell height is a third of the parent's width, e.g. 360 px for a 1080 px parent. Before
        // the parent is laid out its width is 0, and the cell falls back to matching the parent.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        cell.setPadding(6, 6, 6, 6);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView mark = new TextView(context);
        mark.setGravity(Gravity.CENTER);
        cell.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract. The
        // bind finds the children by index (0 image, 1 mark), so the add order above must stay.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        ImageView image = (ImageView) cell.getChildAt(0);
        TextView mark = (TextView) cell.getChildAt(1);
        // Any position at or past the list size is the add cell; it can only be the last one,
        // since the count adds at most one past the images.
        if (position >= images.size()) {
            // Drops a picture left behind when this cell last showed a photo.
            image.setImageDrawable(null);
            image.setBackgroundColor(Color.parseColor("#EEEEEE"));
            mark.setText("+");
            mark.setTextSize(32);
            mark.setTextColor(Color.GRAY);
            mark.setBackgroundColor(Color.TRANSPARENT);
            // Restores the mark to full size, because a photo bind shrinks it to a 64 px corner
            // badge.
            mark.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            cell.setOnClickListener(v -> handler.sendEmptyMessage(1));
            // setOnClickListener makes a view clickable even for a null listener, so clickable is
            // turned off afterwards; otherwise the full-size mark would take taps meant for the
            // cell.
            mark.setOnClickListener(null);
            mark.setClickable(false);
            return;
        }
        // Photo cells drop any add-cell listener, so tapping the picture itself does nothing.
        cell.setOnClickListener(null);
        image.setBackgroundColor(Color.TRANSPARENT);
        // Glide is scoped to the activity when one is given, otherwise to the context.
        Glide.with(activity != null ? activity : context).load(Uri.parse(images.get(position))).into(image);
        mark.setText("×");
        mark.setTextSize(18);
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(Color.parseColor("#99000000"));
        mark.setLayoutParams(new FrameLayout.LayoutParams(64, 64, Gravity.TOP | Gravity.END));
        mark.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, because earlier
            // deletions shift the rows. A holder no longer in the adapter gives -1 (NO_POSITION),
            // which the range check ignores.
            int at = holder.getAdapterPosition();
            if (at >= 0 && at < images.size()) {
                images.remove(at);
                handler.sendEmptyMessage(2);
            }
        });
    }
}
