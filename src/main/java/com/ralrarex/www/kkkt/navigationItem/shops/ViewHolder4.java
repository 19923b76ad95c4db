/*
 * Holds the title view of one list row and makes a tap anywhere on the row open KwayaNews. The
 * intent carries no extras, so every row opens that screen the same way.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarex.www.kkkt.R;

/**
 * Custom viewholder for viewing all recyclerview items
 */

class ViewHolder4 extends RecyclerView.ViewHolder {
    public TextView itemTitle;
    public ImageView itemImage;


    public ViewHolder4(View itemView) {
        super(itemView);

        itemTitle = (TextView) itemView.findViewById(R.id.tvKwayaName);



        // Set once per holder, so the listener stays when RecyclerView rebinds this row to a
        // different item.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(),KwayaNews.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The application context is not an activity, so the NEW_TASK flag added above is
                // needed for this start to succeed.
                v.getContext().getApplicationContext().startActivity(intent);
            }
        });


    }
}
