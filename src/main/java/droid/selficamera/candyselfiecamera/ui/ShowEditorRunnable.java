/*
 * Opens the soft keyboard for the text dialog's EditText, posted 300 ms after the dialog shows. It
 * is skipped once the fragment is detached.
 */
package droid.selficamera.candyselfiecamera.ui;

class ShowEditorRunnable implements Runnable {
    final CandyPhotoMagezineFrag frag;

    ShowEditorRunnable(CandyPhotoMagezineFrag frag) {
        this.frag = frag;
    }

    @Override
    public void run() {
        if (frag.getActivity() != null)
            frag.utilityMethods.showKeyboard(frag.getActivity(), frag.editText);
    }
}
