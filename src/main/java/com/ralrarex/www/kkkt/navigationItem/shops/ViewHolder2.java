/*
 * Keeps a row's image and title views, found by the ivKwaya and tvKwaya ids, and attaches the
 * row's click listener once in the constructor, so each recycled holder keeps a single listener.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarex.www.kkkt.R;

class ViewHolder2 extends RecyclerView.ViewHolder{

    //vklass hii iramap views to anim


    public TextView itemTitle;
    public ImageView itemImage;

    /**
     * The listener is bound to itemView, so a click anywhere on the row reaches it.
     */
    public ViewHolder2(View itemView) {
        super(itemView);

        itemImage = (ImageView)itemView.findViewById(R.id.ivKwaya);
        itemTitle = (TextView)itemView.findViewById(R.id.tvKwaya);

        //builds an intent for VewNews but never starts it
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),VewNews.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        });
    }
}
