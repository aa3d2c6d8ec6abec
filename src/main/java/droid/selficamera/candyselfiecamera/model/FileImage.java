package droid.selficamera.candyselfiecamera.model;

/**
 * One image of the media store. The code reads the image's file path as mimeType and the bucket
 * name as filePath.
 */
public class FileImage {

    public String type;
    public long id;
    public String name;
    public long date;
    public String mimeType;
    public String filePath;
    public int duration;
    public long size;
    public int width;
    public int height;
    public int index;
    public boolean selected;

    public FileImage(String type, long id, String name, long date, String mimeType, String filePath,
                     int duration, long size, int width, int height, int index) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.date = date;
        this.mimeType = mimeType;
        this.filePath = filePath;
        this.duration = duration;
        this.size = size;
        this.width = width;
        this.height = height;
        this.index = index;
    }
}
