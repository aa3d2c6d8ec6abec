/*
 * Plain data holder for one media item: the constructor copies each argument into the public field
 * of the same name. Every field stays public, so it can be read or changed directly.
 */
package droid.selficamera.candyselfiecamera.model;

/**
 * One image of the media store, with its file path and its bucket's name.
 */
public class FileImage {

    public String type;
    public long id;
    public String name;
    public long date;
    public String path;
    public String bucketName;
    public int duration;
    public long size;
    public int width;
    public int height;
    public int index;
    /**
     * Not among the constructor's arguments, so every new instance starts unselected.
     */
    public boolean selected;

    public FileImage(String type, long id, String name, long date, String path, String bucketName,
                     int duration, long size, int width, int height, int index) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.date = date;
        this.path = path;
        this.bucketName = bucketName;
        this.duration = duration;
        this.size = size;
        this.width = width;
        this.height = height;
        this.index = index;
    }
}
