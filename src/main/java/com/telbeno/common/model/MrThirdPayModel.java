/*
 * Pairs a prepared request with an MrThirdPayPresent and posts the request with the present as its
 * callback; each executeTask call sends the request again.
 */
package com.telbeno.common.model;

import com.telbeno.common.present.pay.MrThirdPayPresent;
import com.telbeno.sdk.entity.request.RequestData;
import com.telbeno.sdk.net.MrServerTask;

public class MrThirdPayModel {

    private final MrThirdPayPresent present;
    private final RequestData request;

    public MrThirdPayModel(MrThirdPayPresent present, RequestData request) {
        this.present = present;
        this.request = request;
    }

    public void executeTask() {
        MrServerTask.post(request, present);
    }
}
