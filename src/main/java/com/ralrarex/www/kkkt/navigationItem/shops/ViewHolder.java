/*
 * Looks up a row's title, image and description views once by id when the holder is created, so
 * binding code can reuse them; an id absent from the row layout leaves that field null.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarex.www.kkkt.R;

class ViewHolder extends RecyclerView.ViewHolder{


    //vklass hii iramap views to anim
    public TextView title;

    public ImageView image;

    public TextView description;

    public ViewHolder(View convertView){
       super(convertView);
        title = (TextView)convertView.findViewById(R.id.txtTitle);
        image = (ImageView)convertView.findViewById(R.id.ivPicha);
        description =(TextView)convertView.findViewById(R.id.txtDetail);

    }

}
