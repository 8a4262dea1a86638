package com.symera.hwsappandroid.model;

public class Params {
    public String key, value;
}
