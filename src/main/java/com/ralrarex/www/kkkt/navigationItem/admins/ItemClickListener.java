/*
 * Callback that AdminAdapter installs on each card holder to react to a tap at a given position.
 */
package com.ralrarex.www.kkkt.navigationItem.admins;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
}
