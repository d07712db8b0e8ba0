/*
 * Hosts a live camera preview in a SurfaceView for a Camera handed in through setCamera, which
 * must run before initializeCameraPreview registers the surface callbacks. Each surfaceChanged
 * restarts the preview: stopCameraPreview halts it, then showCameraPreview picks a preview size,
 * resizes the view to cover its parent, sets orientation and a one-shot frame callback, starts the
 * autofocus loop and requests 2x zoom. Autofocus loops through autoFocusRunnable, Camera.autoFocus
 * and autoFocusCallBack, repeating every AUTO_FOCUS_INTERVAL while camera, previewing, autoFocus
 * and surfaceCreated all hold.
 */
package com.taltelin.mobile.scanner.common

import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.Display
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager

/**
 * This class previews live images from the device's camera.
 */
class LegacyCameraPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    /**
     * Set only through setAutoFocus; read by autoFocusRunnable and showCameraPreview to decide
     * whether focusing continues.
     */
    private var autoFocus: Boolean = true

    /**
     * Starts true, so a first initializeCameraPreview call takes the requestLayout path and the
     * preview is started by surfaceChanged instead.
     */
    var previewing = true
    private var autoFocusHandler: Handler? = null
    /**
     * Never released here; stopCameraPreview and showCameraPreview return it to the caller.
     */
    private var camera: Camera? = null
    private var previewingCallback: Camera.PreviewCallback? = null
    /**
     * When false, autofocus is posted through the handler instead of being run at once.
     */
    private var surfaceCreated: Boolean = false

    /**
     * Runs auto focus while the preview is active
     */
    private val autoFocusRunnable = object : Runnable {
        override fun run() {
            // Rechecked on each run, so clearing any flag ends the focus loop at its next tick.
            if (camera != null && previewing && autoFocus && surfaceCreated) {
                safeAutoFocus()
            }
        }
    }

    /**
     * Schedules the next auto focus after each focus attempt, whether it succeeded or not
     */
    private val autoFocusCallBack = Camera.AutoFocusCallback { _, _ ->
        scheduleAutoFocus()
    }

    /**
     * Returns null while autoFocusHandler is unset, that is before setCamera, so nothing is
     * scheduled then.
     */
    private fun scheduleAutoFocus(): Boolean? {
        return autoFocusHandler?.postDelayed(autoFocusRunnable, AUTO_FOCUS_INTERVAL)
    }

    private fun safeAutoFocus() {
        try {
            // Camera.autoFocus throws RuntimeException when focus cannot start, for example with
            // no running preview; retrying after the interval keeps the loop alive.
            camera?.autoFocus(autoFocusCallBack)
        } catch (re: RuntimeException) {
            scheduleAutoFocus()
        }
    }

    fun setAutoFocus(state: Boolean) {
        // Ignored with no camera or a stopped preview, so the flag keeps its old value then.
        if (camera != null && previewing) {
            autoFocus = state
            if (autoFocus) {
                if (surfaceCreated) {
                    safeAutoFocus()
                } else {
                    scheduleAutoFocus()
                }
            } else {
                camera?.cancelAutoFocus()
            }
        }
    }

    /**
     * set the camera
     *
     * param camera - initialize camera object
     *
     * param  previewCallback that shows live display
     *
     */
    fun setCamera(camera: Camera?, previewCallback: Camera.PreviewCallback?) {
        this.camera = camera
        this.previewingCallback = previewCallback
        // Handler() binds to the calling thread's Looper, so setCamera needs a thread that has
        // one.
        autoFocusHandler = Handler()
    }

    /**
     * This method picks the supported preview size whose area is closest to the screen's
     *
     * [see Camera]
     *
     * return Camera.Size
     */

    private fun getOptimalPreviewSize(): Camera.Size? {
        if (camera == null) return null
        val parameters = camera?.parameters
        if (parameters != null) {
            val sizes = parameters.supportedPreviewSizes
            if (sizes != null) {
                val width = rootView.width
                val height = rootView.height
                // Only area is compared, not aspect ratio: with a 1080x1920 root view (2073600) a
                // 1920x1080 size matches exactly; on ties the first listed size wins.
                val area = width * height
                var optimalSize: Camera.Size? = null
                var smallestDiff = Integer.MAX_VALUE
                for (s in sizes) {
                    val sizeArea = s.width * s.height
                    val diff = Math.abs(sizeArea - area)
                    if (diff < smallestDiff) {
                        optimalSize = s
                        smallestDiff = diff
                    }
                }
                return optimalSize
            }
        }
        return null
    }

    /**
     * This method calculates and returns correct camera preview orientation
     *
     * [see Camera]
     *  return preview degree
     */

    private fun getDisplayOrientation(): Int {
        var degrees = 0
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(DEFAULT_CAMERA_ID, info)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE)
        var display: Display? = null
        if (windowManager is WindowManager)
            display = windowManager.defaultDisplay
        // A missing display or unknown rotation leaves degrees at 0.
        when (display?.rotation) {
            Surface.ROTATION_0 -> degrees = ANGLE_0.toInt()
            Surface.ROTATION_90 -> degrees = ANGLE_90.toInt()
            Surface.ROTATION_180 -> degrees = ANGLE_180.toInt()
            Surface.ROTATION_270 -> degrees = ANGLE_270.toInt()
        }
        // Front camera at orientation 270 with rotation 90: (360 - 360 % 360) % 360 = 0; back
        // camera at 90 with rotation 0: (90 - 0 + 360) % 360 = 90.
        return if (info.facing.equals(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            (ANGLE_360 - (info.orientation + degrees) % ANGLE_360) % ANGLE_360
        } else {
            (info.orientation - degrees + ANGLE_360) % ANGLE_360
        }
    }

    private fun setViewSize(width: Int, height: Int) {
        // Needs non-null layoutParams, so the view must already be attached to a parent.
        val params = layoutParams
        params.width = width
        params.height = height
        layoutParams = params
    }

    private fun convertSizeToLandscapeOrientation(size: Point): Point {
        // Returns the size unchanged for orientations of 0 or 180 and with its axes swapped
        // otherwise.
        return if (getDisplayOrientation() % ANGLE_180 == 0) {
            size
        } else {
            Point(size.y, size.x)
        }
    }

    private fun adjustViewSize(cameraSize: Camera.Size) {
        // Assumes the parent is a View; the cast throws otherwise.
        val screenSize = Point((parent as View).width, (parent as View).height)
        var previewSize = Point(cameraSize.width, cameraSize.height)
        // Camera sizes are landscape, so for 90 or 270 the axes swap to compare against the
        // screen.
        if (getDisplayOrientation() == ANGLE_90.toInt() || getDisplayOrientation() == ANGLE_270.toInt()) {
            previewSize = Point(cameraSize.height, cameraSize.width)
        }
        val displayRatio: Float = previewSize.x.toFloat() / previewSize.y
        val screenRatio = screenSize.x.toFloat() / screenSize.y

        // Both branches scale to cover the parent: a 1080x1920 preview (ratio 0.5625) in a
        // 1080x2200 parent (ratio about 0.49) becomes 1237x2200, overflowing horizontally.
        if (displayRatio < 1) {
            if (screenRatio < displayRatio) {
                setViewSize((screenSize.y * displayRatio).toInt(), screenSize.y)
            } else {
                setViewSize(screenSize.x, (screenSize.x / displayRatio).toInt())
            }
        } else {
            if (screenRatio < displayRatio) {
                setViewSize((screenSize.y * displayRatio).toInt(), screenSize.y)
            } else {
                setViewSize(screenSize.x, (screenSize.x / displayRatio).toInt())
            }
        }
    }

    private fun getZoomIdxForZoomFactor(zoomFactor: Float): Int {
        val parameters = camera?.parameters
        val zoomRatios = parameters?.zoomRatios
        // zoomRatios are in hundredths, so 2.0 becomes 200; ratios [100, 150, 200] give index 2,
        // and a null list gives 0.
        val zoomFactorPercentage = (zoomFactor * 100).toInt()
        var zoomIdx = 0
        var smallestDiff = Integer.MAX_VALUE
        if (zoomRatios != null)
            for (i in zoomRatios.indices) {
                val ratio = zoomRatios[i]
                val diff = Math.abs(zoomFactorPercentage - ratio)
                if (diff < smallestDiff) {
                    smallestDiff = diff
                    zoomIdx = i
                }
            }
        return zoomIdx
    }

    /**
     * This method computes the zoom index closest to the given factor and sets it on the camera parameters.
     */

    private fun setZoom(zoomFactor: Float) {
        if (camera != null) {
            // getParameters returns a copy, so changes take effect only when assigned back.
            val parameters = camera?.parameters
            parameters?.zoom = getZoomIdxForZoomFactor(zoomFactor)
            camera?.parameters = parameters
        }
    }

    /**
     * This method sets desired preview size from supported values list of camera.
     * [see getOptimalPreviewSize()]
     */

    private fun setupCameraParameters() {
        // Without a suitable size, parameters and view size stay unchanged.
        val optimalSize = getOptimalPreviewSize()
        val parameters = camera?.parameters
        if (optimalSize != null) {
            parameters?.setPreviewSize(optimalSize.width, optimalSize.height)
            camera?.parameters = parameters
            adjustViewSize(optimalSize)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        surfaceCreated = true
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        surfaceCreated = false
        stopCameraPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        // Without a surface there is nothing to draw on, so the running preview is left alone.
        if (holder?.surface == null) return
        // Drops any pending focus run so it cannot fire between stop and restart.
        autoFocusHandler?.removeCallbacks(autoFocusRunnable)
        stopCameraPreview()
        showCameraPreview()
    }

    fun stopCameraPreview(): Camera? {
        if (camera != null) {
            try {
                // Cleared first so the focus loop and setAutoFocus stop acting on this camera.
                previewing = false
                camera?.cancelAutoFocus()
                // Drops the pending one-shot callback so no frame reaches it while stopped.
                camera?.setOneShotPreviewCallback(null)
                camera?.stopPreview()
            } catch (e: RuntimeException) {
                // A failure is logged, and the camera is still returned.
                Log.e(TAG, e.toString())
            }
        }
        return camera
    }

    /**
     * This method starts the camera preview.
     * [see getOptimalPreviewSize()]
     *
     */

    fun showCameraPreview(): Camera? {
        if (camera != null) {
            try {
                previewing = true
                // Parameters and view size are set before the preview starts.
                setupCameraParameters()
                camera?.setPreviewDisplay(holder)
                camera?.setDisplayOrientation(getDisplayOrientation())
                // A one-shot callback gets a single frame, so a receiver such as
                // LegacyBarcodeScannerView.onPreviewFrame re-registers itself for each frame.
                camera?.setOneShotPreviewCallback(previewingCallback)
                camera?.startPreview()
                if (autoFocus) {
                    if (surfaceCreated) {
                        safeAutoFocus()
                    } else {
                        scheduleAutoFocus()
                    }
                }
                // Applied on every start; the nearest supported ratio to 2x is used.
                setZoom(2.0f)
            } catch (e: RuntimeException) {
                Log.e(TAG, e.toString(), e)
            }
        }
        return camera
    }

    /**
     * This method registers the surface callback and starts or lays out the preview
     *
     */

    fun initializeCameraPreview(): Any? {
        // Returns null without a camera, otherwise the Camera from showCameraPreview or the Unit
        // of requestLayout, hence Any?.
        if (camera == null) return null
        getHolder().addCallback(this)
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        return if (!previewing) {
            showCameraPreview()
        } else {
            requestLayout()
        }
    }

    companion object {
        const val DEFAULT_CAMERA_ID = 0
        const val AUTO_FOCUS_INTERVAL = 1000L
        const val ANGLE_90: Short = 90
        const val ANGLE_180: Short = 180
        const val ANGLE_270: Short = 270
        const val ANGLE_0: Short = 0
        const val ANGLE_360: Short = 360
        const val QUADRANT_I = 0
        const val QUADRANT_II = 1
        const val QUADRANT_III = 2
        const val QUADRANT_IV = 3
        /**
         * Used as the log tag for preview start and stop errors.
         */
        @JvmStatic
        val TAG: String = LegacyCameraPreview::class.java.simpleName
    }
}
