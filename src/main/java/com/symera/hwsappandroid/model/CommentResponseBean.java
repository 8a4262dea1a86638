package com.symera.hwsappandroid.model;

/**
 * Gson target of a whole reply whose data nobody reads; a non-null instance means success.
 */
public class CommentResponseBean {
}
