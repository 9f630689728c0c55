/*
 * Styles the feedback line: on/off, one color and size shared by all of its
 * FaceFeedbackTextMessages strings.
 */
package facecapture

import android.graphics.Color
import java.io.Serializable

data class FaceFeedbackTextOptions(
        var enabled: Boolean = true,
        var messages: FaceFeedbackTextMessages = FaceFeedbackTextMessages(),
        var textColor: Int = Color.WHITE,
        var textSize: Int = 14
) : Serializable
