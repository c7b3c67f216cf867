/*
 * Stand-in for part of the Alipay device-security SDK (apdid reporting), which no public registry
 * serves. No report service is ever bound here, so a report gets no result.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportRequest {
    public String os;
    public String rpcVersion;
    public String bizType;
    public Map<String, String> bizData;
    public Map<String, String> deviceData;
}
