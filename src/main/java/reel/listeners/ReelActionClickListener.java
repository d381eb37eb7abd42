package reel.listeners;

import android.view.View;

import androidx.appcompat.widget.o_2;

import com.jalsadex.reelsa.screens.reeldetail.view.ReelDetailFragment;

import navigation.NavigationEntry;
import navigation.NavigationStack;

public final class ReelActionClickListener implements View.OnClickListener {
   public final ReelDetailFragment fragment;

   @Override
   public final void onClick(View view) {
      ReelDetailFragment detailFragment = fragment;
      int value = ReelDetailFragment.defaultValue;
      // An empty back stack makes the click do nothing.
      NavigationStack navigation = o_2.d(detailFragment);
      // Go back by popping the current entry off the stack
      if (!navigation.backStack.isEmpty()) {
         NavigationEntry currentEntry = navigation.getCurrentEntry();
         // Listeners are notified only when the pop reports that the stack changed, so a failed
         // pop fires no update.
         if (navigation.popBackStack(currentEntry.id, true, false)) {
            navigation.notifyBackStackChanged();
         }
      }
   }

   public ReelActionClickListener(ReelDetailFragment reelDetailFragment) {
      this.fragment = reelDetailFragment;
   }
}
