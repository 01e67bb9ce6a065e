/*
 * Fetches card data over HTTP with Volley and hands the parsed result to the screen that asked for
 * it. callWs builds a one-off request queue, may rewrite the host, and on success passes the raw
 * body together with the unrewritten address to manageResponseWs. That method picks a branch by
 * exact string match on the address: each known set-code list URL becomes a list of pokemon
 * objects given to the matching activity's gridView, and any other address is read as one card and
 * shown in a dialog. The context given to callWs must be the activity type its address maps to,
 * because every branch casts it.
 */
package com.example.rudy.poke_api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyCalls {
    public static void callWs(final String wsName, final Context context){

        // Volley.newRequestQueue creates and starts a fresh queue with its own worker threads on
        // every call, which is why both listeners stop it.
        final RequestQueue queue = Volley.newRequestQueue(context);
        // The card.api.base setting, where given, sends the request to that base URL instead.
        String base = System.getProperty("card.api.base");
        String url = base == null ? wsName : wsName.replaceFirst("^https?://[^/]+", base);
        final StringRequest request = new StringRequest(Request.Method.GET, url,new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Volley delivers this callback on the main thread, so the handler may touch views
                // directly.
                // Each call has its own queue, so it is stopped once its answer is in.
                queue.stop();
                // wsName is passed rather than url, so the switch keys in manageResponseWs still
                // match when card.api.base has rewritten the host.
                manageResponseWs(response,wsName,context);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                queue.stop();
                // On failure the error is only logged, so the calling activity gets no grid, no
                // dialog and no signal at all.
                error.printStackTrace();
            }
        }
        ) {};
        // A timeout of 0 lets Volley fall back to its minimum timeout, with one retry
        int socketTimeout = 0;
        // Only the timeout is custom here; the retry count and backoff multiplier are Volley's
        // stock values.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        // The request starts right away because newRequestQueue already started the queue.
        queue.add(request);
    }

    /**
     * Parses a response body and delivers it to the activity held in context, with wsName choosing
     * both the expected JSON shape and the activity class.
     */
    public static void manageResponseWs(String response, String wsName, Context context) {
        pokemon Pokemon;
        JSONObject jsonpoke;
        JSONArray jsonarraypoke;
        ArrayList<pokemon> listapoke;

        // The set codes map to activities as follows: sm1 to MainActivity, sm2 to Carta1, sm3 to
        // Carta2, sm35 to Carta3, sm4 to Carta4, sm5 to Carta6; a list URL that differs in any
        // character, such as an extra parameter, falls to default.
        switch (wsName) {
            case "https://api.pokemontcg.io/v1/cards?setCode=sm1":
                listapoke = new ArrayList<>();
                // This cast sits outside the try, so a context of another type throws
                // ClassCastException, which nothing here catches.
                MainActivity mainActivity = (MainActivity) context;
                try {
                    jsonpoke = new JSONObject(response);
                    jsonarraypoke = jsonpoke.getJSONArray("cards");
                    // getString throws when a card lacks any of the three keys, which jumps to the
                    // catch, drops the cards already parsed and skips gridView entirely.
                    for (int i = 0; i < jsonarraypoke.length(); i++) {
                        JSONObject Jsonpokemon = jsonarraypoke.getJSONObject(i);
                        Pokemon = new pokemon();
                        Pokemon.name = Jsonpokemon.getString("name");
                        // image holds the normal-size URL and image2 the high-resolution one,
                        // unlike the default branch, which puts the high-resolution URL in image.
                        Pokemon.image = Jsonpokemon.getString("imageUrl");
                        Pokemon.image2 = Jsonpokemon.getString("imageUrlHiRes");
                        listapoke.add(Pokemon);
                    }
                    // An empty "cards" array still reaches gridView, with an empty list.
                    mainActivity.gridView(listapoke);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Same parsing as the sm1 branch; only the target activity class differs.
            case "https://api.pokemontcg.io/v1/cards?setCode=sm2":
                listapoke = new ArrayList<>();
                Carta1 mainActivity2 = (Carta1) context;
                try {
                    jsonpoke = new JSONObject(response);
                    jsonarraypoke = jsonpoke.getJSONArray("cards");
                    for (int i = 0; i < jsonarraypoke.length(); i++) {
                        JSONObject Jsonpokemon = jsonarraypoke.getJSONObject(i);
                        Pokemon = new pokemon();
                        Pokemon.name = Jsonpokemon.getString("name");
                        Pokemon.image = Jsonpokemon.getString("imageUrl");
                        Pokemon.image2 = Jsonpokemon.getString("imageUrlHiRes");
                        listapoke.add(Pokemon);
                    }
                    mainActivity2.gridView(listapoke);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.pokemontcg.io/v1/cards?setCode=sm3":
                listapoke = new ArrayList<>();
                Carta2 mainActivity3 = (Carta2) context;
                try {
                    jsonpoke = new JSONObject(response);
                    jsonarraypoke = jsonpoke.getJSONArray("cards");
                    for (int i = 0; i < jsonarraypoke.length(); i++) {
                        JSONObject Jsonpokemon = jsonarraypoke.getJSONObject(i);
                        Pokemon = new pokemon();
                        Pokemon.name = Jsonpokemon.getString("name");
                        Pokemon.image = Jsonpokemon.getString("imageUrl");
                        Pokemon.image2 = Jsonpokemon.getString("imageUrlHiRes");
                        listapoke.add(Pokemon);
                    }
                    mainActivity3.gridView(listapoke);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.pokemontcg.io/v1/cards?setCode=sm35":
                listapoke = new ArrayList<>();
                Carta3 mainActivity35 = (Carta3) context;
                try {
                    jsonpoke = new JSONObject(response);
                    jsonarraypoke = jsonpoke.getJSONArray("cards");
                    for (int i = 0; i < jsonarraypoke.length(); i++) {
                        JSONObject Jsonpokemon = jsonarraypoke.getJSONObject(i);
                        Pokemon = new pokemon();
                        Pokemon.name = Jsonpokemon.getString("name");
                        Pokemon.image = Jsonpokemon.getString("imageUrl");
                        Pokemon.image2 = Jsonpokemon.getString("imageUrlHiRes");
                        listapoke.add(Pokemon);
                    }
                    mainActivity35.gridView(listapoke);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.pokemontcg.io/v1/cards?setCode=sm4":
                listapoke = new ArrayList<>();
                Carta4 mainActivity4 = (Carta4) context;
                try {
                    jsonpoke = new JSONObject(response);
                    jsonarraypoke = jsonpoke.getJSONArray("cards");
                    for (int i = 0; i < jsonarraypoke.length(); i++) {
                        JSONObject Jsonpokemon = jsonarraypoke.getJSONObject(i);
                        Pokemon = new pokemon();
                        Pokemon.name = Jsonpokemon.getString("name");
                        Pokemon.image = Jsonpokemon.getString("imageUrl");
                        Pokemon.image2 = Jsonpokemon.getString("imageUrlHiRes");
                        listapoke.add(Pokemon);
                    }
                    mainActivity4.gridView(listapoke);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.pokemontcg.io/v1/cards?setCode=sm5":
                listapoke = new ArrayList<>();
                Carta6 mainActivity6 = (Carta6) context;
                try {
                    jsonpoke = new JSONObject(response);
                    jsonarraypoke = jsonpoke.getJSONArray("cards");
                    for (int i = 0; i < jsonarraypoke.length(); i++) {
                        JSONObject Jsonpokemon = jsonarraypoke.getJSONObject(i);
                        Pokemon = new pokemon();
                        Pokemon.name = Jsonpokemon.getString("name");
                        Pokemon.image = Jsonpokemon.getString("imageUrl");
                        Pokemon.image2 = Jsonpokemon.getString("imageUrlHiRes");
                        listapoke.add(Pokemon);
                    }
                    mainActivity6.gridView(listapoke);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Any address not listed above, for example a single-card lookup, is read as one card
            // object with "name" and "imageUrlHiRes" at its top level.
            default:
                try {
                    // The catch below handles only JSONException, so a context that is not
                    // MainActivity makes this cast throw out of the method.
                    MainActivity mainActivityd = (MainActivity) context;
                    Pokemon = new pokemon();
                    JSONObject jsonObject = new JSONObject(response);
                    Pokemon.name = jsonObject.getString("name");
                    Pokemon.image = jsonObject.getString("imageUrlHiRes");
                    // The layout is inflated with no parent because the dialog, not an existing
                    // view group, becomes its container.
                    View pokeview = mainActivityd.getLayoutInflater().inflate(R.layout.poke, null);
                    ImageView imagepoke = pokeview.findViewById(R.id.image);
                    try {
                        // Picasso fetches the image in the background, so the dialog may appear
                        // first and the picture fills in when it arrives.
                        Picasso.with(mainActivityd)
                                .load(Pokemon.image)
                                .into(imagepoke);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivityd);
                    builder.setTitle("Nombre: " + Pokemon.name);
                    // With cancelling off, back presses and outside taps are ignored, leaving the
                    // button as the way out.
                    builder.setCancelable(false);
                    // A null listener is enough, since pressing an AlertDialog button dismisses
                    // the dialog by default.
                    builder.setNegativeButton("Cerrar", null);
                    builder.setView(pokeview);
                    Dialog dialog = builder.create();
                    // If name or imageUrlHiRes is missing, the JSONException is thrown before the
                    // builder is reached, so no dialog is shown.
                    dialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }
}
