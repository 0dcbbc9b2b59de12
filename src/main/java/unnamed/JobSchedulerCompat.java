/*
 * At class load, looks up two platform methods by reflection: JobScheduler.scheduleAsPackage and
 * UserHandle.myUserId. A failed lookup leaves its field null instead of throwing, so any user of
 * either field must check for null first.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.UserHandle;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class JobSchedulerCompat {
    public static final Method myUserIdMethod;
    public static final Method scheduleAsPackageMethod;

    static {
        Method userIdMethod = null;
        Method scheduleMethod;
        try {
            Class jobInfoClass = JobInfo.class;
            Class stringClass = String.class;
            scheduleMethod = JobScheduler.class.getDeclaredMethod("scheduleAsPackage", jobInfoClass, stringClass, Integer.TYPE, stringClass);
        } catch (NoSuchMethodException e) {
            // Only the logging level is queried here; the exception is swallowed and the method
            // stays null.
            Log.isLoggable("JobSchedulerCompat", 6);
            scheduleMethod = null;
        }
        scheduleAsPackageMethod = scheduleMethod;
        try {
            userIdMethod = UserHandle.class.getDeclaredMethod("myUserId");
        } catch (NoSuchMethodException e) {
            Log.isLoggable("JobSchedulerCompat", 6);
        }
        myUserIdMethod = userIdMethod;
    }
}
