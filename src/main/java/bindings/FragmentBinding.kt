package bindings

import android.widget.Button
import android.widget.ImageButton
import android.widget.VideoView
import com.google.android.gms.ads.AdView

/** The views of fragment_reel_detail that ReelDetailFragment uses. */
class FragmentBinding(
    val adDetailView: AdView,
    val btnShare: Button,
    val buttonSave: Button,
    val imageButton2: ImageButton,
    val viewVideoPlayer: VideoView
)
