/*
 * Adapts a list of ShopGenderModel entries to rows of the single_row_custom layout, each with the
 * gender name and an icon that Picasso loads asynchronously.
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
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class GenderCustomAdapter extends BaseAdapter {
    /**
     * The empty default is replaced by the constructor, which keeps the caller's list by
     * reference, so later changes to that list show after notifyDataSetChanged.
     */
    List<ShopGenderModel> genderList = Collections.emptyList();
    Context c;
    LayoutInflater inflater;
    public GenderCustomAdapter(Context c,List<ShopGenderModel> genderList)
    {
        this.c=c;
        this.genderList=genderList;
        inflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return genderList.size();
    }

    @Override
    public Object getItem(int position) {
        return genderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, not an id taken from the model.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new row is inflated only when none is offered.
        if (convertView ==null)
        {
            convertView=inflater.inflate(R.layout.single_row_custom,parent,false);
        }
        TextView genderName=(TextView)convertView.findViewById(R.id.tvGenderName);
        ImageView genderIcon=(ImageView) convertView.findViewById(R.id.ivGenderLogo);
        ShopGenderModel gender = genderList.get(position);
        // String.valueOf turns a null name into the text "null" instead of throwing.
        genderName.setText(String.valueOf(gender.getGender_name()));
        // The shopper placeholder is shown until the image from getGender_icon finishes loading.
        Picasso.with(c).load(gender.getGender_icon()).placeholder(R.drawable.shopper).into(genderIcon);
        return convertView;
    }
}
