/*
 * Adapter that serves as a LiveData Observer, a java.util.function.Function over a Cursor, a Task
 * Continuation and an OkHttp EventListener.Factory. apply, onChanged and create each need wrapped
 * to be a different type, so one instance can only fill the role its wrapped object fits; then
 * does not touch wrapped at all.
 */
package app.home.actions;

import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

import okhttp3.Call;
import okhttp3.EventListener;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.function.Function;

/** Callback shared by several interfaces; each method casts the wrapped object to the type it expects. */
public final class ResultCallback
 implements Observer, Function, Continuation,
		EventListener.Factory {
    public final Object wrapped;

	public ResultCallback(Object wrapped){
		this.wrapped = wrapped;
	}
	
	@Override
    public Object then(Task task) {
        // On success the report's session id is logged and its file deleted; the result is true
        // whether or not the delete worked, and a failed delete only logs a warning. On failure
        // the task's exception is logged and false is returned.
        if (task.isSuccessful()) {
            CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
            Logger logger = Logger.getLogger();
            logger.d("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
            File reportFile = report.getReportFile();
            if (reportFile.delete()) {
                logger.d("Deleted report file: " + reportFile.getPath());
                return true;
            } else {
                logger.w("Crashlytics could not delete report file: " + reportFile.getPath(), null);
                return true;
            }
        }
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        return false;
    }

    @Override
    public Object apply(Object obj) {
		ClientHealthMetricsStore eventStore = (ClientHealthMetricsStore)wrapped;
		Cursor cursor = (Cursor) obj;
		// Each cursor row gives a dropped count in column 0 and a log source in column 1, recorded
		// as dropped for MESSAGE_TOO_OLD; rows are read from the cursor's current position onward.
		while(cursor.moveToNext()){
			int droppedCount = cursor.getInt(0);
			String logSource = cursor.getString(1);
			eventStore.recordLogEventDropped(droppedCount, LogEventDropped.Reason.MESSAGE_TOO_OLD, logSource);
		}
        return null;
    }
	
	@Override
	public void onChanged(Object obj){
		// Forwards obj unchanged to the wrapped Function1; wrapped must be a Function1 here or the
		// cast fails.
		Function1 function = (Function1) wrapped;
		Intrinsics.checkNotNullParameter(function, "$tmp0");
		function.invoke(obj);
	}

	@Override
	public EventListener create(Call call){
		// Every call gets the same wrapped listener, whatever the Call is.
		return (EventListener) wrapped;
	}
}
