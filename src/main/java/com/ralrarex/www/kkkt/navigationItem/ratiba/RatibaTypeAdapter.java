/*
 * Supplies MengineyoRowAdapter with two texts per ratibaModel row, the ratiba name first and then
 * its description.
 */
package com.ralrarex.www.kkkt.navigationItem.ratiba;

import android.content.Context;

import com.ralrarex.www.kkkt.navigationItem.userMengineyo.MengineyoRowAdapter;

import java.util.List;

public class RatibaTypeAdapter extends MengineyoRowAdapter<ratibaModel> {

    public RatibaTypeAdapter(Context context, List<ratibaModel> ratibaList) {
        super(context, ratibaList);
    }

    @Override
    protected String[] rowTexts(ratibaModel ratibaMod) {
        return new String[]{String.valueOf(ratibaMod.getJinaRatiba()), String.valueOf(ratibaMod.getRatibaDesc())};
    }
}
