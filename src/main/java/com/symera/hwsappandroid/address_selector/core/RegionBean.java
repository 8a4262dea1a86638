/*
 * Three levels of names read by PopupU: a province, its cities in list order, and each city's
 * districts as plain strings.
 */
package com.symera.hwsappandroid.address_selector.core;

import java.util.List;

/**
 * A province of assets/region.json with its cities, each with its districts.
 */
public class RegionBean {
    public String name;
    public List<City> city;

    public static class City {
        public String name;
        public List<String> area;
    }
}
