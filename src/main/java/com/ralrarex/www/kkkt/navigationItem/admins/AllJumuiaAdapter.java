/*
 * Supplies MengineyoRowAdapter with three texts per JumuiaModel row: the jumuia name, the mtaa and
 * the mwenyekiti name.
 */
package com.ralrarex.www.kkkt.navigationItem.admins;

import android.content.Context;

import com.ralrarex.www.kkkt.navigationItem.userMengineyo.MengineyoRowAdapter;

import java.util.List;

public class AllJumuiaAdapter extends MengineyoRowAdapter<JumuiaModel> {

    public AllJumuiaAdapter(Context context, List<JumuiaModel> jumuiaList) {
        super(context, jumuiaList);
    }

    @Override
    protected String[] rowTexts(JumuiaModel jumuiaModel) {
        // The order of this array is the order in which MengineyoRowAdapter receives the texts for
        // the row.
        return new String[]{String.valueOf(jumuiaModel.getJumuia_name()), String.valueOf(jumuiaModel.getMtaa()),
                String.valueOf(jumuiaModel.getMwenyekitiName())};
    }
}
