/*
 * Shows a help screen where the user either emails a problem report or places a phone call from
 * the floating button. A submit goes through onClick, which checks the lengths of the three text
 * fields and then either shows an error dialog or builds an email intent in sendProblem. A tap on
 * the floating button checks the Android version and the phone-call permission before it calls
 * phoneCall. On newer Android versions, onRequestPermissionsResult finishes that flow and stores
 * the user's answer in PhonePreference so that the next tap can skip the prompt.
 */
package com.ralrarex.www.kkkt.navigationItem.loginRegister;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.shops.MainActivity;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener{

    String fullName;
    String email;
    String problem;
    /**
     * This is an array because Intent.EXTRA_EMAIL expects a String[] of recipients, not a single
     * string.
     */
    String[] dev_email = {"support@helpdesk.example"};

    /**
     * Holds the stored result of the last CALL_PHONE permission answer; onClick reads it together
     * with the live permission check.
     */
    private PhonePreference phonePref;
    EditText etFullName ,etEmail ,etProblem;
    Button bnSubmit;
    FloatingActionButton fab;
    /**
     * The same code is matched in onRequestPermissionsResult to recognise the answer to this
     * activity's phone permission prompt.
     */
    private static final int PHONE_PERMISSION_REQUEST_TYPE = 2323;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_help_header);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //setup the preference
        phonePref = new PhonePreference(getApplicationContext());

        if(toolbar !=null)
        {
            // The up arrow restarts MainActivity with NEW_TASK and CLEAR_TOP, so any activities
            // above it are cleared, then finishes this screen so it is not left in the back stack.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent back = new Intent(getApplicationContext(), MainActivity.class);
                    back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(back);
                    HelpActivity.this.finish();


                }
            });
        }

        // This must run after setContentView, because initViews looks up the layout's views by id.
        initViews();



    }

    public void initViews(){
        etFullName = (EditText)findViewById(R.id.etFullName);
        etEmail = (EditText)findViewById(R.id.etEmailAddress);
        etProblem = (EditText)findViewById(R.id.etProblem);
        bnSubmit = (Button)findViewById(R.id.bnSubmit);

        //add onclick listeners
        if(bnSubmit !=null)
        {
            // The activity is the single listener for both buttons, and onClick tells them apart
            // by reference.
            bnSubmit.setOnClickListener(this);
        }

        //onclick fab
        fab =(FloatingActionButton)findViewById(R.id.fabCall);
        if(fab != null){
            fab.setOnClickListener(this);

        }

    }

    /**
     * Reads the three fields when the send is made. For example, the name "Ann Lee" gives the
     * subject "Support feedback from: Ann Lee", and the reply address is appended after two blank
     * lines below the problem text.
     */
    public void sendProblem(){
        fullName = etFullName.getText().toString();
        email = etEmail.getText().toString();
        problem = etProblem.getText().toString();

        //string problem to be sent via email
        Intent helpIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        helpIntent.setType("message/rfc822");
        helpIntent.putExtra(Intent.EXTRA_EMAIL , dev_email);
        helpIntent.putExtra(Intent.EXTRA_SUBJECT ,"Support feedback from: "+ fullName );
        helpIntent.putExtra(Intent.EXTRA_TEXT ,problem + "\n"+"\n"+"Replying Email is :"+email );
        startActivity(helpIntent);

    }

    @Override
    public void onClick(View v) {

        // Minimum lengths are name 3, email 4 and problem 1. A name such as "Al" (2 characters)
        // shows the error dialog, and nothing is sent.
        if(v == bnSubmit){
            //show dialog if the parameter are not checked
            if(etFullName.length() < 3 || etEmail.length() < 4 || etProblem.length() < 1){
                //show Dialog that the entry have not been filed correctly.
                showDialogParameterError();

            }
            else{
                sendProblem();
            }
        }
        else if(v==fab)
        {
            // Before API 23 (Marshmallow), permissions are granted at install time, so the call
            // goes ahead without a runtime check.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            {
                // android versions minor from marshmallow
                phoneCall();

            }
            else{

                // Both the stored preference and the live permission state must agree before
                // calling; otherwise the request flow runs.
                if(phonePref.getPhoneAllowed() && ContextCompat.checkSelfPermission(HelpActivity.this ,Manifest.permission.CALL_PHONE ) == PackageManager.PERMISSION_GRANTED)
                {
                    phoneCall();

                }
                else{
                    phonePermission();
                }

            }
        }
    }
    private void phonePermission() {
        // A request is made only when the permission is not yet granted. The rationale toast
        // appears when the user has already denied the permission once.
        if(ContextCompat.checkSelfPermission(HelpActivity.this ,Manifest.permission.CALL_PHONE )!= PackageManager.PERMISSION_GRANTED)
        {
            if(ActivityCompat.shouldShowRequestPermissionRationale(HelpActivity.this ,Manifest.permission.CALL_PHONE ))
            {
                Toast.makeText(getApplicationContext() ,"Enable Phone call To Call" , Toast.LENGTH_SHORT).show();

            }
            ActivityCompat.requestPermissions(HelpActivity.this ,new String[]{Manifest.permission.CALL_PHONE}
                    ,PHONE_PERMISSION_REQUEST_TYPE);
        }
    }
    private void phoneCall()
    {
        final Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:0000000000"));
        startActivity(callIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantedResult)
    {
        switch(requestCode)
        {
            case PHONE_PERMISSION_REQUEST_TYPE:

                // An empty result array means the request was interrupted, so it is treated like a
                // denial.
                if(grantedResult.length> 0 && grantedResult[0]==PackageManager.PERMISSION_GRANTED)
                {
                    //phone is allowed
                    phonePref.setPhoneAllowed(true);
                    phoneCall();

                }
                else{
                    phonePref.setPhoneAllowed(false);
                    Toast.makeText(getApplicationContext() ,"You cant call, please enable phone call"
                            ,Toast.LENGTH_SHORT).show();

                }
                break;

            default:
                break;
        }
    }


    /*AlertDialogError the parameter*/

    public void showDialogParameterError()
    {
        // Creating alert Dialog with one Button
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //Setting dialog title
        builder.setTitle(R.string.text_dialog_error);

        //Setting Dialog message
        builder.setMessage(R.string.text_dialog_help_parameter);
        builder.setIcon(R.drawable.absent);

        //On pressing ok button

        builder.setNegativeButton(R.string.text_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        builder.create().show();
    }




}
