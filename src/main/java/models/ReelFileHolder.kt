package models

import errors.ReelError
import java.io.File

/**
 * What a download service hands back: the video's url and saved file, or the error that ended it.
 */
class ReelFileHolder {
    var url: String = ""
    var error: ReelError? = null
    var file: File? = null
}
