/*
 * Adapts a list of matangazoModel to a ListView: each row shows the model's title and details as
 * text and loads its picture with Picasso. Rows are recycled through convertView and rebound on
 * every call.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.matangazo.matangazoModel;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class NewsMatangazoAdapterMain extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * The constructor replaces this default with the caller's list reference, so later changes to
     * that list show after notifyDataSetChanged, and a null argument would make getCount throw.
     */
    List<matangazoModel> tangazoList = Collections.emptyList();
    Context c;

    public NewsMatangazoAdapterMain(Context c, List<matangazoModel> tangazoList){
        this.c=c;
        this.tangazoList = tangazoList;

        inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return tangazoList.size();
    }

    @Override
    public Object getItem(int position) {
        return tangazoList.get(position);
    }



    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so it does not follow an item if the list is
        // reordered.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is; the lookups and bindings below run on every call, so old
        // text and images are overwritten.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.single_row_matangazo_main,parent,false);
        }

        TextView title=(TextView)convertView.findViewById(R.id.txtTitle);
        TextView details=(TextView)convertView.findViewById(R.id.txtDetail);
        ImageView image=(ImageView)convertView.findViewById(R.id.ivPicha);

        matangazoModel tangazoModel = tangazoList.get(position);
        // String.valueOf turns a null title or details into the text "null" rather than throwing.
        title.setText(String.valueOf(tangazoModel.getTitle()));
        details.setText(String.valueOf(tangazoModel.getDetails()));
        // chuc shows while the picture loads and stays if the load fails.
        Picasso.with(c).load(tangazoModel.getPicha())
                .error(R.drawable.chuc)
                .placeholder(R.drawable.chuc).into(image);

        return convertView;

    }

}
