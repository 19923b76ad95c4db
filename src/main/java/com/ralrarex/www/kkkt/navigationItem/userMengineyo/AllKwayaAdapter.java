/*
 * Fills each row with the KwayaModel's getJinaKwaya, getMwenyekitiName and getIdadiMember values,
 * which MengineyoRowAdapter puts into the name, first detail and second detail views in that
 * order.
 */
package com.ralrarex.www.kkkt.navigationItem.userMengineyo;

import android.content.Context;

import java.util.List;

public class AllKwayaAdapter extends MengineyoRowAdapter<KwayaModel> {

    public AllKwayaAdapter(Context context, List<KwayaModel> kwayaList) {
        super(context, kwayaList);
    }

    @Override
    protected String[] rowTexts(KwayaModel kwayaModel) {
        // String.valueOf turns each value into text, so a null object reference shows as the text
        // "null".
        return new String[]{String.valueOf(kwayaModel.getJinaKwaya()), String.valueOf(kwayaModel.getMwenyekitiName()),
                String.valueOf(kwayaModel.getIdadiMember())};
    }
}
