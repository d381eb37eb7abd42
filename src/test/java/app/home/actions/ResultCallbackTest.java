/*
 * ResultCallback takes one constructor argument and plays three roles: a task continuation that
 * deletes a sent report's file, a cursor function that records each row as dropped events, and a
 * LiveData observer that hands each value to a function. Each test builds it with the argument its
 * role needs.
 */
package app.home.actions;

import static org.junit.Assert.*;

import android.database.MatrixCursor;

import androidx.lifecycle.MutableLiveData;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {
	@Test
	public void continuationDeletesSentReportFile() throws Exception {
		File file = File.createTempFile("report", ".json");
		// The continuation is checked only through the file it deletes; the report itself stays
		// null.
		CrashlyticsReportWithSessionId report = new CrashlyticsReportWithSessionId() {
			@Override public CrashlyticsReport getReport() { return null; }
			@Override public String getSessionId() { return "session-1"; }
			@Override public File getReportFile() { return file; }
		};
		ResultCallback callback = new ResultCallback(null);
		assertEquals(true, callback.then(Tasks.forResult(report)));
		assertFalse(file.exists());
		// A failed task yields false instead of throwing.
		assertEquals(false, callback.then(Tasks.forException(new Exception("not sent"))));
	}

	@Test
	public void cleanupRecordsEachRowAsDropped() {
		List<String> dropped = new ArrayList<>();
		ClientHealthMetricsStore store = new ClientHealthMetricsStore() {
			@Override public void recordLogEventDropped(long count, LogEventDropped.Reason reason, String source) {
				dropped.add(count + " " + reason + " " + source);
			}
			@Override public ClientMetrics loadClientMetrics() { return null; }
			@Override public void resetClientMetrics() { }
		};
		// Two rows, counts 3 and 5, should give two dropped records with reason MESSAGE_TOO_OLD
		// and their sources, in row order.
		MatrixCursor cursor = new MatrixCursor(new String[]{"events_dropped_count", "log_source"});
		cursor.addRow(new Object[]{3, "src-a"});
		cursor.addRow(new Object[]{5, "src-b"});
		// apply returns null; its effect is only the calls on the store.
		assertNull(new ResultCallback(store).apply(cursor));
		cursor.close();
		assertEquals(List.of("3 MESSAGE_TOO_OLD src-a", "5 MESSAGE_TOO_OLD src-b"), dropped);
	}

	@Test
	public void observerForwardsLiveDataValues() {
		List<Object> seen = new ArrayList<>();
		MutableLiveData<String> data = new MutableLiveData<>();
		// The cast lets the Java lambda pass as the Kotlin function type the constructor expects.
		data.observeForever(new ResultCallback((kotlin.jvm.functions.Function1<Object, kotlin.Unit>) value -> {
			seen.add(value);
			return kotlin.Unit.INSTANCE;
		}));
		data.setValue("done");
		assertEquals(List.of("done"), seen);
	}
}
