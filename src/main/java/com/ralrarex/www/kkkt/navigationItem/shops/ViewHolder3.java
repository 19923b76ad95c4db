/*
 * Keeps a row's title view, found by tvKwayaName, and makes a click anywhere on the row open
 * KwayaNews. The listener is set once in the constructor.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarex.www.kkkt.R;

class ViewHolder3 extends RecyclerView.ViewHolder{

    //vklass hii iramap views to anim


    public TextView itemTitle;
    public ImageView itemImage;

    public ViewHolder3(View itemView) {
        super(itemView);

        itemTitle = (TextView)itemView.findViewById(R.id.tvKwayaName);

        //open KwayaNews
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),KwayaNews.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent goes out through the application context, which is not an activity,
                // so the FLAG_ACTIVITY_NEW_TASK set above is needed for startActivity to work from
                // it.
                v.getContext().getApplicationContext().startActivity(intent);

            }
        });
    }
}
