/*
 * Binds StadiumModelInfo rows and a matching list of price strings into RecyclerView cells,
 * inflated from cellLayout, and loads each picture through Glide. Both setters call
 * notifyDataSetChanged. The row count comes from mode alone, so prices needs at least as many
 * entries as mode whenever a bind runs. Taps travel from Holder to the TagsItemDelegate with the
 * cell's layout position.
 */
package com.calvotra.basketball;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvotra.basketball.mode.StadiumModelInfo;

import java.util.List;

/**
 * Cards of stadiums: picture, name and the price at the same index of prices. A null list shows nothing.
 */
public class StadiumInfoAdapter extends RecyclerView.Adapter<StadiumInfoAdapter.Holder> {
    private List<StadiumModelInfo> mode;
    private List<String> prices;
    private TagsItemDelegate clickListener;
    /**
     * Package-visible and read only in onCreateViewHolder, so a subclass can set another layout in
     * its constructor before any cell exists. In a layout without an address id, findViewById
     * gives null and the address step is skipped.
     */
    int cellLayout = R.layout.stadium_info_cell;

    public void setMode(List<StadiumModelInfo> mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public List<StadiumModelInfo> getMode() {
        return mode;
    }

    public void setPrices(List<String> prices) {
        this.prices = prices;
        notifyDataSetChanged();
    }

    public void setClickListener(TagsItemDelegate clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(cellLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StadiumModelInfo stadium = mode.get(position);
        holder.name.setText(stadium.getStadiumName());
        // Example: a price entry "80" is shown as "80元/场".
        holder.price.setText(prices.get(position) + "元/场");
        if (holder.address != null) {
            holder.address.setText(stadium.getAddress());
        }
        // The picture field wins. The first entry of stadiumImages is used only when picture is
        // null. With neither, no load is started for this cell.
        String url = stadium.getPicture();
        if (url == null && stadium.getStadiumImages() != null && stadium.getStadiumImages().size() != 0) {
            url = stadium.getStadiumImages().get(0).getUrl();
        }
        if (url != null) {
            Glide.with(holder.picture.getContext()).load(url).into(holder.picture);
        }
    }

    @Override
    public int getItemCount() {
        return mode != null ? mode.size() : 0;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView picture;
        TextView name;
        TextView price;
        TextView address;

        Holder(View cell) {
            super(cell);
            picture = (ImageView) cell.findViewById(R.id.picture);
            name = (TextView) cell.findViewById(R.id.name);
            price = (TextView) cell.findViewById(R.id.price);
            address = (TextView) cell.findViewById(R.id.address);
            cell.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v, getLayoutPosition());
            }
        }
    }
}
