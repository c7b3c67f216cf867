/*
 * Stand-in for part of the Alipay device-security SDK (apdid reporting), which no public registry
 * serves. No report service is ever bound here, so a report gets no result.
 */
package response;

public class ApdidResponse {
    public boolean success;
    public String resultCode;
    public String apseDegrade;
    public String apdid;
    public String apdidToken;
    public String dynamicKey;
    public String timeInterval;
    public String webrtcUrl;
    public String reserved;
    public String drmFlagFirst;
    public String drmFlagSecond;
}
