package com.bellavan.store.api;

/**
 * Receives the data of a successful backend answer.
 */
public interface ResultListenner {
    void onFinish(Object data);
}
