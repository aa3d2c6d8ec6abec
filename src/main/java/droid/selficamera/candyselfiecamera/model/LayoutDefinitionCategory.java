/*
 * Serializable pairing of a name with its list of layouts, both filled by the constructor.
 */
package droid.selficamera.candyselfiecamera.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named group of layouts.
 */
public class LayoutDefinitionCategory implements Serializable {

    public String name;
    /**
     * Serialized with the category, so each layout in it must serialize too.
     */
    public ArrayList<LayoutDefinition> layoutDefinitions;

    public LayoutDefinitionCategory(String name, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.name = name;
        this.layoutDefinitions = layoutDefinitions;
    }
}
