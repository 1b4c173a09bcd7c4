// Stand-in for com.youth.banner (1.4 loader.ImageLoader): not served in the form the app calls (only
// the 2.x API, without this class, is published). The app's MyLoader extends it and draws each
// banner page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
