package droid.selficamera.candyselfiecamera.magic.widget;

/**
 * Holds the change listener type of the bubble seek bar; the editor keeps such a listener but
 * implements none of its callbacks, so the listener declares none.
 */
public class BubbleSeekBar {

    /**
     * Declares no methods, so any class can implement it without overriding anything.
     */
    public interface OnBubbleSeekBarChangeListener {
    }
}
