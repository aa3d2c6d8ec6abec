// Small working replacement for SimpleCropView (com.isseiaoki.simplecropview): load result.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {

    void onSuccess();

    void onError();
}
