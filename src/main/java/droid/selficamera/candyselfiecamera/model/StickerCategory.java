/*
 * Serializable group of stickers identified by id, the element type of LayoutDefMain.definitions.
 */
package droid.selficamera.candyselfiecamera.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named group of stickers with its icon resource.
 */
public class StickerCategory implements Serializable {

    public int id;
    public String name;
    public ArrayList<Sticker> stickers;
    /**
     * A drawable resource id, kept as an int so it serializes with the category.
     */
    public int iconRes;

    public StickerCategory(int id, String name, ArrayList<Sticker> stickers, int iconRes) {
        this.id = id;
        this.name = name;
        this.stickers = stickers;
        this.iconRes = iconRes;
    }
}
