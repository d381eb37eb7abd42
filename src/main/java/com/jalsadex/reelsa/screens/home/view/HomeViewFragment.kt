/*
 * Validates a pasted or shared link, guesses its platform from substrings and starts a download
 * through DownloadManager with a platform-specific service and result callback. Every callback
 * funnels into one lambda that resets the form and then either navigates to the detail screen or
 * shows a toast. onCreateView must run first, because it assigns the lateinit views and configures
 * the hidden WebView that the Facebook callback and YouTube service receive. It also observes the
 * view model's download state, loads a banner ad and counts screen opens in SharedPreferences so
 * an interstitial appears once every GoogleAdManager.openAdFrequency opens.
 */
package com.jalsadex.reelsa.screens.home.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.jalsadex.reelsa.R
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsEvent
import com.jalsadex.reelsa.managers.downloadmanager.AnalyticsManager.AnalyticsManager
import com.jalsadex.reelsa.managers.downloadmanager.DownloadManager
import com.jalsadex.reelsa.managers.downloadmanager.GoogleAdManager.GoogleAdManager
import com.jalsadex.reelsa.managers.downloadmanager.facebook.FacebookDownloadService
import com.jalsadex.reelsa.managers.downloadmanager.htmldownloader.HtmlDownloaderService
import com.jalsadex.reelsa.managers.downloadmanager.instagram.instanative.InstagramDownloadService
import com.jalsadex.reelsa.managers.downloadmanager.webview.WebViewDownloadService
import com.jalsadex.reelsa.managers.htmldownloader.HtmlServiceType
import com.jalsadex.reelsa.singleton.MyApp
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import models.PlatformType
import models.ReelFileHolder
import models.ReelRequest

import homeview.AdStatusListener
import app.home.actions.ClearUrlClickListener
import homeview.HomeWebViewClient
import app.home.actions.NavigateToDetailRunnable
import homeview.PasteClickListener
import app.home.actions.RefreshClickListener
import homeview.ResponseHandler
import app.home.actions.ResultCallback
import app.home.actions.ShowResponseToastRunnable

import viewmodel.FacebookResultCallback
import viewmodel.HtmlResultCallback
import viewmodel.InstagramResultCallback
import viewmodel.ProgressListener
import viewmodel.ReelViewModel
import viewmodel.SnapchatResultCallback
import viewmodel.YoutubeResultCallback

import databinding.HomeViewBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeViewFragment : Fragment() {

    // region Variables

    @JvmField
    var link = ""
    /**
     * These lateinit fields are assigned only in onCreateView, so any use before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ReelViewModel
    lateinit var binding: HomeViewBinding
    lateinit var loadingTextView: TextView
    lateinit var urlTextView: TextView
    lateinit var progressBar: ProgressBar
    // endregion

    fun downloadReel() {

        // Runs when the download button is clicked or a share intent arrives, and reads the
        // current value of link.
        Log.i("download_started", "Download Started")

        // The ReelRequest objects below are built from this holder, not from link directly.
        viewModel.linkHolder.link = link

        // Empty text or text that URLUtil rejects only shows a toast; for example
        // "instagram.com/reel/x" has no scheme, so no download starts.
        if (link.isEmpty() || !URLUtil.isValidUrl(link)) {
            val toast = Toast.makeText(MyApp.ContextProvider.context, "Please paste a valid reel link", Toast.LENGTH_SHORT)
            toast.show()
        } else {

            // Passing false makes the progress bar and "Downloading" text visible; storeResponse
            // passes true to hide them again.
            setLoading(false)

            // Only the Facebook callback and the YouTube service are given this WebView.
            val webview: WebView = binding.webViewHome

            //region storeResponse

            val storeResponse: (response: ReelFileHolder) -> Unit = { response ->
                Log.i("response received", "Response")

                setLoading(true)

                DownloadManager.reset()
                urlTextView.text = ""
                link = ""

                if(response.error == null){
                    // A null error means success; the form state is already cleared above in
                    // either case.
                    println("Saved video url is ${response.url}")

                    // runOnUiThread runs the navigation on the main thread whatever thread the
                    // callback uses; if the fragment has no activity, nothing is posted.
                    activity?.runOnUiThread(NavigateToDetailRunnable(this))

                }else{
                    // The toast runnable receives the whole response, error included.
                    activity?.runOnUiThread(ShowResponseToastRunnable(this, response))
                }

            }

            //endregion

            //region type
            var type = PlatformType.OTHER

            if (link.contains("facebook") || link.contains("fb.watch") || link.contains("fb.me")) {
                type = PlatformType.FACEBOOK
            } else if (link.contains("instagram")) {
                type = PlatformType.INSTAGRAM
            } else if (link.contains("youtube") || link.contains("youtu.be") || link.contains("youtu.be") || link.contains("youtu.be")) {
                type = PlatformType.YOUTUBE
            } else if (link.contains("snapchat")) {
                type = PlatformType.SNAPCHAT
            } else if (link.contains("instagram")) {
                type = PlatformType.INSTAGRAM
            }
            //endregion

            Log.i("type", "Download started for ${type.label()}")

            // The listener is registered before any startDownload call so that progress from every
            // service is forwarded to the view model.
            DownloadManager.setProgressListener(ProgressListener(viewModel))



            // Each branch pairs a download service with a result callback that wraps
            // storeResponse.
            when (type) {

                PlatformType.INSTAGRAM -> {

                    //region Instagram

                    Log.i("instagram_download", "Download started for Instagram")

                    // Instagram links go to the native Instagram service.
                    DownloadManager.startDownload(
                        InstagramDownloadService(),
                        ReelRequest(viewModel.linkHolder.link as String, PlatformType.INSTAGRAM),
                        InstagramResultCallback(viewModel, storeResponse)
                    )

                    //endregion

                }
                PlatformType.FACEBOOK -> {

                    //region Facebook

                    Log.i("facebook_download", "Download started for Facebook")

                    // Facebook results are handled by a callback that also holds the WebView and
                    // the view model.
                    DownloadManager.startDownload(
                        FacebookDownloadService(),
                        ReelRequest(viewModel.linkHolder.link as String, PlatformType.FACEBOOK),
                        FacebookResultCallback(webview, viewModel, storeResponse)
                    )

                    //endregion


                }
                PlatformType.YOUTUBE -> {

                    //region Youtube

                    Log.i("youtube_download", "Download started for Youtube")

                    // YouTube links are loaded through the WebView-based service.
                    DownloadManager.startDownload(
                        WebViewDownloadService(webview),
                        ReelRequest(viewModel.linkHolder.link as String, PlatformType.YOUTUBE),
                        YoutubeResultCallback(viewModel, storeResponse)
                    )

                    //endregion

                }
                PlatformType.SNAPCHAT -> {

                    //region Snapchat

                    Log.i("other_download", "Download started for Other")

                    // Snapchat uses the HTML downloader in SNAPCHAT mode, but the request itself
                    // is tagged as OTHER.
                    DownloadManager.startDownload(
                        HtmlDownloaderService(HtmlServiceType.SNAPCHAT),
                        ReelRequest(viewModel.linkHolder.link as String, PlatformType.OTHER),
                        SnapchatResultCallback(viewModel, storeResponse)
                    )

                    //endregion
                }
                PlatformType.OTHER -> {
                    Log.i("other_download", "Download started for Other")

                    // Any other link uses the generic HTML downloader.
                    DownloadManager.startDownload(
                        HtmlDownloaderService(HtmlServiceType.OTHERS),
                        ReelRequest(viewModel.linkHolder.link as String, PlatformType.OTHER),
                        HtmlResultCallback(viewModel,storeResponse)
                    )
                }
                else -> {}

            }


        }
    }

    /**
     * b is true when loading has ended, so true hides the indicators and false shows them.
     */
    private fun setLoading(b: Boolean) {
        if (b) {
            //Hide progress bar
            loadingTextView.visibility = View.INVISIBLE
            progressBar.visibility = View.INVISIBLE
        } else {
            //Show progress bar
            loadingTextView.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Called once during view creation before the bar is hidden, so each screen starts at zero
     * with the default label.
     */
    fun resetProgress(){
        progressBar.progress = 0
        loadingTextView.text = "Downloading ..."
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_home_view, container, false)

        // Binding to the already inflated view keeps a single view hierarchy for both the binding
        // and the return value.
        binding = HomeViewBinding.bind(view)

        loadingTextView = binding.textViewDownloading
        urlTextView = binding.textViewUrl
        progressBar = binding.progressBar

        // Get the ViewModel from the ViewModelProvider
        viewModel = ViewModelProvider(this).get(ReelViewModel::class.java)
        // Restores URL text kept in the view model, which lives longer than the fragment's view.
        urlTextView.text = viewModel.urlText

        //region Paste Click
        binding.pasteButton.setOnClickListener(PasteClickListener(this))
        //endregion

        //region Cancel Click
        binding.buttonClear.setOnClickListener(ClearUrlClickListener(this))
        //endregion

        //region Download button Click
        binding.btnDownload.setOnClickListener(RefreshClickListener(this, view))
        //endregion

        // Banner ad
        val adRequest = AdRequest.Builder().build()
        // The banner request is built once per view creation.
        binding.adViewHome.loadAd(adRequest)

        // Ad listener
        binding.adViewHome.adListener = AdStatusListener()

        //region Progress

        resetProgress()
        // The bar stays hidden until downloadReel calls setLoading(false).
        progressBar.visibility = View.INVISIBLE

        //endregion

        //region Observers

        val resultObserver = ResultCallback(ResponseHandler(this))
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so they
        // never reach views from a destroyed binding.
        viewModel.downloadState.observe(viewLifecycleOwner, resultObserver)

        //endregion

        //Initialize the hidden webview used by the downloaders
        val webView = binding.webViewHome
        // JavaScript lets loaded pages run their scripts, and turning off the media gesture
        // requirement lets media start without a tap.
        with(webView) {
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.mediaPlaybackRequiresUserGesture = false
        }

        //Set the web clients
        webView.webChromeClient = WebChromeClient()
        // Page events from the hidden WebView go to HomeWebViewClient.
        webView.webViewClient = HomeWebViewClient()

        // Debug: web contents can be inspected only in a debuggable build
        WebView.setWebContentsDebuggingEnabled(requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)

        // INVISIBLE keeps the WebView in the layout and able to load pages while it is not shown.
        webView.visibility = View.INVISIBLE

        //region Handling links

        val intent: Intent? = this.activity?.intent

        // Handles the app being opened from another app's share sheet.
        if (intent != null) {
            val action: String? = intent.action
            val type: String? = intent.type

            // Only plain-text ACTION_SEND intents are treated as shared links.
            if (Intent.ACTION_SEND == action && "text/plain" == type) {
                val text: String? = intent.getStringExtra(Intent.EXTRA_TEXT)
                if (text != null) {
                    Log.i("share_get_text", text)

                    link = text
                    urlTextView.text = link

                    //region Analytics
                    AnalyticsManager.logEvent(
                        text,
                        AnalyticsEvent.SHARE_EXTENSION_LAUNCH
                    )
                    //endregion

                    intent.action = ""

                    // The action was cleared just above, so recreating the view does not start the
                    // same shared download again; by this point every view has been assigned.
                    downloadReel()
                }
            }
        }

        //endregion

        //region Opening ad handling
        val sharedPreferences: SharedPreferences =
            MyApp.ContextProvider.context.getSharedPreferences("Reelsa", Context.MODE_PRIVATE)

        // A missing key reads as 0, so the first open stores 1.
        var openAdCount = sharedPreferences.getInt("openadcount", 0)
        openAdCount++

        // Save the updated count to SharedPreferences
        val editor = sharedPreferences.edit()
        // apply writes to disk asynchronously but updates the in-memory preferences at once.
        editor.putInt("openadcount", openAdCount)
        editor.apply()

        val sharedPreferencesNew: SharedPreferences =
            MyApp.ContextProvider.context.getSharedPreferences("Reelsa", Context.MODE_PRIVATE)
        // Because apply has already updated memory, this read returns the value just stored.
        val retrievedCount = sharedPreferencesNew.getInt("openadcount", 0)

        // With a frequency of 3, opens 1 and 2 show nothing, and open 3 resets the counter to 0
        // and schedules the ad.
        if (retrievedCount % GoogleAdManager.openAdFrequency == 0) {
            val sharedPreferencesNew: SharedPreferences =
                MyApp.ContextProvider.context.getSharedPreferences("Reelsa", Context.MODE_PRIVATE)

            val editor = sharedPreferencesNew.edit()
            editor.putInt("openadcount", 0)
            editor.apply()

            // GlobalScope is not tied to the fragment's lifecycle, so the coroutine can still run
            // after the fragment is gone, which is why activity is checked below.
            GlobalScope.launch(Dispatchers.Main) {
                val delayDuration = 1500L
                kotlinx.coroutines.delay(delayDuration)

                // After the 1.5-second delay, the ad loads only if the fragment is still attached.
                if (activity != null) {
                    val adUnitId = GoogleAdManager.getOpenAdId()
                    InterstitialAd.load(
                        activity as Activity,
                        adUnitId,
                        AdRequest.Builder().build(),
                        object : InterstitialAdLoadCallback() {
                            // The activity is read again here because the fragment can be detached
                            // while the ad loads.
                            override fun onAdLoaded(ad: InterstitialAd) {
                                // The fragment may have been detached while the ad loaded.
                                activity?.let { ad.show(it) }
                            }

                            // The counter was already reset, so after a failed load the next
                            // attempt waits another full cycle of opens.
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                // Ignored
                            }
                        })
                }
            }
        }

        //endregion

        return view

    }

}
