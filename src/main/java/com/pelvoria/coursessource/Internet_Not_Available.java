/*
 * Shows a no-connection screen with one of three animations, picked at random on creation.
 */
package com.pelvoria.coursessource;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Random;

public class Internet_Not_Available extends AppCompatActivity {


    LottieAnimationView animationNoNet;


    Random random=new Random();
    int randomNumber;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet__not__available);


        animationNoNet =findViewById(R.id.animation_view);


        // nextInt(3) gives 0 to 2, so randomNumber is 1, 2 or 3, and each value matches one case
        // below.
        randomNumber=random.nextInt(3)+1;


        setBackground(randomNumber);





    }

    // Set Background
    public void setBackground(int randomNumber){

        // A value outside 1 to 3 sets no animation, so the view keeps whatever the layout defines.
        switch (randomNumber)
        {

            case 1:
                animationNoNet.setAnimation(R.raw.no_net_1);
                break;
            case 2:
                animationNoNet.setAnimation(R.raw.no_net_2);
                break;
            case 3:
                animationNoNet.setAnimation(R.raw.no_net_3);
                break;
        }
    }


}
