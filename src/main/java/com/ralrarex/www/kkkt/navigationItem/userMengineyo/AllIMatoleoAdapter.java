package com.ralrarex.www.kkkt.navigationItem.userMengineyo;

import android.content.Context;

import com.ralrarex.www.kkkt.navigationItem.admins.AllIbadaAdapter;

import java.util.List;

/**
 * Matoleo rows are IbadaModel rows (jina and maelezo), so they are shown as AllIbadaAdapter shows them.
 */
public class AllIMatoleoAdapter extends AllIbadaAdapter {

    public AllIMatoleoAdapter(Context context, List<IbadaModel> matoleoList) {
        super(context, matoleoList);
    }
}
