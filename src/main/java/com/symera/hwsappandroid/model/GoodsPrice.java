/*
 * Price and spec text pair. The goods_spec field keeps its snake-case name.
 */
package com.symera.hwsappandroid.model;

public class GoodsPrice {
    public String price;
    public String goods_spec;
}
