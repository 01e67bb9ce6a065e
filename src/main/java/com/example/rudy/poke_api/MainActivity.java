/*
 * Shows the cards of set sm1 from the pokemontcg.io card API in a three-column grid. onCreate
 * prepares the grid and hands the request to VolleyCalls along with this activity. gridView keeps
 * the given list in pokelista and attaches a RecyclerViewAdapter that references this activity.
 */
package com.example.rudy.poke_api;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<pokemon> pokelista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager glm = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(glm);

        VolleyCalls.callWs("https://api.pokemontcg.io/v1/cards?setCode=sm1",this);

    }
    public void gridView(ArrayList<pokemon> pokemons){
        pokelista = pokemons;

        // An adapter is created on the first call only; repeat calls just swap pokelista.
        if(recyclerView.getAdapter()==null) {
            RecyclerViewAdapter rva = new RecyclerViewAdapter();
            rva.mainActivity = this;
            recyclerView.setAdapter(rva);
        }
    }
}
