/*
 * Builds the pay-order request: the base request params plus the game's order fields and the login
 * ext, posted to the pay/order path of the server URL read from meta-data.
 */
package com.telbeno.bilibilisdk.entity;

import android.content.Context;

import com.telbeno.sdk.entity.MrPayEntity;
import com.telbeno.sdk.entity.request.RequestData;
import com.telbeno.sdk.utils.MetadataHelper;
import com.telbeno.sdk.utils.MrRequestMap;

/**
 * The pay order for the MR server: the game's order and the login ext of the channel account.
 */
public class RequestPayData extends RequestData {

    private final MrPayEntity payEntity;
    private final String loginExt;

    public RequestPayData(Context ctx, MrPayEntity payEntity, String loginExt) {
        super(ctx);
        this.payEntity = payEntity;
        this.loginExt = loginExt;
    }

    @Override
    public String getRequestUrl() {
        // The path is appended with no separator, so the meta-data URL must carry its own trailing
        // slash.
        return MetadataHelper.getMrServerUrl(mCtx) + "pay/order";
    }

    @Override
    protected MrRequestMap buildRequestParams() {
        // Starts from the base params so that the shared fields go out with every order.
        MrRequestMap params = super.buildRequestParams();
        // The int amount goes as its decimal string, e.g. 600 becomes "600".
        params.put("amount", String.valueOf(payEntity.getAmount()));
        params.put("product_id", payEntity.getProductId());
        params.put("product_name", payEntity.getProductName());
        params.put("cp_order_id", payEntity.getCpOrderId());
        params.put("extra_data", payEntity.getExtraData());
        // ext is the login ext given to the constructor, sent unchanged.
        params.put("ext", loginExt);
        return params;
    }
}
