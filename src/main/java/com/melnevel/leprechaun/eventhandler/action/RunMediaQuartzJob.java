/*
 * Quartz job that starts a SnoozeTask for the Stage found in the job data and blocks until the
 * task's call() returns.
 */
package com.melnevel.leprechaun.eventhandler.action;

import com.melnevel.leprechaun.application.state.SnoozeTask;

import javafx.stage.Stage;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.LoggerFactory;

public class RunMediaQuartzJob implements Job {

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        LoggerFactory.getLogger(this.getClass()).info("Running run media quartz job.");
        // The merged map must hold the Stage under the key "stage"; a missing entry passes null to
        // SnoozeTask.
        JobDataMap data = context.getMergedJobDataMap();
        Thread thread = new Thread(new SnoozeTask((Stage) data.get("stage")));
        thread.setDaemon(true);
        thread.start();
        try {
            // Blocks the Quartz worker for the task's 3000 ms pause; the scene work it queues on
            // the FX thread may still be pending.
            thread.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
