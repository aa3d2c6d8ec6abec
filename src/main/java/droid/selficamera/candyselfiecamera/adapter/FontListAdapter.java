/*
 * Lists font asset paths, drawing each one's bare file name in its own typeface, and tracks one
 * highlighted row. bindItem colours the row at selectedPosition with the accent colour and
 * remembers its TextView. A click sends the path to the ICallBack, turns the previously remembered
 * TextView back to gray, and then highlights the clicked one. Only one TextView reference is kept,
 * so the highlight follows whichever bound view last matched selectedPosition.
 */
package droid.selficamera.candyselfiecamera.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import droid.filter.magicfilter.utils.ICallBack;
import droid.selficamera.evhm.R;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter {

    Context context;
    ICallBack callBack;

    public FontListAdapter(Context context, ArrayList<String> items, ICallBack callBack) {
        this.context = context;
        this.items = items;
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView text;
        final FontListAdapter adapter;

        /**
         * The click listener relies on the path tag and the position tag that bindItem stores on
         * the container.
         */
        public ViewHolder(final FontListAdapter adapter, final View rv) {
            super(rv);
            this.adapter = adapter;
            this.container = rv.findViewById(R.id.cont);
            this.text = (TextView) rv.findViewById(R.id.txt);
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before the selection state changes, so it receives the
                    // path while the old row is still highlighted.
                    adapter.callBack.onResult(v.getTag());
                    if (adapter.selectedText != null) {
                        adapter.selectedText.setTextColor(ContextCompat.getColor(adapter.context, R.color.graynew));
                    }
                    adapter.selectedPosition = (int) v.getTag(R.string.cancel);
                    text.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorAccent));
                    adapter.selectedText = text;
                }
            });
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View rv = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text, parent, false);
        return new ViewHolder(this, rv);
    }

    public void bindItem(ViewHolder holder, int position) {
        // the font's file name without folder and extension
        holder.text.setText(items.get(position).substring(items.get(position).lastIndexOf("/") + 1, items.get(position).lastIndexOf(".")));
        // The typeface is loaded from the app's assets on every bind, using the full asset path.
        holder.text.setTypeface(Typeface.createFromAsset(context.getAssets(), items.get(position)));
        // Re-binding restores the highlight on recycled views. A row bound at any other position
        // is reset to gray, so a reused view never keeps a stale accent colour.
        if (selectedPosition == position) {
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            selectedText = holder.text;
        } else {
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.graynew));
        }
        holder.container.setTag(items.get(position));
        holder.container.setTag(R.string.cancel, position);
    }

    private ArrayList<String> items;

    /**
     * Starts at 0, so the first font is highlighted before any tap.
     */
    int selectedPosition = 0;
    TextView selectedText;
}
