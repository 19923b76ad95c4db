/*
 * Binds the admin cards. Each position gets the icon and label at the same index of the two
 * arrays, plus a click listener on its holder that starts the screen for that position. Tapping 0
 * opens AllMatangazoActivity, 1 opens AllRatibaTypeActivity and 2 opens ManageMengineyoActivity,
 * all started from the context given to the constructor.
 */
package com.ralrarex.www.kkkt.navigationItem.admins;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.matangazo.AllMatangazoActivity;
import com.ralrarex.www.kkkt.navigationItem.ratiba.AllRatibaTypeActivity;

public class AdminAdapter extends RecyclerView.Adapter<ShopperzHolder> {
    /**
     * Used to start activities; AdminActivity passes itself, so no new-task flag is needed.
     */
    final Context c;
    int[] shopperzLogo;
    String[] shopperzName;
    /**
     * Holds the intent chosen by the latest tap and is reused across taps.
     */
    private Intent i;


    public AdminAdapter(Context ctx, int[] shopperzLogo, String[] shopperzName) {
        this.c = ctx;
        this.shopperzLogo = shopperzLogo;
        this.shopperzName = shopperzName;
    }

    @Override
    public ShopperzHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.admin_card_layout, null);
        return new ShopperzHolder(v);
    }

    @Override
    public void onBindViewHolder(ShopperzHolder holder, final int position) {
        holder.img.setImageResource(shopperzLogo[position]);
        holder.name.setText(shopperzName[position]);
        // A new listener is set on every bind. The switch reads the position given to onItemClick,
        // which shadows the bound position of the same name.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                switch (position) {
                    case 0:
                        i = new Intent(c, AllMatangazoActivity.class);
                        break;
                    case 1:
                        i = new Intent(c, AllRatibaTypeActivity.class);
                        break;
                    case 2:
                        i = new Intent(c, ManageMengineyoActivity.class);

                    default:
                        break;
                }
                c.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the name array alone.
        return shopperzName.length;
    }
}
