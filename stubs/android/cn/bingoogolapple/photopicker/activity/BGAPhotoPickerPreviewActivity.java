// Stand-in for cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity: not served in the
// form the app calls (IntentBuilder, getSelectedPhotos). Shows the photos like BGAPhotoPreviewActivity
// with a check box per photo (at most maxChooseCount checked); "完成" or Back returns the checked ones,
// in their order, as the result.
package cn.bingoogolapple.photopicker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import java.util.ArrayList;

/**
 * Adds a choose check box and a done button under the parent preview. Checking is refused once the
 * max count is reached, and both done and Back finish with RESULT_OK and the checked photos in
 * display order. The isFromTakePhoto value is stored but never read here.
 */
public class BGAPhotoPickerPreviewActivity extends BGAPhotoPreviewActivity {
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            mIntent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            mIntent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    private ArrayList<String> mSelected;
    private CheckBox mCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSelected = savedInstanceState != null ? savedInstanceState.getStringArrayList(EXTRA_SELECTED_PHOTOS)
                : getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (mSelected == null) mSelected = new ArrayList<>();
        final int max = getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);
        super.onCreate(savedInstanceState);
        mCheck = new CheckBox(this);
        LinearLayout bar = new LinearLayout(this);
        mCheck.setText("选择");
        mCheck.setTextColor(Color.WHITE);
        mCheck.setOnClickListener(v -> {
            if (mPhotos.isEmpty()) return;
            String photo = mPhotos.get(mPosition);
            if (!mCheck.isChecked()) {
                mSelected.remove(photo);
            } else if (mSelected.size() < max) {
                mSelected.add(photo);
            } else {
                mCheck.setChecked(false);
            }
        });
        bar.addView(mCheck, new LinearLayout.LayoutParams(0, -2, 1f));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finish());
        bar.addView(done);
        mRoot.addView(bar);
        onShown();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(EXTRA_SELECTED_PHOTOS, mSelected);
    }

    @Override
    void onShown() {
        if (mCheck != null && !mPhotos.isEmpty()) mCheck.setChecked(mSelected.contains(mPhotos.get(mPosition)));
    }

    @Override
    public void finish() {
        ArrayList<String> kept = new ArrayList<>();
        for (String photo : mPhotos) {
            if (mSelected.contains(photo)) kept.add(photo);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, kept));
        super.finish();
    }
}
