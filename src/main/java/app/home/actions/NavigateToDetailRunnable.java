package app.home.actions;

import android.os.Bundle;

import androidx.appcompat.widget.o_2;

import com.jalsadex.reelsa.R;
import com.jalsadex.reelsa.screens.home.view.HomeViewFragment;

import g8.h_2;

import viewmodel.ReelViewModel;

import z0.d_2;
import z0.i_2;
import z0.r_2;
import z0.x;

/**
 * Opens the reel detail screen with the fragment's view model stored under "view_model", but only
 * when the home view is the current destination.
 */
public final class NavigateToDetailRunnable implements Runnable {
    public final HomeViewFragment fragment;

    public NavigateToDetailRunnable(HomeViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeViewFragment fragment = this.fragment;
        h_2.e(fragment, "this$0");
        Bundle arguments = new Bundle();
        ReelViewModel viewModel = fragment.viewModel;
        Bundle actionArgs = null;
        if (viewModel == null) {
            h_2.j("viewModel");
            throw null;
        }
        arguments.putSerializable("view_model", viewModel);
        i_2 navController = o_2.d(fragment);
        navController.e();
        r_2 currentDestination = navController.e();
        // Navigate only while the home view is the current destination
        if (h_2.a(currentDestination != null ? currentDestination.x : null, "fragment_home_view")) {
            i_2 controller = o_2.d(fragment);
            r_2 currentNode;
            // With an empty back stack the controller's own c_4 node is used; otherwise the node
            // of the last entry.
            if (controller.g_4.isEmpty()) {
                currentNode = controller.c_4;
            } else {
                currentNode = controller.g_4.last().v;
            }
            if (currentNode == null) {
                throw new IllegalStateException("no current navigation node");
            }
            d_2 action = currentNode.g();
            x navOptions;
            int destinationId;
            if (action != null) {
                navOptions = action.b;
                destinationId = action.a;
                Bundle defaultArgs = action.c;
                // The action's default arguments are copied first, so the view model added
                // afterwards replaces any default stored under the same key.
                if (defaultArgs != null) {
                    actionArgs = new Bundle();
                    actionArgs.putAll(defaultArgs);
                }
            } else {
                // With no action on the current node, the action id itself is looked up as the
                // destination, with no nav options.
                destinationId = R.id.action_homeViewFragment_to_reelDetailFragment;
                navOptions = null;
            }
            if (actionArgs == null) {
                actionArgs = new Bundle();
            }
            actionArgs.putAll(arguments);
            // Id 0 is only accepted as a pop: with a popUpTo other than -1, navigation ends here
            // whether or not the pop took place.
            if (destinationId == 0 && navOptions != null) {
                int popUpTo = navOptions.c;
                if (popUpTo != -1) {
                    if (controller.i(popUpTo, navOptions.d, false)) {
                        controller.b();
                    }
                    return;
                }
            }
            if (destinationId == 0) {
                throw new IllegalArgumentException("Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo");
            }
            r_2 destination = controller.c(destinationId);
            // An id that cannot be resolved from the current node fails with an exception naming
            // the missing destination.
            if (destination == null) {
                String displayName = r_2.a_2.a(controller.a, destinationId);
                if (action != null) {
                    throw new IllegalArgumentException("Navigation destination " + displayName + " referenced from action "
                            + r_2.a_2.a(controller.a, R.id.action_homeViewFragment_to_reelDetailFragment)
                            + " cannot be found from the current destination " + currentNode);
                }
                throw new IllegalArgumentException("Navigation action/destination " + displayName
                        + " cannot be found from the current destination " + currentNode);
            }
            controller.h(destination, actionArgs, navOptions);
        }
    }
}
