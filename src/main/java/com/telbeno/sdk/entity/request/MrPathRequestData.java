package com.telbeno.sdk.entity.request;

import android.content.Context;

import com.telbeno.sdk.utils.MetadataHelper;
import com.telbeno.sdk.utils.MrRequestMap;

/**
 * A request to one path of the MR server with extra params given as key, value pairs.
 */
public class MrPathRequestData extends RequestData {

    private final String path;
    private final String[] extras;

    public MrPathRequestData(Context ctx, String path, String... extras) {
        super(ctx);
        this.path = path;
        this.extras = extras;
    }

    @Override
    public String getRequestUrl() {
        return MetadataHelper.getMrServerUrl(mCtx) + path;
    }

    @Override
    protected MrRequestMap buildRequestParams() {
        MrRequestMap params = super.buildRequestParams();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            params.put(extras[i], extras[i + 1]);
        }
        return params;
    }
}
