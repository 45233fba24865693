package com.brideno.core;

/**
 * An item of the catalogue (a video or a tab), known by its id.
 */
public interface IItem {
    String getItemId();
}
