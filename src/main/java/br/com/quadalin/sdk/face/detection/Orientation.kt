/*
 * Immutable value holding yaw, roll and pitch angles, compared by value.
 */
package br.com.quadalin.sdk.face.detection

data class Orientation(val yaw: Double, val roll: Double, val pitch: Double)
