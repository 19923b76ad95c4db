/*
 * Shows the admin home screen as a two-column grid of three cards. The labels and icons are built
 * here and handed to AdminAdapter, which maps a tap on card 0, 1 or 2 to its management screen.
 * The exit menu item clears the stored session and returns to the login screen.
 */
package com.ralrarex.www.kkkt.navigationItem.admins;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.LoginActivity;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.PreferenceManager;

public class AdminActivity extends AppCompatActivity{
    private PreferenceManager preferenceManager;
    protected void onCreate(Bundle savedInstanceState) {
       // Order matters: AdminAdapter opens a screen by position, so indexes 0, 1 and 2 must stay
       // aligned with the cases in its switch.
       String[] shopWenjiName = new String[]{"MANAGE MATANGAZO ", "MANAGE RATIBA", "MENGINEYO"};
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Created here so the exit item can clear the session later.
        preferenceManager=new PreferenceManager(getApplicationContext());
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabrate);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        RecyclerView rv = (RecyclerView) findViewById(R.id.recycler_view);
        // Two vertical columns: the three cards fill one full row and half of a second.
        rv.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        rv.setHasFixedSize(true);
        rv.setItemAnimator(new DefaultItemAnimator());
        // The icon array must be at least as long as the name array. The adapter counts items by
        // names and indexes icons with the same position.
        AdminAdapter ca = new AdminAdapter(AdminActivity.this, new int[]{R.drawable.chuc,
                R.drawable.chuc, R.drawable.chuc}, shopWenjiName);
        rv.setAdapter(ca);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.profile_admin, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.action_exit){
            preferenceManager.clearSession();
            // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back from login cannot
            // reopen this screen.
            startActivity(new Intent(this,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
