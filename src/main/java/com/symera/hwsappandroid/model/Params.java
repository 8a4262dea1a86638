/*
 * A key/value pair; the empty constructor leaves both fields null.
 */
package com.symera.hwsappandroid.model;

public class Params {
    public String key, value;

    public Params() {
    }

    public Params(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
