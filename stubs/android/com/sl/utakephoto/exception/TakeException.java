// Stand-in for com.sl.utakephoto.exception.TakeException (UTakePhoto): the library is not served. Given to
// ITakePhotoResult.takeFailure when no photo could be had.
package com.sl.utakephoto.exception;

public class TakeException extends Exception {
    public TakeException(String message) {
        super(message);
    }
}
