package app.home.actions;

import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.s_2;

import f8.l_2;

import g8.h_2;

import java.io.File;

import n6.z;

import u2.a0_2;

import u8.n_2;

import x4.g_2;

/** Callback shared by several interfaces; each method casts the wrapped object to the type it expects. */
public final class ResultCallback
 implements s_2, a0_2.a_2, x4.a_2,
		n_2.b_2 {
    public final Object wrapped;

	public ResultCallback(Object wrapped){
		this.wrapped = wrapped;
	}
	
	/**
	 * Returns true once the report is enqueued, whether or not its file could be deleted; returns
	 * false only when the task did not succeed.
	 */
	@Override
    public Object a(g_2 task) {
        if (task.n()) {
            z report = (z) task.j();
            b3.j_2 logger = b3.j_2.u;
            logger.e("Crashlytics report successfully enqueued to DataTransport: " + report.c());
            File reportFile = report.b();
            if (reportFile.delete()) {
                logger.e("Deleted report file: " + reportFile.getPath());
                return true;
            } else {
                logger.o("Crashlytics could not delete report file: " + reportFile.getPath(), null);
                return true;
            }
        }
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.i());
        return false;
    }

    @Override
    public Object apply(Object obj) {
		a0_2 eventStore = (a0_2)wrapped;
		Cursor cursor = (Cursor) obj;
		// Each row is read as an int from column 0 and a string from column 1 and passed to the
		// store with MESSAGE_TOO_OLD; an empty cursor does nothing.
		while(cursor.moveToNext()){
			int columnIndex = cursor.getInt(0);
			String publishedEventId = cursor.getString(1);
			eventStore.a(columnIndex, q2.c_2.a_2.MESSAGE_TOO_OLD, publishedEventId);
		}
        return null;
    }
	
	@Override
	public void b(Object obj){
		// Forwards obj unchanged to the wrapped l_2 function; wrapped must be an l_2 here or the
		// cast fails.
		l_2 function = (l_2) wrapped;
		h_2.e(function, "$tmp0");
		function.d(obj);
	}
}
