package droid.selficamera.candyselfiecamera.model;

import java.util.ArrayList;

/**
 * A media store bucket (folder) with its images; coverPath is the path of the image shown for it.
 */
public class GalleryBucket {

    public String name;
    public String coverPath;
    /**
     * images and count are not set by the constructor; images stays null until it is filled.
     */
    public ArrayList images;
    public int count;

    public GalleryBucket(String name, String coverPath) {
        this.name = name;
        this.coverPath = coverPath;
    }
}
