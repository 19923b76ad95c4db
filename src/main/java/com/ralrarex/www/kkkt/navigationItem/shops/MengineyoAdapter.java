/*
 * Three parallel arrays, indexed by adapter position, give each card its title, image and target
 * screen, so they must keep the same length and order; getItemCount counts titles only. Each bind
 * sets a listener on the holder that opens the screen of the tapped position through the stored
 * context.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.admins.ItemClickListener;
import com.ralrarex.www.kkkt.navigationItem.admins.ShopperzHolder;
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.AllIbadaActivity;
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.AllMatoleoActivity;
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.UserJumuiaActivity;

/**
 * The four cards of MengineyoActivity; a card opens the list at the same position in screens.
 */
public class MengineyoAdapter extends RecyclerView.Adapter<ShopperzHolder> {
    private final Context c;
    /**
     * Position 0 is Ibada, 1 Matoleo, 2 Jumuia and 3 Kwaya; images and screens follow the same
     * order.
     */
    private String[] titles = {"Ibada", "Matoleo", "Jumuia", "Kwaya"};
    private int[] images = {R.drawable.waumin, R.drawable.waumin, R.drawable.waumin, R.drawable.waumin};
    /**
     * A new card needs one entry at the same index in each of the three arrays, or binding or
     * tapping that card indexes past the end of a shorter array.
     */
    private Class<?>[] screens = {AllIbadaActivity.class, AllMatoleoActivity.class,
            UserJumuiaActivity.class, KwayaListActivity.class};

    public MengineyoAdapter(Context context) {
        this.c = context;
    }

    @Override
    public ShopperzHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_card_layout, parent, false);
        return new ShopperzHolder(v);
    }

    @Override
    public void onBindViewHolder(ShopperzHolder holder, int position) {
        holder.img.setImageResource(images[position]);
        holder.name.setText(titles[position]);
        // The listener is replaced on each bind because holders are recycled. Its position
        // parameter shadows the bind position and comes from the holder's layout position at tap
        // time.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent i = new Intent(c, screens[position]);
                // MengineyoActivity hands over the application context, which is not an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }
}
