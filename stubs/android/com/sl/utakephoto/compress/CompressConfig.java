// Stand-in for com.sl.utakephoto.compress.CompressConfig (UTakePhoto): the library is not served. The app
// only builds the default config (Builder().create()) and compresses later with Luban itself; the
// stand-in takes it and returns the photo as taken.
package com.sl.utakephoto.compress;

public class CompressConfig {
    public static class Builder {
        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}
