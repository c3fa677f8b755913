/*
 * The button's intent carries no extras, so the grid opens with the bundled cakes rather than the
 * online ones.
 */
package com.telmebex.namebirthdaycard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The start screen: its one button opens the frame grid.
 */
public class Telmebex_StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start screen is not finished, so it stays beneath the grid.
                startActivity(new Intent(Telmebex_StartActivity.this, Telmebex_GreetingsGridAcivity.class));
            }
        });
    }
}
