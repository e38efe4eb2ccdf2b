/*
 * Activity that only inflates the activity_contacts layout as its screen; it keeps no state and
 * handles no input.
 */
package com.garvavia.numerology;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class contacts extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
    }
}
