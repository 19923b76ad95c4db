package com.ralrarex.www.kkkt.navigationItem.admins;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrarex.www.kkkt.R;

import java.util.Collections;
import java.util.List;

public class AllJumuiaAdapter extends BaseAdapter {
    Context context;
    List<JumuiaModel> jumuiaList = Collections.emptyList();
    LayoutInflater inflater;

    public AllJumuiaAdapter(Context context, List<JumuiaModel> jumuiaList) {
        this.context = context;
        this.jumuiaList = jumuiaList;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return jumuiaList.size();
    }

    @Override
    public Object getItem(int i) {
        return jumuiaList.get(i);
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
        TextView mtaa = (TextView) rootView.findViewById(R.id.txtRowDetail);
        TextView mwenyekiti = (TextView) rootView.findViewById(R.id.txtRowDetail2);

        JumuiaModel jumuiaModel = jumuiaList.get(position);

        jina.setText(String.valueOf(jumuiaModel.getJumuia_name()));
        mtaa.setText(String.valueOf(jumuiaModel.getMtaa()));
        mwenyekiti.setText(String.valueOf(jumuiaModel.getMwenyekitiName()));

        return rootView;
    }
}
