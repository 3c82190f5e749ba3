/*
 * Chain of one-shot jobs that, while Config.getCanRunService() is true, starts NNRunningService
 * again whenever it is not running. Each job schedules the next under the same JOB_ID, which
 * replaces any pending job with that id, so at most one is queued. Once the flag is false, nothing
 * reschedules and the chain ends.
 */
package com.lanriren.planetoid.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanriren.planetoid.global.Config;
import com.lanriren.planetoid.util.AppUtils;

/**
 * 跑步保活：跑步期间由系统定时唤起，跑步服务不在时重新启动它（它会从 SpotSaving 恢复）
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobScheduleService extends JobService {

    private static final int JOB_ID = 1;
    /**
     * A 5000 ms minimum delay and a 10000 ms deadline mean each check runs between 5 and 10
     * seconds after it is scheduled.
     */
    private static final long CHECK_INTERVAL = 5 * 1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        schedule(this);
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (Config.getCanRunService()) {
            if (!AppUtils.isServiceWork(this, NNRunningService.class.getName())) {
                startService(new Intent(this, NNRunningService.class));
            }
            schedule(this);
        }
        // Returns false because the work is finished here, so jobFinished is never needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public void onDestroy() {
        ((JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(JOB_ID);
        super.onDestroy();
    }

    private static void schedule(Context context) {
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, JobScheduleService.class))
                .setMinimumLatency(CHECK_INTERVAL)
                .setOverrideDeadline(CHECK_INTERVAL * 2)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }
}
