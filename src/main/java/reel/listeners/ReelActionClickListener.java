/*
 * Closes the reel detail screen on click by popping the detail fragment's current navigation
 * destination off its back stack, doing nothing when the stack has no current entry.
 */
package reel.listeners;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.jalsadex.reelsa.screens.reeldetail.view.ReelDetailFragment;

public final class ReelActionClickListener implements View.OnClickListener {
   public final ReelDetailFragment fragment;

   @Override
   public final void onClick(View view) {
      ReelDetailFragment detailFragment = fragment;
      NavController navigation = NavHostFragment.findNavController(detailFragment);
      // Go back by popping the current entry off the stack
      if (navigation.getCurrentBackStackEntry() != null) {
         // The id passed with inclusive set to true removes this destination itself, not just what
         // lies above it, and false for saveState discards its state instead of keeping it for a
         // later restore.
         NavDestination currentEntry = navigation.getCurrentDestination();
         // popBackStack notifies the listeners itself when the stack changed.
         navigation.popBackStack(currentEntry.getId(), true, false);
      }
   }

   public ReelActionClickListener(ReelDetailFragment reelDetailFragment) {
      this.fragment = reelDetailFragment;
   }
}
