/*
 * Click handler that restarts a reel download: it clears the fragment's progress, then calls
 * downloadReel.
 */
package app.home.actions;

import android.view.View;

import com.jalsadex.reelsa.screens.home.view.HomeViewFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshClickListener implements View.OnClickListener {
    public final HomeViewFragment fragment;
    public final View view;

    public RefreshClickListener(HomeViewFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        HomeViewFragment fragment = this.fragment;
        View view2 = this.view;
        // Both captured values must be non-null; checkNotNullParameter throws otherwise, before
        // any progress is reset.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(view2, "$view");
        fragment.resetProgress();
        fragment.downloadReel();
    }
}
