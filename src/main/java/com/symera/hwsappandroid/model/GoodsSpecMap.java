/*
 * Pairs a string key with one GoodsSpec; neither field is checked or filled in here.
 */
package com.symera.hwsappandroid.model;

public class GoodsSpecMap {

    public String key;
    public GoodsSpec value;
}
