package com.briralix.date.ui.adapter;

/**
 * Holds the listener type that ZimAnchorDetailActivity implements. No list in the tree hands
 * such a listener to an adapter, and the activity overrides nothing, so the interface has no
 * abstract methods.
 */
public class AnchorAdapter {

    public interface OnAnchorListener {
    }
}
