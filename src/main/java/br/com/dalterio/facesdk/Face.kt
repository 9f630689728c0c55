package br.com.dalterio.facesdk

import android.content.Context
import android.content.Intent
import android.util.Log

import br.com.dalterio.facesdk.ui.FaceCameraActivity

import core.SdkCallback
import config.LicenseConfig

import facecapture.FaceConfig

class Face {

    companion object{

        private val TAG = "FaceSDK/Face"

        /**
         * This method is responsible for starting the face capture.<br/><br/>
         *
         * To configure the face capture, it receives a {@link FaceConfig} object and a {@link SdkCallback} object that the library uses to notify the integration.<br/><br/>
         *
         * @param context the current context of the calling class
         * @param config a {@link FaceConfig} object containing all configuration data
         * @param callback a {@link SdkCallback} object with the methods to be called by the library to notify the integration
         */
        fun takeFace(context: Context?, config: FaceConfig, callback: SdkCallback){
            try {
                // Config and callback go into LicenseConfig before the activity starts, because the
                // intent carries no extras. A later takeFace call replaces both.
                LicenseConfig.faceConfig = config.copy()
                LicenseConfig.callback = callback

                val intent = Intent(context, FaceCameraActivity::class.java)
                // A null context skips the launch silently.
                context?.startActivity(intent)

            } catch (e: Exception) {
                // Launch failures are only logged here; the callback is not notified.
                Log.e(
                    TAG,
                    "Error when trying to navigate to CameraFragment",
                    e
                )
            }

        }
    }
}
