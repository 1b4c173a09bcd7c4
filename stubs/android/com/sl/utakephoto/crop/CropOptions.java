// Stand-in for com.sl.utakephoto.crop.CropOptions (UTakePhoto): the library is not served. The app only
// builds the default options (Builder().create()); the stand-in takes them and does not crop.
package com.sl.utakephoto.crop;

public class CropOptions {
    public static class Builder {
        public CropOptions create() {
            return new CropOptions();
        }
    }
}
