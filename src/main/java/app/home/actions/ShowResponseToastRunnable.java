/*
 * Shows a short toast with the text of the response's error on the fragment's context.
 */
package app.home.actions;

import android.widget.Toast;

import com.jalsadex.reelsa.screens.home.view.HomeViewFragment;

import kotlin.jvm.internal.Intrinsics;

import errors.ReelError;

import models.ReelFileHolder;

public final class ShowResponseToastRunnable implements Runnable {
    public final HomeViewFragment fragment;
    public final ReelFileHolder response;

    public ShowResponseToastRunnable(HomeViewFragment fragment, ReelFileHolder response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final void run() {
        HomeViewFragment fragment = this.fragment;
        ReelFileHolder response = this.response;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(response, "$response");
        ReelError message = response.getError();
        // A null error gives null toast text rather than the string "null", and
        // fragment.getContext() is null whenever the fragment is not attached.
        Toast.makeText(fragment.getContext(), message != null ? message.toString() : null, Toast.LENGTH_SHORT).show();
    }
}
