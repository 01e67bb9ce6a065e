/*
 * Renders the Carta2 activity's pokelista as grid cells, each with the entry's name and a
 * Picasso-loaded picture from its image field. Tapping a cell builds a dialog around the poke
 * layout and loads the entry's image2 picture into it. RecyclerView calls getItemCount,
 * onCreateViewHolder and onBindViewHolder in turn, and each of them reads the mainActivity field.
 * That field must therefore hold the activity before the adapter is attached.
 */
package com.example.rudy.poke_api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class RvaCarta2 extends RecyclerView.Adapter<RvaCarta2.PokeViewHolder> {

    /**
     * Source of the list, the inflater and the Picasso context; set from outside this class.
     */
    Carta2 mainActivity;


    @Override
    public PokeViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View rootView = mainActivity.getLayoutInflater().inflate(R.layout.detail_grid,null);
        return new PokeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(PokeViewHolder pvh, int position) {

        // Final so the listener can read it later; position 5 maps to the sixth entry.
        final pokemon Pokemon =  mainActivity.pokelista.get(position);

        pvh.name.setText(Pokemon.name);

        // Set anew on each bind so a recycled cell opens its own entry's picture.
        pvh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View pokeview = mainActivity.getLayoutInflater().inflate(R.layout.poke,null);
                ImageView imagepoke = pokeview.findViewById(R.id.image);

                try {
                    Picasso.with(mainActivity).
                            load(Pokemon.image2)
                            .into(imagepoke);

                } catch (Exception e){
                    // A throw while starting the load is only logged, and the dialog is still
                    // shown.
                    e.printStackTrace();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                // The back key and outside taps cannot close the dialog; Cerrar dismisses it
                // despite a null listener.
                builder.setCancelable(false);
                builder.setNegativeButton("Cerrar",null);
                builder.setView(pokeview);
                Dialog dialog = builder.create();
                dialog.show();
            }
        });
        try {
            Picasso.with(mainActivity).
                    load(Pokemon.image)
                    .into(pvh.image);

        } catch (Exception e ){
            // The cell may be reused, so the last card's image and its pending load are cleared.
            Picasso.with(mainActivity).cancelRequest(pvh.image);
            pvh.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mainActivity.pokelista.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class PokeViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        ImageView image;
        TextView peso;

        PokeViewHolder(View itemView){
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);

        }
    }
}
