package droid.selficamera.candyselfiecamera.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * One image slot of a layout, in design units, and the image an editor shows in it.
 */
public class Frame implements Serializable {

    public float posX;
    public float posY;
    public float frameWidth;
    public float frameHeight;
    public boolean locked;
    /**
     * The frame's mask: "drawable://<id>" or a file path; null for a plain rectangle.
     */
    public String source;

    /**
     * Path of the image shown in the frame, set by bindView.
     */
    public String imageSource;
    /**
     * These transient fields are not serialized, so after a frame is read back they are null until
     * bindView and a new decode set them.
     */
    public transient ImageView targetView;
    public transient Bitmap fullBitmap;
    public transient Bitmap bitmap;
    public int offsetX;
    public int offsetY;
    /**
     * True once fullBitmap holds a committed edit, so edits start from it instead of the file.
     */
    public boolean enabled;

    public Frame(float posX, float posY, float frameWidth, float frameHeight, boolean locked, String source) {
        this.posX = posX;
        this.posY = posY;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.locked = locked;
        this.source = source;
    }

    /**
     * Keeps the image path and the view that shows it.
     */
    public void bindView(String path, ImageView imageView) {
        this.imageSource = path;
        this.targetView = imageView;
    }

    /**
     * Decodes the frame's mask from source.
     */
    public Bitmap loadBitmap(Resources resources) {
        // source must not be null here: a plain-rectangle frame must not reach this call.
        if (source.startsWith(LayoutDefinition.DRAWABLE_PREFIX)) {
            return BitmapFactory.decodeResource(resources, LayoutDefinition.drawableId(source));
        }
        // Anything else is read as a file path; decodeFile returns null when it can't decode the
        // file.
        return BitmapFactory.decodeFile(source);
    }
}
