package com.ralrarex.www.kkkt.navigationItem.shops;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralrarex.www.kkkt.R;

/**
 * Shows MengineyoAdapter items in a two-column grid. The toolbar's up button returns to
 * MainActivity.
 */
public class MengineyoActivity extends AppCompatActivity {

    //instances
    private MengineyoAdapter adapter;
    RecyclerView recyclerView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_megineyo);
        recyclerView = (RecyclerView)findViewById(R.id.recv);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_others);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(toolbar!=null)
        {
            //navigate to back () when navigation button is clicked
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //if set, and the activity being started is already running in the current task,
                    //then instead of launching a new instance of that activity, all of the other activities on top of it will be closed
                    //and this Intent will be delivered to the (now on top) old activity as a new Intent.
                    Intent back = new Intent(getApplicationContext(), MainActivity.class);
                    // If MainActivity is already in the task, the screens above it are closed and
                    // it is reused. finish() also closes this screen.
                    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(back);
                    finish();
                }
            });
        }


        //Linear layout manager
        LinearLayoutManager llm = new GridLayoutManager(getApplicationContext(),2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // This replaces the manager above. Both are two-column vertical grids, so the result is
        // the same.
        LinearLayoutManager llm1 = new GridLayoutManager(getApplicationContext(),2);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm1);
        adapter = new MengineyoAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);
    }

}
