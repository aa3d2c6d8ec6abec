/*
 * Caches a grid cell's child views and is kept as the cell's tag.
 */
package droid.selficamera.candyselfiecamera.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView imageView;
    TextView title;
}
