// Stand-in for cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity: not served in the form
// the app calls (IntentBuilder). Shows the given photos one at a time: a tap on the right half goes on,
// on the left half goes back; the top line tells which one is shown. Views built in code.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import java.util.ArrayList;

/**
 * Shows one photo at a time with a position counter and moves on a tap on the left or right half,
 * rather than through the library's swipeable, zoomable pages. The index is clamped to the list
 * and kept across recreation, and onShown lets the picker preview refresh its check box.
 */
public class BGAPhotoPreviewActivity extends Activity {
    static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        public IntentBuilder previewPhoto(String photoPath) {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(photoPath);
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, photos);
            return this;
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    ArrayList<String> mPhotos;
    int mPosition;
    LinearLayout mRoot;
    private TextView mTitle;
    private ImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        if (mPhotos == null) mPhotos = new ArrayList<>();
        mPosition = savedInstanceState != null ? savedInstanceState.getInt(EXTRA_CURRENT_POSITION)
                : getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        mPosition = Math.max(0, Math.min(mPosition, mPhotos.size() - 1));
        mRoot = new LinearLayout(this);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.BLACK);
        mTitle = new TextView(this);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(0, 24, 0, 24);
        mRoot.addView(mTitle);
        mImage = new ImageView(this);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImage.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                show(mPosition + (e.getX() > v.getWidth() / 2f ? 1 : -1));
                v.performClick();
            }
            return true;
        });
        mRoot.addView(mImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(mRoot);
        show(mPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_CURRENT_POSITION, mPosition);
    }

    void show(int position) {
        if (mPhotos.isEmpty()) {
            mTitle.setText("0/0");
            return;
        }
        mPosition = Math.max(0, Math.min(position, mPhotos.size() - 1));
        mTitle.setText((mPosition + 1) + "/" + mPhotos.size());
        Glide.with(this).load(mPhotos.get(mPosition)).into(mImage);
        onShown();
    }

    /** Called after another photo is shown. */
    void onShown() {
    }
}
