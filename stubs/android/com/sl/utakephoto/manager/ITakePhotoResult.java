// Stand-in for com.sl.utakephoto.manager.ITakePhotoResult (UTakePhoto): the library is not served. Java,
// so the app's nullable and non-null Kotlin overrides both compile.
package com.sl.utakephoto.manager;

import android.net.Uri;
import com.sl.utakephoto.exception.TakeException;
import java.util.List;

public interface ITakePhotoResult {
    void takeSuccess(List<Uri> uriList);

    void takeFailure(TakeException ex);

    void takeCancel();
}
