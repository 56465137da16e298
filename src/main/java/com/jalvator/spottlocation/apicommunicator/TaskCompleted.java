/*
 * Receives the response text that DataLoader delivers on the UI thread.
 */
package com.jalvator.spottlocation.apicommunicator;

public interface TaskCompleted {
    void onTaskComplete(String result);
}
