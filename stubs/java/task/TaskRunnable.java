/*
 * Stand-in for part of the Alipay device-security SDK (apdid reporting), which no public registry
 * serves. No report service is ever bound here, so a report gets no result.
 */
package task;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import report.ReportClient;

/** Runs one report on a worker thread and stores its result in ReportClient.result. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final ReportClient client;
    public final DataReportRequest request;

    public TaskRunnable(int kind, ReportClient client, DataReportRequest request) {
        this.kind = kind;
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        ReportClient.Service service = client.service;
        if (service != null) {
            ReportClient.result = service.reportData(request);
        }
    }
}
