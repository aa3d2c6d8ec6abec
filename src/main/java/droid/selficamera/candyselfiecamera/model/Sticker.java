/*
 * Serializable description of one sticker that can also display its image through the image loader
 * LayoutDefinition initialises on demand.
 */
package droid.selficamera.candyselfiecamera.model;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * One sticker image ("drawable://<id>" or another Universal Image Loader address).
 */
public class Sticker implements Serializable {

    public int id;
    public int categoryId;
    public String categoryName;
    public String imageUrl;

    public Sticker(int id, int categoryId, String categoryName, String imageUrl) {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.imageUrl = imageUrl;
    }

    /**
     * Universal Image Loader loads asynchronously, so the image may appear after this returns.
     */
    public void loadInto(ImageView imageView, Context context) {
        LayoutDefinition.imageLoader(context).displayImage(imageUrl, imageView);
    }
}
