// Small working replacement for SimpleCropView (com.isseiaoki.simplecropview): crop result.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {

    void onSuccess(Bitmap cropped);

    void onError();
}
