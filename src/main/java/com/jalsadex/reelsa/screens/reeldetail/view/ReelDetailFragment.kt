/*
 * Plays one reel file and surrounds it with ads: it inflates the detail layout, checks its
 * required child views and wraps them in a FragmentBinding, then reads a ReelViewModel from the
 * arguments under "view_model". The action, save and share buttons each get a listener that
 * receives this fragment, a banner ad is requested, and the file held in reelData plays in the
 * VideoView. Each creation of the view adds one to a counter in the "Reelsa" preferences, and an
 * interstitial ad shows when the new count is a multiple of
 * GoogleAdManager.interstitialAdFrequency.
 */
package com.jalsadex.reelsa.screens.reeldetail.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.MediaController
import android.widget.Toast
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import bindings.FragmentBinding
import com.jalsadex.reelsa.R
import com.jalsadex.reelsa.managers.downloadmanager.GoogleAdManager.GoogleAdManager
import com.jalsadex.reelsa.singleton.MyApp
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import listeners.DetailAdListener
import reel.listeners.ReelActionClickListener
import reel.listeners.SaveVideoClickListener
import reel.listeners.ShareVideoClickListener
import models.ReelFileHolder
import viewmodel.ReelViewModel
import java.io.File

class ReelDetailFragment : Fragment() {

    companion object{ const val defaultValue = 0 }

    lateinit var reelViewModel: ReelViewModel

    lateinit var binding: FragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_reel_detail, container, false)

        // Every required child view must be present in the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // A view of the wrong type throws ClassCastException here; an absent one reaches
        // missingView, which throws with the resource name.
        val adDetailView = view.findViewById<View>(R.id.adDetailView) as AdView? ?: missingView(R.id.adDetailView)
        val btnShare = view.findViewById<View>(R.id.btnShare) as Button? ?: missingView(R.id.btnShare)
        // Only checked for presence; this view is not kept in the binding.
        view.findViewById<View>(R.id.buttonDetailLayout) as ConstraintLayout? ?: missingView(R.id.buttonDetailLayout)
        val buttonSave = view.findViewById<View>(R.id.buttonSave) as Button? ?: missingView(R.id.buttonSave)
        // Smart-casts the root, so a layout whose root is not a ConstraintLayout throws here.
        view as ConstraintLayout
        view.findViewById<View>(R.id.guideline2) as Guideline? ?: missingView(R.id.guideline2)
        val imageButton2 = view.findViewById<View>(R.id.imageButton2) as ImageButton? ?: missingView(R.id.imageButton2)
        val viewVideoPlayer = view.findViewById<View>(R.id.viewVideoPlayer) as VideoView? ?: missingView(R.id.viewVideoPlayer)

        binding = FragmentBinding(
            adDetailView,
            btnShare,
            buttonSave,
            imageButton2,
            viewVideoPlayer,
        )

        // A missing bundle or key makes this cast throw, since null cannot be cast to the non-null
        // ReelViewModel.
        reelViewModel = arguments?.get("view_model") as ReelViewModel

        binding.imageButton2.setOnClickListener(ReelActionClickListener(this))

        binding.buttonSave.setOnClickListener(SaveVideoClickListener(this))

        binding.btnShare.setOnClickListener(ShareVideoClickListener(this))

        val adRequest = AdRequest.Builder().build()
        binding.adDetailView.loadAd(adRequest)

        binding.adDetailView.setAdListener(DetailAdListener())

        // reelData must hold a ReelFileHolder. A null file only shows a toast, and the player
        // is left without a source.
        val file: File? = (reelViewModel.reelData.value as ReelFileHolder).file

        if (file == null) {
            Toast.makeText(context, "Something went wrong, Please try different reel", Toast.LENGTH_SHORT).show()

        }else {

            val videoUri = Uri.parse(file.path)

            binding.viewVideoPlayer.setVideoURI(videoUri)

            val mediaController = MediaController(context)

            mediaController.setAnchorView(binding.viewVideoPlayer)
            mediaController.setVisibility(View.INVISIBLE)
            mediaController.setMediaPlayer(binding.viewVideoPlayer)

            binding.viewVideoPlayer.setMediaController(mediaController)
            // VideoView holds this start until the source is prepared.
            binding.viewVideoPlayer.start()

        }

        // Runs whether or not a file was found, so the counter grows on every creation of this
        // view.
        val context = MyApp.ContextProvider.context
        val sharedPreferences = context.getSharedPreferences("Reelsa", Context.MODE_PRIVATE)
        val count = sharedPreferences.getInt("reeldownloads", 0) + 1
        val editor = sharedPreferences.edit()
        editor.putInt("reeldownloads", count)
        // apply updates the in-memory preferences at once, so the read below already sees the new
        // count.
        editor.apply()

        // With a frequency of 3, stored counts of 3, 6 and 9 show the interstitial and the others
        // do not.
        if (MyApp.ContextProvider.context.getSharedPreferences("Reelsa", Context.MODE_PRIVATE).getInt("reeldownloads", 0) % GoogleAdManager.interstitialAdFrequency == 0) {

            MyApp.ContextProvider.context.getSharedPreferences("Reelsa", Context.MODE_PRIVATE).getInt("reeldownloads", 0)
            GoogleAdManager.showInterstitialAd(activity!!)
        } 


        return view
    }
}
