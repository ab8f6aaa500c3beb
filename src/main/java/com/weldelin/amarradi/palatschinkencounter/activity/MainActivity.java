/*
 * The app's start: shows the countdown list and opens the pancake store. The reminder
 * notification opens it with show_countdowns, which brings the list back into view.
 */
package com.weldelin.amarradi.palatschinkencounter.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.weldelin.amarradi.palatschinkencounter.data.PancakeStore;

import unnamed.CountdownFragment;

public class MainActivity extends AppCompatActivity {
    public PancakeStore pancakeStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pancakeStore = new PancakeStore(this);
        Fragment countdowns = getSupportFragmentManager().findFragmentByTag("countdowns");
        if (countdowns == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CountdownFragment(), "countdowns").commitNow();
        } else if (getIntent().getBooleanExtra("show_countdowns", false)) {
            getSupportFragmentManager().beginTransaction().show(countdowns).commitNow();
        }
    }
}
