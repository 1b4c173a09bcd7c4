// Stand-in for com.sl.utakephoto.manager.UTakePhoto: the library is not served. openCamera/openAlbum go
// through the system's intents (ACTION_IMAGE_CAPTURE, ACTION_GET_CONTENT image/*), received by a headless
// fragment added to the given activity; the result goes to takeSuccess (a camera picture is saved in the
// cache folder as a JPEG file Uri, an album pick is its content Uri), takeCancel or takeFailure.
// Crop and compress options are taken and not applied.
package com.sl.utakephoto.manager;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import com.sl.utakephoto.compress.CompressConfig;
import com.sl.utakephoto.crop.CropOptions;
import com.sl.utakephoto.exception.TakeException;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UTakePhoto {
    private final Activity mActivity;
    private boolean mCamera;

    private UTakePhoto(Activity activity) {
        mActivity = activity;
    }

    public static UTakePhoto with(Activity activity) {
        return new UTakePhoto(activity);
    }

    public UTakePhoto openCamera() {
        mCamera = true;
        return this;
    }

    public UTakePhoto openAlbum() {
        mCamera = false;
        return this;
    }

    /**
     * The options are ignored and the photo is never cropped in this stub, unlike the library,
     * which crops with them.
     */
    public UTakePhoto setCrop(CropOptions options) {
        return this;
    }

    /**
     * The config is ignored and nothing is compressed in this stub, unlike the library.
     */
    public UTakePhoto setCompressConfig(CompressConfig config) {
        return this;
    }

    public void build(ITakePhotoResult result) {
        TakeFragment fragment = new TakeFragment();
        fragment.mCamera = mCamera;
        fragment.mResult = result;
        mActivity.getFragmentManager().beginTransaction().add(fragment, "UTakePhoto").commitAllowingStateLoss();
    }

    /** Headless: starts the system's intent and receives its result. */
    public static class TakeFragment extends Fragment {
        boolean mCamera;
        ITakePhotoResult mResult;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mResult == null) {
                done();
                return;
            }
            Intent intent = mCamera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                mResult.takeFailure(new TakeException(mCamera ? "no camera app" : "no image picker"));
                done();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ITakePhotoResult result = mResult;
            Activity activity = getActivity();
            done();
            if (result == null) return;
            if (resultCode != Activity.RESULT_OK) {
                result.takeCancel();
                return;
            }
            List<Uri> uris = new ArrayList<>();
            if (data != null && data.getData() != null) {
                uris.add(data.getData());
            } else if (mCamera && data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                File dir = new File(activity.getCacheDir(), "utakephoto");
                dir.mkdirs();
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    uris.add(Uri.fromFile(file));
                } catch (Exception e) {
                    result.takeFailure(new TakeException(e.toString()));
                    return;
                }
            }
            if (uris.isEmpty()) {
                result.takeFailure(new TakeException("no photo returned"));
            } else {
                result.takeSuccess(uris);
            }
        }

        private void done() {
            mResult = null;
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
