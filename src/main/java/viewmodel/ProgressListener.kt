package viewmodel

/**
 * Posts the download's progress, in percent, to the view model's downloadState. It is called on
 * the HTTP thread; an unknown length reports 0 until the download is done.
 */
class ProgressListener(private val viewModel: ReelViewModel) : http.ProgressListener {

    override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        val percent = when {
            done -> 100
            contentLength > 0 -> (bytesRead * 100 / contentLength).toInt()
            else -> 0
        }
        viewModel.downloadState.postValue(percent)
    }
}
