/*
 * Shows the ratibaModel list passed in by AllRatibaActivity in a ListView, with the group, date
 * and event of each entry in one row. It keeps the caller's list by reference, so changes to that
 * list appear after notifyDataSetChanged.
 */
package com.ralrarex.www.kkkt.navigationItem.ratiba;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrarex.www.kkkt.R;

import java.util.Collections;
import java.util.List;

public class AllRatibaAdapter extends BaseAdapter {
    Context context;
    List<ratibaModel> ratibaList = Collections.emptyList();
    LayoutInflater inflater;


    public AllRatibaAdapter(Context context, List<ratibaModel> ratibaList) {
        this.context = context;
        this.ratibaList = ratibaList;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ratibaList.size();
    }

    @Override
    public Object getItem(int i) {
        return ratibaList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they shift when entries are removed.
        return i;
    }

    @Override
    public View getView(int position, View rootView, ViewGroup viewGroup) {
        // Reuses the row view the ListView offers and inflates a new row only when there is none.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.single_row_ratiba_all, viewGroup, false);
        }

        TextView txtKundi = (TextView) rootView.findViewById(R.id.txtRatibaKundi);
        TextView tarehe = (TextView) rootView.findViewById(R.id.txtRatibaTarehe);

        TextView tukio = (TextView) rootView.findViewById(R.id.txtRatibaTukio);

        ratibaModel ratibaMod = ratibaList.get(position);

        // String.valueOf shows a null field as the text null instead of throwing.
        txtKundi.setText(String.valueOf(ratibaMod.getKundi()));
        tarehe.setText(String.valueOf(ratibaMod.getTareheRatiba()));

        tukio.setText(String.valueOf(ratibaMod.getTukio()));

        return rootView;
    }
}
