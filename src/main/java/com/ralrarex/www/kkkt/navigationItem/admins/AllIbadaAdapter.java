/*
 * Supplies MengineyoRowAdapter with the texts of each IbadaModel row. MengineyoRowAdapter asks
 * rowTexts for one row at a time, and a row here shows the jina first and the maelezo second, each
 * passed through String.valueOf.
 */
package com.ralrarex.www.kkkt.navigationItem.admins;

import android.content.Context;

import com.ralrarex.www.kkkt.navigationItem.userMengineyo.IbadaModel;
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.MengineyoRowAdapter;

import java.util.List;

public class AllIbadaAdapter extends MengineyoRowAdapter<IbadaModel> {

    public AllIbadaAdapter(Context context, List<IbadaModel> ibadaList) {
        super(context, ibadaList);
    }

    @Override
    protected String[] rowTexts(IbadaModel ibadaModel) {
        return new String[]{String.valueOf(ibadaModel.getJina()), String.valueOf(ibadaModel.getMaelezo())};
    }
}
