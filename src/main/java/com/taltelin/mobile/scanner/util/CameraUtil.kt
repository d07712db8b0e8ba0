package com.taltelin.mobile.scanner.util

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.util.Log

import androidx.core.content.ContextCompat

object CameraUtil {

    @JvmStatic
    val TAG: String = CameraUtil::class.java.simpleName

    @JvmStatic
    fun isFlashSupported(camera: Camera?): Boolean {
        if (camera == null) {
            return false
        }

        val parameters = camera.parameters

        if (parameters.flashMode == null) {
            return false
        }

        val supportedFlashModes = parameters.supportedFlashModes

        return if (supportedFlashModes == null || supportedFlashModes.isEmpty() ||
            supportedFlashModes.size == 1 && supportedFlashModes[0] == Camera.Parameters.FLASH_MODE_OFF
        ) {
            false

        } else {
            true
        }
    }


    /**
     * Returns the id of the first back facing camera, -1 if the device reports none
     */
    @JvmStatic
    private fun getDefaultBackFacingCamera(): Int {
        val cameraInfo = Camera.CameraInfo()
        val numberOfCameras = Camera.getNumberOfCameras()

        // Ids are checked upward from 0 and the first back-facing one is returned; -1 makes
        // getLegacyCameraInstance fall back to Camera.open().
        if (numberOfCameras >= 0) {
            var cameraId = 0
            while (cameraId < numberOfCameras) {
                Camera.getCameraInfo(cameraId, cameraInfo)

                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    return cameraId
                }

                if (cameraId == numberOfCameras) {
                    return cameraId
                }

                cameraId++
            }
        }

        return -1
    }


    /**
     * Creates Camera instance with provided camera id.
     * If id = -1, default camera will be returned.
     * May return `null` if error occurs
     * @param id
     */
    @Suppress("deprecation")
    @JvmStatic
    fun getLegacyCameraInstance(id: Int): Camera? {
        return try {
            if (id == -1) {
                Camera.open()
            } else {
                Camera.open(id)
            }
        } catch (e: RuntimeException) {
            Log.e(TAG, e.toString())
            null
        }
    }


    /**
     * Creates Camera instance with the default back facing camera.
     * May return `null` if error occurs
     */
    @JvmStatic
    fun getLegacyCameraInstance() = getLegacyCameraInstance(getDefaultBackFacingCamera())


    /**
     * With no permissions passed, all() on the empty array yields true.
     */
    fun checkPermissionsGranted(context: Context, vararg permissions: String) = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

}
