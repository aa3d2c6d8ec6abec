/*
 * Serializable root that bundles both category lists into one object, so they are written and read
 * together.
 */
package droid.selficamera.candyselfiecamera.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Everything SaveSerializableFile stores: the layout categories and the sticker categories.
 */
public class LayoutDefMain implements Serializable {

    public ArrayList<LayoutDefinitionCategory> categories;
    /**
     * Holds sticker categories, despite the field's name.
     */
    public ArrayList<StickerCategory> definitions;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories, ArrayList<StickerCategory> definitions) {
        this.categories = categories;
        this.definitions = definitions;
    }
}
