package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.luck.picture.lib.entity.LocalMedia

/** Nature mode's plain picture pick (no face check): one image from the system picker, handed back as a [LocalMedia]. */
object PictureSelectorHelper {

    fun init(activity: ComponentActivity, callback: OnResultCallback) {
        var launcher: ActivityResultLauncher<String>? = null
        launcher = activity.activityResultRegistry.register(javaClass.name, ActivityResultContracts.GetContent()) { uri ->
            launcher?.unregister()
            if (uri == null) callback.cancel() else callback.onResult(LocalMedia().apply { path = uri.toString() })
        }
        launcher.launch("image/*")
    }
}
