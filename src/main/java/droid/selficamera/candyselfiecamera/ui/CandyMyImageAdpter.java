/*
 * Adapts a list of image file paths to grid cells. Each cell shows a 128-pixel square thumbnail,
 * decoded from its file every time the cell is bound. Inflated cells keep their child views in a
 * ViewHolder stored as the view's tag, so recycled cells skip the view lookups.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import droid.selficamera.evhm.R;

import java.util.ArrayList;

public class CandyMyImageAdpter extends BaseAdapter {

    LayoutInflater inflater;
    /**
     * The constructor replaces this list. Every element must be a String, or getPath and getView
     * throw ClassCastException.
     */
    ArrayList items = new ArrayList();
    final int imageSize = 128;
    Context context;

    public CandyMyImageAdpter(Context context, ArrayList items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
    }

    public String getPath(int position) {
        return (String) items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getPath(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.custom_gallery_grid, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        String imagePath = (String) items.get(position);
        // decodeFile reads the whole image on each bind, and extractThumbnail then scales and
        // centre-crops it to imageSize by imageSize.
        final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        try {
            holder.imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(bitmap, imageSize, imageSize));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }
}
