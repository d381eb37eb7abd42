// Stand-in for the Mobile Ads SDK's signal config: executor, app context and a table of methods registered by (class, method) name pair.
package app.ads;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdConfig {
	private static final AtomicInteger taskIds = new AtomicInteger();

	public final boolean ready;
	public final ExecutorService executor;
	public final Context appContext;
	public final boolean trackingOption;
	/** Methods found for registered name pairs; a pair whose names load nothing has no entry. */
	public final HashMap<String, Method> methods = new HashMap<>();

	AdConfig(Context appContext, ExecutorService executor, boolean trackingOption) {
		this.ready = appContext != null;
		this.executor = executor;
		this.appContext = appContext;
		this.trackingOption = trackingOption;
	}

	/** Ready only with a context; the names are taken as given and nothing is decoded. */
	public static AdConfig create(Context context, boolean forceRefresh) {
		return new AdConfig(context == null ? null : context.getApplicationContext(),
				Executors.newCachedThreadPool(), forceRefresh);
	}

	public void registerMethod(String className, String methodName, Class<?>... parameterTypes) {
		try {
			methods.put(className + " " + methodName,
					Class.forName(className).getDeclaredMethod(methodName, parameterTypes));
		} catch (ReflectiveOperationException | LinkageError e) {
			// Not found: lookups of this pair return null.
		}
	}

	public Method getMethod(String className, String methodName) {
		return methods.get(className + " " + methodName);
	}

	/** A new id for each collection. */
	public int getTaskId() {
		return taskIds.incrementAndGet();
	}
}
