/*
 * Shares the reel's downloaded video through the system app chooser and logs an analytics event
 * with the reel id. A FileProvider content URI with a read grant stands in for the file path. When
 * there is no file yet, it logs a failure event and shows a toast instead of sharing.
 */
package reel.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;

import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsEvent;
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager;
import com.jalsadex.reelsa.screens.reeldetail.view.ReelDetailFragment;
import com.jalsadex.reelsa.singleton.MyApp;

import viewmodel.ReelViewModel;

import java.io.File;

public final class ShareVideoClickListener implements View.OnClickListener {
   public final ReelDetailFragment fragment;

   @Override
   public final void onClick(View view) {
      ReelDetailFragment detailFragment = fragment;
      ReelViewModel viewModel = detailFragment.reelViewModel;
      File file = viewModel.reelData.getValue().getFile();
      // With no file there is nothing to attach, so the failure is logged and the method returns
      // before any intent is built.
      if (file == null) {
         String videoId = viewModel.reelId;
         AnalyticsEvent videoShareFailed = AnalyticsEvent.REEL_SHARED_FAILED;
         AnalyticsManager.logEvent(videoId, videoShareFailed);
         Context context = MyApp.ContextProvider.getContext();
         Toast.makeText(context, "This reel can't be shared at the moment, Please try different reel/video", Toast.LENGTH_SHORT).show();
         return;
      }
      // The authority must match a FileProvider declared for the app, and getUriForFile throws
      // IllegalArgumentException if the file lies outside that provider's configured paths.
      Uri uri = FileProvider.getUriForFile(detailFragment.requireContext(), "com.jalsadex.reelsa.provider", file);
      Intent intent = new Intent();
      intent.setAction("android.intent.action.SEND");
      intent.setType("video/mp4");
      // The read grant lets the receiving app open the content URI without holding its own storage
      // permission.
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.putExtra("android.intent.extra.STREAM", uri);
      ReelViewModel currentViewModel = detailFragment.reelViewModel;
      String videoId = currentViewModel.reelId;
      AnalyticsEvent videoShared = AnalyticsEvent.REEL_SHARED;
      // The success event is logged before the chooser opens, so it counts share attempts, not
      // completed shares.
      AnalyticsManager.logEvent(videoId, videoShared);
      Intent chooser = Intent.createChooser(intent, "Reelsa App Reel Share");
      Context hostContext = detailFragment.getContext();
      // getContext returns null once the fragment is detached, and starting the chooser then would
      // fail, so this throws IllegalStateException instead.
      if (hostContext == null) {
         throw new IllegalStateException("Fragment " + detailFragment + " not attached to Activity");
      }
      ContextCompat.startActivity(hostContext, chooser, null);
   }

   public ShareVideoClickListener(ReelDetailFragment reelDetailFragment) {
      this.fragment = reelDetailFragment;
   }
}
