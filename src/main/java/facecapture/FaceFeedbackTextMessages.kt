/*
 * Holds one feedback string for each detected face position case handled here, with Portuguese
 * defaults. The left and right messages ask the user to move the phone the opposite way.
 */
package facecapture

import java.io.Serializable

/**
 * Every field is a var holding an immutable String, so any message can be replaced after
 * construction.
 */
data class FaceFeedbackTextMessages (
        var noFaceDetectedMessage: String = "Nenhuma face detectada",
        var multipleFacesDetectedMessage: String = "Múltiplas faces detectadas",
        var detectedFaceIsCenteredMessage: String = "Mantenha o celular parado",
        var detectedFaceIsTooCloseMessage: String = "Afaste o rosto da câmera",
        var detectedFaceIsTooFarMessage: String = "Aproxime o rosto da câmera",
        var detectedFaceIsOnTheLeftMessage: String = "Mova o celular para a direita",
        var detectedFaceIsOnTheRightMessage: String = "Mova o celular para a esquerda",
        var detectedFaceIsTooUpMessage: String = "Mova o celular para baixo",
        var detectedFaceIsTooDownMessage: String = "Mova o celular para cima"
) : Serializable
