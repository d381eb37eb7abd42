package homeview

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.jalsadex.reelsa.screens.home.view.HomeViewFragment

/**
 * Puts the clipboard's text into the URL field and the fragment's link; an empty clipboard
 * changes nothing.
 */
class PasteClickListener(private val fragment: HomeViewFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return
        if (clip.itemCount == 0) return
        val text = clip.getItemAt(0).coerceToText(view.context).toString()
        fragment.urlTextView.text = text
        fragment.link = text
    }
}
