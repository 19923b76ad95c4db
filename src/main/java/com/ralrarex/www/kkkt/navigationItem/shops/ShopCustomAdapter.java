/*
 * Binds ShopModel entries to single_row list rows: shop name, region, district, street and view
 * count as text, and the logo loaded with Picasso at 70 by 70 pixels. Rows are recycled through
 * convertView and rebound on every call.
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

public class ShopCustomAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<ShopModel> shopList = Collections.emptyList();
    Context c;
    /**
     * Reassigned in each getView to the current row's image view; the Picasso call in the same
     * getView reads it right after, so each row gets its own target.
     */
    private ImageView shoplogo;

    public ShopCustomAdapter(Context c, List<ShopModel> shopList){
        this.c=c;
        this.shopList = shopList;

        inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return shopList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopList.get(position);
    }



    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView==null){
            convertView = inflater.inflate(R.layout.single_row,parent,false);
        }

        TextView shopname=(TextView)convertView.findViewById(R.id.tvShopName);
        TextView shopregion=(TextView)convertView.findViewById(R.id.tvShopRegion);
        TextView shopdisrict=(TextView)convertView.findViewById(R.id.tvShopDistrict);
        TextView shoplocation=(TextView)convertView.findViewById(R.id.tvShopLocation);
        TextView shopview=(TextView)convertView.findViewById(R.id.total_view);
        shoplogo =(ImageView)convertView.findViewById(R.id.ivShopLogo);


        ShopModel shops = shopList.get(position);

        shopname.setText(String.valueOf(shops.getShop_name()));
        shopregion.setText(String.valueOf(shops.getRegion_name()));
        shopdisrict.setText(String.valueOf(shops.getDistrict_name()));
        shoplocation.setText(String.valueOf(shops.getStreet_name()));
        // String.valueOf turns a null field into the text "null", and shows getShop_view's result
        // the same way whatever its type.
        shopview.setText(String.valueOf(shops.getShop_view()));
       // shopper shows while the logo loads and absent if it fails; resize scales the decoded
       // image to 70 by 70 pixels before it is set.
       String image = shops.getShop_logo();
//pichaya shop
        Picasso.with(c)
                .load(image)
                .placeholder(R.drawable.shopper)
                .error(R.drawable.absent).resize(70,70).into(shoplogo);
        return convertView;

    }
}
