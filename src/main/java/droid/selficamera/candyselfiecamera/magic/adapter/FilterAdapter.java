/*
 * Builds each row in code, with no layout file: a vertical LinearLayout holding a square swatch
 * with a one-line name under it, both 64 dp wide. selectedPosition is the only selection state.
 * setSelectedPosition rebinds every row so both the old and the new choice repaint, and the click
 * listener calls it before it tells the listener. Rows read filters by position, so the array
 * order decides both names and swatch hues.
 */
package droid.selficamera.candyselfiecamera.magic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import droid.filter.magicfilter.filter.helper.MagicFilterType;
import droid.selficamera.candyselfiecamera.magic.helper.FilterTypeHelper;
import droid.selficamera.candyselfiecamera.utility.AppUtilityMethods;
import droid.selficamera.evhm.R;

/**
 * Lists the filters as a colour swatch over the filter's name; the selected one has an accent
 * background. A tap selects the filter and reports it, also when it was already selected, since
 * the listener decides what a repeated choice means.
 */
public class FilterAdapter extends RecyclerView.Adapter {

    public interface onFilterChangeListener {
        /**
         * Gets the chosen type together with its index in the filters array.
         */
        void onFilterChanged(MagicFilterType type, int position);
    }

    public boolean popupMode;
    private final Context context;
    private final MagicFilterType[] filters;
    /**
     * Starts at 0, so the first filter shows as selected before any tap; an index outside the
     * array marks no row.
     */
    private int selectedPosition = 0;
    private onFilterChangeListener filterChangeListener;

    public FilterAdapter(Context context, MagicFilterType[] filters) {
        this.context = context;
        this.filters = filters;
    }

    public void setOnFilterChangeListener(onFilterChangeListener listener) {
        this.filterChangeListener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // notifyDataSetChanged rebinds all rows, not only the two whose look changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        TextView filterName;

        ViewHolder(LinearLayout root, ImageView thumbImage, TextView filterName) {
            super(root);
            this.thumbImage = thumbImage;
            this.filterName = filterName;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppUtilityMethods utilityMethods = AppUtilityMethods.getInstance();
        // The 64 dp swatch and 4 dp padding are turned into pixels by dpToPx.
        int size = utilityMethods.dpToPx(context, 64f);
        int padding = utilityMethods.dpToPx(context, 4f);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams are set here because this root is the item view itself.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView thumbImage = new ImageView(context);
        root.addView(thumbImage, new LinearLayout.LayoutParams(size, size));

        TextView filterName = new TextView(context);
        filterName.setGravity(Gravity.CENTER);
        filterName.setSingleLine(true);
        filterName.setTextSize(12f);
        // The name box is as wide as the swatch and holds a single line.
        root.addView(filterName, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));

        final ViewHolder holder = new ViewHolder(root, thumbImage, filterName);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than kept from creation, since the holder is reused for
                // other rows.
                int position = holder.getAdapterPosition();
                // The adapter gives NO_POSITION when the row has no current place in the data, and
                // the tap is then dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The selection is updated before the listener runs.
                setSelectedPosition(position);
                if (filterChangeListener != null) {
                    filterChangeListener.onFilterChanged(filters[position], position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        MagicFilterType type = filters[position];
        // The colour depends on the position as well as the type.
        holder.thumbImage.setBackgroundColor(swatchColor(type, position));
        holder.filterName.setText(FilterTypeHelper.getFilterName(type));
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // look of its last row.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent1));
            holder.filterName.setTextColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.filterName.setTextColor(Color.GRAY);
        }
    }

    // grey for no filter, a hue spread over the list for the others
    private int swatchColor(MagicFilterType type, int position) {
        if (type == MagicFilterType.NONE) {
            return Color.LTGRAY;
        }
        // Hues spread evenly over the array; with 20 filters, position 5 gets 5 * 360 / 20 = 90
        // degrees, with saturation 0.45 and value 0.9 fixed.
        return Color.HSVToColor(new float[]{position * 360f / filters.length, 0.45f, 0.9f});
    }
}
