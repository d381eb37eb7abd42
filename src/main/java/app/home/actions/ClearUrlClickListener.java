/*
 * Click handler that empties the fragment's URL text view and resets its link to an empty string.
 */
package app.home.actions;

import android.view.View;
import android.widget.TextView;

import com.jalsadex.reelsa.screens.home.view.HomeViewFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ClearUrlClickListener implements View.OnClickListener {
    public final HomeViewFragment fragment;

    public ClearUrlClickListener(HomeViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeViewFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        TextView urlTextView = fragment.urlTextView;
        // An unset urlTextView throws the uninitialized-property exception before anything
        // changes, so link keeps its old value in that case.
        if (urlTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("urlTextView");
            throw null;
        }
        urlTextView.setText("");
        fragment.link = "";
    }
}
