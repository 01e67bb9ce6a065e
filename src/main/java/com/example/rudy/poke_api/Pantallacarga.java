package com.example.rudy.poke_api;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class Pantallacarga extends AppCompatActivity {
    Pantallacarga thisActivity;
    Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pantallacarga);

        thisActivity = this;

        // run() fires on the Timer thread, not the UI thread.
        TimerTask mi_primer_timertask = new TimerTask() {
            @Override
            public void run() {
                // Que hacer después de que se cumpla el tiempo.
                Intent mi_primer_intent = new Intent(thisActivity, Inicio.class);
                thisActivity.startActivity(mi_primer_intent);
                thisActivity.finish();
            }
        };

        // After 4000 ms the task opens Inicio and finishes this screen, so Back does not return
        // here.
        timer = new Timer();
        timer.schedule(mi_primer_timertask, 4000);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the splash before the delay cancels the task, so Inicio does not open after it.
        timer.cancel();
    }
}
