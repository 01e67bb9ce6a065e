/*
 * Plain mutable card record, filled field by field from the card JSON.
 */
package com.example.rudy.poke_api;

public class pokemon {
    public String name;
    public String url;
    public String tipo;
    public int peso;
    public String image;
    public String image2;
}
