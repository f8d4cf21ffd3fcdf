/*
 * Turns the user's enabled week days and exercise times into Quartz cron triggers that run
 * RunMediaQuartzJob with the stage. A shared instance builds one comma-separated day list, then
 * schedules one job and trigger per exercise time, each under its own group. resetSchedule shuts
 * the schedulers down before scheduling again, so a changed configuration replaces the earlier
 * triggers.
 */
package com.melnevel.leprechaun.timer;

import com.melnevel.leprechaun.application.configuration.UserConfiguration;
import com.melnevel.leprechaun.eventhandler.action.RunMediaQuartzJob;

import java.time.LocalTime;
import java.util.Map;

import javafx.stage.Stage;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.LoggerFactory;

public class SchedulerService {

  static SchedulerService instance;

  public static SchedulerService getInstance() {
    if (instance == null) {
      instance = new SchedulerService();
    }
    return instance;
  }

  protected SchedulerService() {

  }

  public void scheduleBasedOnUserConfig(Stage stage) {

    // Keys of enabled entries are joined with commas in the map's iteration order, e.g. {2=true,
    // 3=false, 6=true} gives "2,6"; a null value fails when it is unboxed.
    String weekDaysString = "";
    for (Map.Entry<Integer, Boolean> workingOnDaysEntry : UserConfiguration.getInstance().getWorkingOnDays().entrySet()) {
      if (workingOnDaysEntry.getValue() == true) {
        if (!weekDaysString.equals("")) {
          weekDaysString = weekDaysString + ",";
        }
        weekDaysString = weekDaysString + workingOnDaysEntry.getKey();
      }
    }

    // With no enabled day there is no reminder to schedule.
    if (weekDaysString.equals("")) {
      return;
    }

    // The counter keeps each trigger and job key unique: the name is shared while the group runs
    // showMedia0, showMedia1 and so on. It advances only after a successful schedule.
    int counter = 0;
    for (LocalTime exerciseTime : UserConfiguration.getInstance().getExerciseTimes()) {

      // Quartz fields are second, minute, hour, day of month, month and day of week, e.g. 08:30
      // with "2,6" gives "0 30 8 ? * 2,6".
      String cronExpression = "0 " + exerciseTime.getMinute() + " " + exerciseTime.getHour() + " ? * " + weekDaysString;

      LoggerFactory.getLogger(getClass()).info("Triggering cron at {}", cronExpression);

      Trigger trigger = TriggerBuilder.newTrigger().withIdentity("showMediaJob", "showMedia" + counter)
              .withSchedule(CronScheduleBuilder.cronSchedule(cronExpression)).build();

      JobDataMap newJobDataMap = new JobDataMap();
      // The stage reaches the job through its JobDataMap.
      newJobDataMap.put("stage", stage);

      JobDetail job = JobBuilder.newJob(RunMediaQuartzJob.class).usingJobData(newJobDataMap).withIdentity("showMediaJob", "showMedia" + counter).build();

      try {
        Scheduler scheduler = new StdSchedulerFactory().getScheduler();

        scheduler.start();
        scheduler.scheduleJob(job, trigger);

        counter++;
      } catch (SchedulerException e) {
        // Scheduler failures, such as a key that is already scheduled, become unchecked exceptions
        // and stop scheduling of the remaining times.
        throw new RuntimeException(e);
      }
    }
  }

  public void resetSchedule(Stage stage) {
    try {
      // Every scheduler the factory knows of is shut down first, so the old triggers stop firing
      // before the current configuration is scheduled.
      for (Scheduler scheduler : new StdSchedulerFactory().getAllSchedulers()) {
        scheduler.shutdown();
      }
      scheduleBasedOnUserConfig(stage);
    } catch (SchedulerException e) {
      throw new RuntimeException(e);
    }
  }
}
