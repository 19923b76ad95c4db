/*
 * Feeds a RecyclerView with fixed notice titles: each row inflates kwaya_single_row, is held by a
 * ViewHolder4 and gets only its title text from titles.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarex.www.kkkt.R;

public class MatangazoAdapter extends RecyclerView.Adapter<ViewHolder4>{
    private Context c;
    //creating array
    private String[] titles = new String[]{"RATIBA YA NENO /MAHUBIRI ","ZAMU ZA WAZEE WA KANISA","RATIBA YA SEMINA","RATIBA YA SEMINA","MASOMO YA WIKI","RAIIBA YA USAFI"};
    private String[] details = new String[]{"Item one details", "Item two details", "Item three details", "Item four details", "Item file details", "Item six details", "Item seven details"};
    private int[] images = new int[]{
            R.drawable.waumin,
            R.drawable.waumin,
            R.drawable.waumin,
            R.drawable.waumin,
            R.drawable.waumin,
            R.drawable.waumin,
            R.drawable.waumin,
            R.drawable.waumin
    };
    private final LayoutInflater inflater;

    public MatangazoAdapter(Context context) {
        this.c =context;
        inflater = (LayoutInflater)this.c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public ViewHolder4 onCreateViewHolder(ViewGroup parent,int viewType) {
        // With a null root, the row layout's own layout_width and layout_height are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.kwaya_single_row,null);
        return new ViewHolder4(v);
    }


    /**
     * Only the title is set here; the holder's other views keep what the row layout gives them.
     */
    @Override
    public void onBindViewHolder(ViewHolder4 holder,  int position) {
        //binding is inseting texts,images an so forth to the views
        //this function is called as you scroll through the list
        holder.itemTitle.setText(titles[position]);

    }

    @Override
    public int getItemCount() {
        // The row count comes from titles alone, which has six entries, so six rows show and
        // position stays within titles.
        return titles.length;
    }



}
