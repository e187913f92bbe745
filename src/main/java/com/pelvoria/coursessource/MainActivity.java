/*
 * Splash screen that shows a randomly chosen background and starts the push notification library.
 * After two seconds it moves to the category screen or the no-connection screen, depending on
 * connectivity, and finishes itself.
 */
package com.pelvoria.coursessource;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.onesignal.OneSignal;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    ////DECLARATION OF VARIABLES
    ConstraintLayout splashLayout;
    Random random=new Random();
    int randomNumber;


    //////START OF APPLICATION
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /////MAIN ACTIVITY LAYOUT
        setContentView(R.layout.activity_main);
        
        
        /// ONE SIGNAL
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        ////// SPLASH LAYOUT
        splashLayout=findViewById(R.id.cc);


        ////// RANDOM NUMBER SPLASH LAYOUT
        randomNumber=random.nextInt(7)+1;
        setBackground(randomNumber);



        ////// WAIT SEC AND GO TO MAIN LAYOUT CHECK INTERNET
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                if (!isOnline(MainActivity.this))
                {
                    Intent i = new Intent(MainActivity.this,Internet_Not_Available.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    // Finishing removes the splash from the back stack, so Back does not return to
                    // it.
                    MainActivity.this.finish();
                }
                else {
                    Intent i = new Intent(MainActivity.this,Basic_Categorie.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    MainActivity.this.finish();
                }


            }
        },2000);

    }

    
    
    // Set Background
    public void setBackground(int randomNumber){

        // Values with no case leave the layout's own background on splashLayout.
        switch (randomNumber)
        {

            case 1:
                splashLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.splash_back_1));
                break;
            case 2:
                splashLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.splash_back_2));
                break;
            case 3:
                splashLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.splash_back_3));
                break;
            case 4:
                splashLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.splash_back_4));
                break;
            case 5:
                splashLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.splash_back_5));
                break;
            case 6:
                splashLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.splash_back_6));
                break;
        }
    }
    ///// END VOID SET BACKGROUND



    //// STARTING OF CHECK INTERNET CONNECTION FUNCTION

    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();      // get active network info
        // No active network gives null and therefore false. A network that is still connecting
        // counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    //// CHECK INTERNET CONNECTION FUNCTION END



}
