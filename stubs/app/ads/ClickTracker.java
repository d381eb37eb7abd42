// Stand-in for the Mobile Ads SDK's click tracker: keeps the last tracked view.
package app.ads;

import android.content.Context;
import android.view.View;

public final class ClickTracker {
	public final Context context;
	public final boolean option;
	public View lastView;

	public ClickTracker(Context context, boolean option) {
		this.context = context;
		this.option = option;
	}

	public void track(View view) {
		lastView = view;
	}
}
