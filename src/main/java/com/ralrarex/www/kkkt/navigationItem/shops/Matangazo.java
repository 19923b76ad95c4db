/*
 * Shows a one-column list of fixed notice titles from MatangazoAdapter and offers a date picker
 * from the action bar. Choosing search reads today's date into year, month and day, then calls
 * showDialog(999), which reaches onCreateDialog; setting a date starts Matangazo again.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;

import com.ralrarex.www.kkkt.R;

import java.util.Calendar;

public class Matangazo extends AppCompatActivity {
    private RecyclerView recyclerView;
    private MatangazoAdapter adapter;

    /**
     * Filled from Calendar in the search branch just before showDialog; month is zero-based like
     * Calendar.MONTH, which is what DatePickerDialog expects.
     */
    private int year, month, day;
    private Calendar calendar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matangazo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView =(RecyclerView)findViewById(R.id.lvProductList);
        LinearLayoutManager llm = new GridLayoutManager(getApplicationContext(),2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // This second manager replaces the first, so the list ends up with one column, not two.
        LinearLayoutManager llm1 = new GridLayoutManager(getApplicationContext(),1);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm1);
        adapter = new MatangazoAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);



    }
    //creates the date picker dialog for id 999
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {

        // The framework calls this only the first time an id is shown and reuses that dialog
        // afterwards, so later searches reopen it with the date read the first time.
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picked year, month and day are not passed on; a new Matangazo is started with no
            // extras.
            startActivity(new Intent(getApplicationContext(),Matangazo.class));
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_matangazo, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch(id){
            case R.id.action_refresh:
                // Refresh is consumed here with no further action.
                return true;
            case R.id.action_search:
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                showDialog(999);
                // After break the search case falls through to super, whose result is returned.
                break;
        }


        return super.onOptionsItemSelected(item);
    }
}
