/*
 * Holds the image and name views of one card. A tap anywhere on the card becomes an
 * ItemClickListener call that carries the card's layout position.
 */
package com.ralrarex.www.kkkt.navigationItem.admins;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarex.www.kkkt.R;

public class ShopperzHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView img;
    public TextView name;
    /**
     * Set by the adapter at bind time; onClick calls it directly, so it has to be set before the
     * card can be tapped.
     */
    private ItemClickListener itemClickListener;

    public ShopperzHolder(View itemView) {
        super(itemView);
        img = (ImageView) itemView.findViewById(R.id.ivCardImage);
        name = (TextView) itemView.findViewById(R.id.tvCardName);
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The current layout position is passed on so the listener can index its own data with it.
        itemClickListener.onItemClick(v, getLayoutPosition());
    }
}
