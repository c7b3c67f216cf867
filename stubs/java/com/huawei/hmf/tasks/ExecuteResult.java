/*
 * Stand-in for the Huawei HMS SDK (not on Maven Central): no Huawei service is reached.
 * The store answers "unpaid": no purchase is ever owned, and every IAP call fails.
 */
package com.huawei.hmf.tasks;

public interface ExecuteResult<TResult> {
    void a(Task<TResult> task);
}
