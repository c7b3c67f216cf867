/*
 * Stand-in for part of the Alipay device-security SDK (apdid reporting), which no public registry
 * serves. No report service is ever bound here, so a report gets no result.
 */
package report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import java.util.Map;

public class ReportClient {
    /** The report service; null here, as no Alipay RPC service is available. */
    public Service service;
    /** The result of the last report, written by the worker thread. */
    public static volatile Result result;

    public interface Service {
        Result reportData(DataReportRequest request);
    }

    public static class Result {
        public boolean success;
        public String resultCode;
        public Map<String, String> resultData;
    }
}
