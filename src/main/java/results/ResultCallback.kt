/*
 * Accepts any activity result and does nothing with it.
 */
package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** Result of the viewer screen, which sets none: nothing to do. */
class ResultCallback : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {}
}
