/*
 * Menu screen whose public View-taking methods each start one card screen with an explicit Intent.
 * This activity is not finished, so it stays on the back stack and Back returns to it.
 */
package com.example.rudy.poke_api;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Inicio extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);
    }

    //Pantallas para diferentes cartas del API

    public void card0(View view){
        // Each handler takes a View so it has the signature the framework needs to call it from a
        // layout's onClick attribute; the View itself is never read.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
    public void card1(View view){
        Intent intent = new Intent(this, Carta1.class);
        startActivity(intent);
    }
    public void card2(View view){
        Intent intent = new Intent(this, Carta2.class);
        startActivity(intent);
    }
    public void card3(View view){
        Intent intent = new Intent(this, Carta3.class);
        startActivity(intent);
    }
    public void card4(View view){
        Intent intent = new Intent(this, Carta4.class);
        startActivity(intent);
    }
    public void card5(View view){
        // card5 opens Carta6, the screen for set code sm5.
        Intent intent = new Intent(this, Carta6.class);
        startActivity(intent);
    }

    /**
     * carta6, carta7, cata8 and carta9 open Carta1, Carta2, Carta3 and Carta4, the same screens
     * that card1 to card4 open.
     */
    public void carta6(View view){
        Intent intent = new Intent(this, Carta1.class);
        startActivity(intent);
    }

    public void carta7(View view){
        Intent intent = new Intent(this, Carta2.class);
        startActivity(intent);
    }

    public void cata8(View view){
        Intent intent = new Intent(this, Carta3.class);
        startActivity(intent);
    }

    public void carta9(View view){
        Intent intent = new Intent(this, Carta4.class);
        startActivity(intent);
    }


}
