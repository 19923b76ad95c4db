/*
 * Binds a list of matangazoModel items into rows of title, description and picture. A tap on any
 * of these three views writes the item's five fields into the "tangazoData" shared preferences and
 * starts VewNews. Those preferences are the handoff between screens: ViewImageActivity reads the
 * same keys. Each new tap overwrites the previous item, so only the most recently tapped item is
 * stored.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.matangazo.matangazoModel;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class newsAdapter extends RecyclerView.Adapter<ViewHolder> {

    Context c;
    /**
     * Replaced by the constructor's list. The adapter keeps that list, not a copy of it.
     */
    List<matangazoModel> tangazoList = Collections.emptyList();
    LayoutInflater inflater;

    public newsAdapter(Context context, List<matangazoModel> theList) {
        this.c = context;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tangazoList = theList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing null as the parent inflates the row without the RecyclerView's layout params
        // applied to its root.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_matangazo_main, null);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // Declared final so that the three click listeners below can capture this position's item.
        final matangazoModel tangazoModel = tangazoList.get(i);
        // String.valueOf turns a null title or details into the text "null" instead of throwing.
        holder.title.setText(String.valueOf(tangazoModel.getTitle()));
        holder.description.setText(String.valueOf(tangazoModel.getDetails()));



        // Picasso shows the placeholder until the download completes, then sets the bitmap on the
        // recycled image view.
        Picasso.with(c)
                .load(tangazoModel.getPicha())
                .placeholder(R.drawable.chuc)
                .into(holder.image);



        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // All five keys are written on every tap, so the reading screen never mixes fields
                // from two different items.
                SharedPreferences sharedPreferences = v.getContext().getSharedPreferences("tangazoData",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                 editor.putString("tangazoTitle",tangazoModel.getTitle());
                editor.putString("tangazoDate",tangazoModel.getDate());
                editor.putString("tangazoLink",tangazoModel.getLink());
                editor.putString("tangazoImage",tangazoModel.getPicha());
                editor.putString("tangazoDetails",tangazoModel.getDetails());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the activity started next already sees the new values.
                editor.apply();

                Intent intent = new Intent(v.getContext(),VewNews.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Starting from the application context requires the NEW_TASK flag set above.
                v.getContext().getApplicationContext().startActivity(intent);

            }

        });

        // Same handoff as the image tap, plus error-level log lines of the stored values.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = v.getContext().getSharedPreferences("tangazoData",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("tangazoTitle",tangazoModel.getTitle());
                editor.putString("tangazoDate",tangazoModel.getDate());
                editor.putString("tangazoLink",tangazoModel.getLink());
                editor.putString("tangazoImage",tangazoModel.getPicha());
                editor.putString("tangazoDetails",tangazoModel.getDetails());
                Log.e("title",tangazoModel.getTitle());
                Log.e("tangazoLin",tangazoModel.getLink());
                Log.e("tangazoImage",tangazoModel.getDetails() + tangazoModel.getDate());
                editor.apply();

                Intent intent = new Intent(v.getContext(),VewNews.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().getApplicationContext().startActivity(intent);

            }

        });
        // Identical to the title handler, so a tap on any of the three views opens the same item.
        holder.description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences = v.getContext().getSharedPreferences("tangazoData",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("tangazoTitle",tangazoModel.getTitle());
                editor.putString("tangazoDate",tangazoModel.getDate());
                editor.putString("tangazoLink",tangazoModel.getLink());
                editor.putString("tangazoImage",tangazoModel.getPicha());
                editor.putString("tangazoDetails",tangazoModel.getDetails());
                Log.e("title",tangazoModel.getTitle());
                Log.e("tangazoLin",tangazoModel.getLink());
                Log.e("tangazoImage",tangazoModel.getDetails() + tangazoModel.getDate());
                editor.apply();

                Intent intent = new Intent(v.getContext(),VewNews.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().getApplicationContext().startActivity(intent);

            }

        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so changes to that list show after a notify
        // call.
        return tangazoList.size();
    }
}
