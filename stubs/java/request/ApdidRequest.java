/*
 * Stand-in for part of the Alipay device-security SDK (apdid reporting), which no public registry
 * serves. No report service is ever bound here, so a report gets no result.
 */
package request;

import java.util.Map;

public class ApdidRequest {
    public Object os;
    public Object rpcVersion;
    public Object apdid;
    public Object apdidToken;
    public Object umidToken;
    public Object dynamicKey;
    public Map<String, String> deviceData;
}
