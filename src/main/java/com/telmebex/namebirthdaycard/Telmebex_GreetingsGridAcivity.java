/*
 * Hosts one grid fragment at a time in grid_container, and the two buttons swap it. The adapters
 * look up the shown fragment by that container id, so every fragment they call back must be placed
 * there through show.
 */
package com.telmebex.namebirthdaycard;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telmebex.namebirthdaycard.FragmentFol.COM_TELMEBEX_NAMEONBIRTHDAYCAKE_BirthdayCard;
import com.telmebex.namebirthdaycard.FragmentFol.FragmentOffline;

/**
 * The frame grid: one container showing the cakes (FragmentOffline) or the cards; with the
 * "online" extra it shows the online cakes instead.
 */
public class Telmebex_GreetingsGridAcivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetings_grid);
        findViewById(R.id.btn_cakes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new FragmentOffline());
            }
        });
        findViewById(R.id.btn_cards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new COM_TELMEBEX_NAMEONBIRTHDAYCAKE_BirthdayCard());
            }
        });
        // On recreation the fragment manager restores the last fragment itself, so the starting
        // one is placed only on a fresh start.
        if (savedInstanceState == null) {
            show(getIntent().getBooleanExtra("online", false) ? new Telmebex_GreetingOnlineActivity() : new FragmentOffline());
        }
    }

    void show(Fragment fragment) {
        // commitNow runs the replace at once, so the new fragment is in the container as soon as
        // show returns, and the previous one is removed.
        getSupportFragmentManager().beginTransaction().replace(R.id.grid_container, fragment).commitNow();
    }
}
