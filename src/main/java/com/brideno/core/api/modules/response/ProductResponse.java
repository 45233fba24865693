/*
 * Gson model of a purchased product. getSourceProductId falls back to ProductId when
 * SourceProductId is null or empty.
 */
package com.brideno.core.api.modules.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ProductResponse {

    @SerializedName("ProductId")
    private String productId;

    @SerializedName("Name")
    private String name;

    @SerializedName("PurchaseDate")
    public String purchaseDate;

    @SerializedName("SourceProductId")
    private String sourceProductId;


    public String getSourceProductId() {
        return !TextUtils.isEmpty(sourceProductId) ? sourceProductId : productId;
    }
}
