package app.home.actions;

import android.view.View;

import com.jalsadex.reelsa.screens.home.view.HomeViewFragment;

import g8.h_2;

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
        h_2.e(fragment, "this$0");
        h_2.e(view2, "$view");
        // Progress is reset before the reload starts, so the new load does not begin from the
        // previous progress value.
        fragment.resetProgress();
        fragment.reloadContent();
    }
}
