package app.home.actions;

import android.widget.Toast;

import com.jalsadex.reelsa.screens.home.view.HomeViewFragment;

import g8.h_2;

import messages.ResponseMessage;

import responses.ReelFileHolder;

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
        h_2.e(fragment, "this$0");
        h_2.e(response, "$response");
        ResponseMessage message = response.message;
        // A null message is passed to the toast as null text rather than skipped.
        Toast.makeText(fragment.k(), message != null ? message.toString() : null, Toast.LENGTH_SHORT).show();
    }
}
