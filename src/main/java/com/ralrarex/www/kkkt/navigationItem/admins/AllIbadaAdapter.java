package com.ralrarex.www.kkkt.navigationItem.admins;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.IbadaModel;

import java.util.Collections;
import java.util.List;

public class AllIbadaAdapter extends BaseAdapter {
    Context context;
    List<IbadaModel> ibadaList = Collections.emptyList();
    LayoutInflater inflater;

    public AllIbadaAdapter(Context context, List<IbadaModel> ibadaList) {
        this.context = context;
        this.ibadaList = ibadaList;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ibadaList.size();
    }

    @Override
    public Object getItem(int i) {
        return ibadaList.get(i);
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
        TextView maelezo = (TextView) rootView.findViewById(R.id.txtRowDetail);

        IbadaModel ibadaModel = ibadaList.get(position);

        jina.setText(String.valueOf(ibadaModel.getJina()));
        maelezo.setText(String.valueOf(ibadaModel.getMaelezo()));

        return rootView;
    }
}
