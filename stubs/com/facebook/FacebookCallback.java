// Stand-in for the Facebook FacebookCallback: success, cancel and error callbacks.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
