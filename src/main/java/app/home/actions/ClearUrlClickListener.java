package app.home.actions;

import android.view.View;
import android.widget.TextView;

import com.jalsadex.reelsa.screens.home.view.HomeViewFragment;

import g8.h_2;

/**
 * Clears the URL field and the fragment's stored link together, so the text shown and the link
 * kept stay in step.
 */
public final class ClearUrlClickListener implements View.OnClickListener {
    public final HomeViewFragment fragment;

    public ClearUrlClickListener(HomeViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeViewFragment fragment = this.fragment;
        h_2.e(fragment, "this$0");
        TextView urlTextView = fragment.urlTextView;
        if (urlTextView == null) {
            h_2.j("urlTextView");
            throw null;
        }
        urlTextView.setText("");
        fragment.link = "";
    }
}
