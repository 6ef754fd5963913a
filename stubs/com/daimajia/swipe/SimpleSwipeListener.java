/*
 * Stand-in for the swipe-layout library's SimpleSwipeListener (com.daimajia.swipe): the adapters
 * override onOpen, which SwipeLayout calls when a drag opens the row.
 */
package com.daimajia.swipe;

/**
 * Only onOpen exists here; the library's SwipeListener also has onClose, onStartOpen,
 * onStartClose, onUpdate and onHandRelease.
 */
public class SimpleSwipeListener {

    public void onOpen(SwipeLayout layout) {
    }
}
