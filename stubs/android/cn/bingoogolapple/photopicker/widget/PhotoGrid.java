// Stand-in for cn.bingoogolapple.photopicker (BGA photo picker): not served in the form the app calls
// (IntentBuilder, getSelectedPhotos, onNinePhotoItemExchanged are missing from the served 1.1.9).
// Shared part of the two nine-photo layouts: square thumbnail cells, three to a row, loaded by Glide.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import java.util.ArrayList;

abstract class PhotoGrid extends ViewGroup {
    static final int COLUMNS = 3;
    ArrayList<String> mData = new ArrayList<>();

    PhotoGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rebuilds the cells from mData. */
    abstract void rebuild();

    ImageView thumbnail(String path) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setBackgroundColor(0xFFE0E0E0);
        Glide.with(getContext()).load(path).into(iv);
        return iv;
    }

    int gap() {
        return (int) (4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (300 * getResources().getDisplayMetrics().density);
        }
        int cell = Math.max(0, (width - gap() * (COLUMNS - 1)) / COLUMNS);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int rows = (count + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int x = (i % COLUMNS) * (size + gap());
            int y = (i / COLUMNS) * (size + gap());
            child.layout(x, y, x + size, y + size);
        }
    }
}
