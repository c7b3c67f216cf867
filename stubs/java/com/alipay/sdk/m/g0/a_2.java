/*
 * Stand-in for part of the Alipay device-security SDK (apdid reporting), which no public registry
 * serves. No report service is ever bound here, so a report gets no result.
 */
package com.alipay.sdk.m.g0;

import request.ApdidRequest;
import response.ApdidResponse;

/** Sends an apdid request and answers with the server's response, or null when none came. */
public interface a_2 {
    ApdidResponse c(ApdidRequest request) throws InterruptedException;
}
