/*
 * Gson model of a watched-item record, also built locally through the constructors. Getters pass
 * fields through ObjectPool.valueString. Two records count as equal when their item ids match and
 * their parent ids don't conflict. hashCode uses only the item id, so equal records always hash
 * alike.
 */
package com.brideno.core.api.modules.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.brideno.utilities.ObjectPool;

public class WatchedResponse {

    @SerializedName("ItemId")
    public String itemId;

    @SerializedName("ItemParentId")
    public String itemParentId;

    @SerializedName("ItemCourseId")
    public String itemCourseId;

    @SerializedName("Date")
    public String date;

    @SerializedName("Datetime")
    public String dateTime;
    
    public WatchedResponse() {
        
    }

    /**
     * An empty parentId or courseId leaves that field null rather than storing "". date stays null
     * unless the five-argument constructor is used.
     */
    public WatchedResponse(String id, String parentId, String time, String courseId) {
        this.itemId = id;
        this.dateTime = time;
        if (!TextUtils.isEmpty(parentId)) {
            this.itemParentId = parentId;
        }
        if (!TextUtils.isEmpty(courseId)) {
            this.itemCourseId = courseId;
        }
    }

    public WatchedResponse(String id, String parentId, String time, String date, String courseId) {
        this(id, parentId, time, courseId);
        this.date = date;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getItemId() {
        return ObjectPool.valueString(itemId);
    }

    public String getItemParentId() {
        return ObjectPool.valueString(itemParentId);
    }

    public String getItemCourseId() {
        return ObjectPool.valueString(itemCourseId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof WatchedResponse) {
            WatchedResponse item = (WatchedResponse) obj;
            String itemId = item.getItemId();
            String itemParentId = item.getItemParentId();

            // Parent ids are compared only when both are non-empty. Example: ("5", parent "1")
            // equals ("5", parent "") but not ("5", parent "2"). courseId and dates are ignored.
            return getItemId().equals(itemId) && !(
                    (!TextUtils.isEmpty(itemParentId) && !TextUtils.isEmpty(getItemParentId())) && !getItemParentId().equals(itemParentId)
            );
        }

        return false;
    }

    public String getDate() {
        return ObjectPool.valueString(date);
    }

    @Override
    public int hashCode() {
        // Hashing only the item id keeps equal records with one empty parent id in the same
        // bucket.
        return ObjectPool.valueString(itemId).hashCode();
    }
}
