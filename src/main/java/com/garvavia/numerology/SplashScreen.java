/*
 * Shows the splash layout for about one second on a background thread, then opens the main screen
 * and finishes itself so that back navigation skips it.
 */
package com.garvavia.numerology;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    sleep(1000);
                } catch (Exception e) {

                } finally {
                    // The launch sits in finally, so it still happens if the sleep is interrupted.
                    startActivity(new Intent(SplashScreen.this,MainActivity.class));
                    finish();
                }
            }
        };
        thread.start();
    }
}
