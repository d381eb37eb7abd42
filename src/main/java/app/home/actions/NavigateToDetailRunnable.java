/*
 * Opens the reel detail screen from the home view and passes the fragment's view model as a
 * serializable argument. run resolves the action by hand against the NavController: it looks up
 * the action on the current node and merges the action's default arguments with the view model
 * bundle. It then either pops the back stack or navigates to the action's destination with the
 * action's NavOptions.
 */
package app.home.actions;

import android.os.Bundle;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.jalsadex.reelsa.R;
import com.jalsadex.reelsa.screens.home.view.HomeViewFragment;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.ReelViewModel;

public final class NavigateToDetailRunnable implements Runnable {
    public final HomeViewFragment fragment;

    public NavigateToDetailRunnable(HomeViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeViewFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Bundle arguments = new Bundle();
        ReelViewModel viewModel = fragment.viewModel;
        Bundle actionArgs = null;
        // An unset viewModel throws the uninitialized-property exception before any navigation.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        arguments.putSerializable("view_model", viewModel);
        NavController navController = NavHostFragment.findNavController(fragment);
        NavDestination currentDestination = navController.getCurrentDestination();
        // Navigate only while the home view is the current destination
        if (Intrinsics.areEqual(currentDestination != null ? currentDestination.getLabel() : null, "fragment_home_view")) {
            NavController controller = NavHostFragment.findNavController(fragment);
            NavDestination currentNode;
            // With an empty back stack the controller's graph is used; otherwise the node of the
            // last entry.
            if (controller.getCurrentBackStackEntry() == null) {
                currentNode = controller.getGraph();
            } else {
                currentNode = controller.getCurrentBackStackEntry().getDestination();
            }
            if (currentNode == null) {
                throw new IllegalStateException("no current navigation node");
            }
            NavAction action = currentNode.getAction(R.id.action_homeViewFragment_to_reelDetailFragment);
            NavOptions navOptions;
            int destinationId;
            // When the action exists, its options, its destination and a copy of its default
            // arguments are used. When it does not, the action id itself is treated as the
            // destination id with no options, and findDestination later decides whether that id
            // names a destination.
            if (action != null) {
                navOptions = action.getNavOptions();
                destinationId = action.getDestinationId();
                Bundle defaultArgs = action.getDefaultArguments();
                if (defaultArgs != null) {
                    actionArgs = new Bundle();
                    actionArgs.putAll(defaultArgs);
                }
            } else {
                destinationId = R.id.action_homeViewFragment_to_reelDetailFragment;
                navOptions = null;
            }
            if (actionArgs == null) {
                actionArgs = new Bundle();
            }
            // The view model bundle goes in after the defaults, so a default argument also keyed
            // "view_model" is overwritten.
            actionArgs.putAll(arguments);
            // A destination id of 0 is only allowed as a pure pop: with popUpTo set to something
            // other than -1, the back stack is popped to that id (inclusive if the options say so)
            // and nothing is navigated to.
            if (destinationId == 0 && navOptions != null) {
                int popUpTo = navOptions.getPopUpToId();
                if (popUpTo != -1) {
                    controller.popBackStack(popUpTo, navOptions.isPopUpToInclusive(), false);
                    return;
                }
            }
            if (destinationId == 0) {
                throw new IllegalArgumentException("Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo");
            }
            NavDestination destination = controller.findDestination(destinationId);
            // If the destination cannot be found from the current node, the error names it by
            // display name; the message mentions the action only when one was found.
            if (destination == null) {
                String displayName = NavDestination.getDisplayName(controller.getContext(), destinationId);
                if (action != null) {
                    throw new IllegalArgumentException("Navigation destination " + displayName + " referenced from action "
                            + NavDestination.getDisplayName(controller.getContext(), R.id.action_homeViewFragment_to_reelDetailFragment)
                            + " cannot be found from the current destination " + currentNode);
                }
                throw new IllegalArgumentException("Navigation action/destination " + displayName
                        + " cannot be found from the current destination " + currentNode);
            }
            // Navigation targets the resolved destination's id with the merged arguments and the
            // action's options, which are null when no action was found.
            controller.navigate(destination.getId(), actionArgs, navOptions);
        }
    }
}
