package com.ralrarex.www.kkkt.navigationItem.userMengineyo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrarex.www.kkkt.R;

import java.util.Collections;
import java.util.List;

public class AllKwayaAdapter extends BaseAdapter {
    Context context;
    List<KwayaModel> kwayaList = Collections.emptyList();
    LayoutInflater inflater;

    public AllKwayaAdapter(Context context, List<KwayaModel> kwayaList) {
        this.context = context;
        this.kwayaList = kwayaList;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return kwayaList.size();
    }

    @Override
    public Object getItem(int i) {
        return kwayaList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View rootView, ViewGroup viewGroup) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.single_row_mengineyo, viewGroup, false);
        }

        TextView jina = (TextView) rootView.findViewById(R.id.txtRowName);
        TextView mwenyekiti = (TextView) rootView.findViewById(R.id.txtRowDetail);
        TextView idadi = (TextView) rootView.findViewById(R.id.txtRowDetail2);

        KwayaModel kwayaModel = kwayaList.get(position);

        jina.setText(String.valueOf(kwayaModel.getJinaKwaya()));
        mwenyekiti.setText(String.valueOf(kwayaModel.getMwenyekitiName()));
        idadi.setText(String.valueOf(kwayaModel.getIdadiMember()));

        return rootView;
    }
}
