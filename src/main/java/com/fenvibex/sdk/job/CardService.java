/*
 * Declares a job-based card API in which every method returns an int status code; open must run
 * first, then createJob yields the handle that the data, run, property and close calls take.
 */
package com.fenvibex.sdk.job;

import com.fenvibex.sdk.common.BytesCallback;
import com.fenvibex.sdk.common.LongHolder;

public interface CardService {
    int open(String endpoint);
    int createJob(int nAction, int nFlags, LongHolder pnJobHandle);
    int setJobData(long nJobHandle, int nDataId, byte pJobData[], int nFlags);
    int runJob(long nJobHandle, int nFlags);
    int getJobProperty(long nJobHandle, int nProperty, int nFlags, BytesCallback pValue);
    int closeJob(long nJobHandle, int nFlags);
}
