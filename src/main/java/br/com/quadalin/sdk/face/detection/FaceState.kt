/*
 * Enumerates face positioning states, each naming one distance, centering, angle or presence
 * condition.
 */
package br.com.quadalin.sdk.face.detection

enum class FaceState
{
    FaceOk,
    FaceFar,
    FaceNear,
    NoFaceCenter,
    NoFaceRoll,
    NoFaceYaw,
    FacePitchIsUp,
    FacePitchIsDown,
    NoFace
}
