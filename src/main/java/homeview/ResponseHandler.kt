package homeview

import com.jalsadex.reelsa.screens.home.view.HomeViewFragment

/**
 * Called by ResultCallback with each downloadState value, a percentage: shows it in the progress
 * bar and the label.
 */
class ResponseHandler(private val fragment: HomeViewFragment) : (Int?) -> Unit {

    override fun invoke(percent: Int?) {
        if (percent == null) return
        fragment.progressBar.progress = percent
        fragment.loadingTextView.text = "Downloading ... $percent%"
    }
}
