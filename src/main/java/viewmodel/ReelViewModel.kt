package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import models.ReelFileHolder
import java.io.Serializable

/**
 * Travels to the detail screen in its arguments as "view_model". The LiveData fields cannot be
 * serialised, so they are transient: saving state writes only the link and the reel id.
 */
class ReelViewModel : ViewModel(), Serializable {

    class LinkHolder : Serializable {
        var link: String? = null
    }

    @JvmField
    val linkHolder = LinkHolder()

    var urlText: String = ""

    /** The download's progress in percent, posted from the HTTP thread. */
    @Transient
    @JvmField
    val downloadState = MutableLiveData<Int>()

    /** The last downloaded reel: its video url, and its file or its error. */
    @Transient
    @JvmField
    val reelData = MutableLiveData<ReelFileHolder>()

    @JvmField
    var reelId: String = ""
}
