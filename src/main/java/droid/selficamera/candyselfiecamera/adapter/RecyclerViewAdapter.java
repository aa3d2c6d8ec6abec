/*
 * Shows a list of images given as drawable resource ids and passes taps to an optional
 * OnItemClickListener. Each ItemHolder listens for clicks on its whole row and looks up the
 * adapter's current listener when a click happens. A listener set after the rows exist therefore
 * still receives their clicks.
 */
package droid.selficamera.candyselfiecamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import droid.selficamera.evhm.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter
{
    private OnItemClickListener itemClickListener;
    private LayoutInflater inflater;
    /**
     * Must hold Integer resource ids: bindItem casts each element to Integer.
     */
    private List items;

    public RecyclerViewAdapter(Context context, List items)
    {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((RecyclerViewAdapter.ItemHolder) holder, position);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView imageView;
        private RecyclerViewAdapter adapter;
        public ItemHolder(View itemView, RecyclerViewAdapter adapter)
        {
            super(itemView);
            itemView.setOnClickListener(this);
            this.adapter = adapter;
            imageView = (ImageView) itemView.findViewById(R.id.item_name);
        }
        public void setImage(Integer resId)
        {
            this.imageView.setImageResource(resId);
        }
        @Override
        public void onClick(View v)
        {
            OnItemClickListener listener = adapter.getOnItemClickListener();
            if (listener != null)
            {
                // getAdapterPosition can return RecyclerView.NO_POSITION (−1) while the adapter
                // has pending changes, so listeners should check for it.
                listener.onItemClick(this, getAdapterPosition());
            }
        }
    }

    /**
     * Passing null stops taps from being reported. onClick checks for null before calling the
     * listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.itemClickListener = onItemClickListener;
    }

    public ItemHolder inflateItemHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.layout_item, parent, false);
        return new ItemHolder(view, this);
    }

    public void bindItem(ItemHolder holder, int position)
    {
        holder.setImage((Integer) items.get(position));
    }

    public interface OnItemClickListener
    {
        public void onItemClick(ItemHolder item, int position);
    }

    public OnItemClickListener getOnItemClickListener()
    {
        return itemClickListener;
    }
}
