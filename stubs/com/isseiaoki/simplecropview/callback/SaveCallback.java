// Small working replacement for SimpleCropView (com.isseiaoki.simplecropview): save result.
// The app passes none, so it has no members here.
package com.isseiaoki.simplecropview.callback;

public interface SaveCallback {
}
