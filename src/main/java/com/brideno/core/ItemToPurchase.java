package com.brideno.core;

/**
 * What the purchase screen sells: a video, a tab or a subscription, by type and id.
 */
public class ItemToPurchase {
    private final String type;
    private final String id;

    public ItemToPurchase(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
