// Small working replacement for SimpleCropView (com.isseiaoki.simplecropview): save result.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {

    void onSuccess(Uri outputUri);

    void onError();
}
