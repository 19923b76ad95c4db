/*
 * A RecyclerView adapter that shows a fixed built-in list of titles, one per row of the
 * kwaya_single_row layout. Each row's ViewHolder3 gets the title at its position.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarex.www.kkkt.R;

public class KwayaAdapter extends RecyclerView.Adapter<ViewHolder3> {

    /**
     * This array's length sets the row count, so its six entries give positions 0 to 5.
     */
    private String[] titles={"KWAYA YA VIJANA","KWAYA YA WAMAMA","KWAYA YA WATOTO ","KWAYA YA UPENDO","KWAYA YA MITUME","KWAYA YA KIJITONYAMA"};
    private String[] details={"Item one details","Item two details","Item three details","Item four details","Item file details","Item six details","Item seven details"};
    private int[] images={R.drawable.waumin,R.drawable.waumin,R.drawable.waumin,R.drawable.waumin,R.drawable.waumin,R.drawable.waumin,R.drawable.waumin,R.drawable.waumin};

    private Context c;
    private final LayoutInflater inflater;
    public KwayaAdapter(Context context){
        c=context;
        inflater=(LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public ViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.kwaya_single_row,null);
        return new ViewHolder3(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder3 holder, int i) {
        // Only the title is bound, so i must stay below titles.length; getItemCount guarantees
        // that.
        holder.itemTitle.setText(titles[i]);

    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
