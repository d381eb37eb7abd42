package viewmodel

import android.os.Handler
import android.os.Looper
import errors.ErrorCode
import errors.ReelError
import models.ReelFileHolder

/**
 * The callback a download service ends with: it stores the result in the view model and hands it
 * to onResult on the main thread, since onResult touches views. A service that ends without a
 * holder is reported as a failed request.
 */
open class StoreResultCallback(
    protected val viewModel: ReelViewModel,
    protected val onResult: (ReelFileHolder) -> Unit
) : (ReelFileHolder?) -> Unit {

    override fun invoke(result: ReelFileHolder?) {
        val holder = result ?: ReelFileHolder().apply { error = ReelError(ErrorCode.INVALIDREELREQUEST) }
        Handler(Looper.getMainLooper()).post { handle(holder) }
    }

    protected open fun handle(holder: ReelFileHolder) {
        viewModel.reelData.value = holder
        viewModel.reelId = viewModel.linkHolder.link ?: ""
        onResult(holder)
    }
}

class InstagramResultCallback(viewModel: ReelViewModel, onResult: (ReelFileHolder) -> Unit) :
    StoreResultCallback(viewModel, onResult)

class YoutubeResultCallback(viewModel: ReelViewModel, onResult: (ReelFileHolder) -> Unit) :
    StoreResultCallback(viewModel, onResult)

class SnapchatResultCallback(viewModel: ReelViewModel, onResult: (ReelFileHolder) -> Unit) :
    StoreResultCallback(viewModel, onResult)

class HtmlResultCallback(viewModel: ReelViewModel, onResult: (ReelFileHolder) -> Unit) :
    StoreResultCallback(viewModel, onResult)
