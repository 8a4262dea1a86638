/*
 * Public-field pair of a status text and its time string, both null until assigned.
 */
package com.symera.hwsappandroid.model;

public class LogisticsStateList {

    public String status;
    public String time;

}
