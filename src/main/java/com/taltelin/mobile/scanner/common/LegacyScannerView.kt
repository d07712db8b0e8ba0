/*
 * A FrameLayout that holds a legacy Camera preview inside an inner container and puts a view
 * finder overlay above it, building both while it is constructed. startCamera releases any camera
 * already held through stopCamera, then attaches the new one to the preview with this view as its
 * preview callback. stopCamera detaches the preview and releases the camera. The preview, flash
 * and autofocus calls act only while a camera or preview is present. getFramingRectInPreview maps
 * the overlay's framing rect into preview coordinates and caches the result.
 */
package com.taltelin.mobile.scanner.common

import android.content.Context
import android.graphics.Rect
import android.hardware.Camera
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.taltelin.mobile.scanner.util.CameraUtil
import kotlin.jvm.JvmOverloads

/**
 * Scanner view that hosts a legacy [Camera] preview with a view finder overlay on top.
 */
abstract class LegacyScannerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(
        context,
        attrs,
        defStyleAttr
    ), Camera.PreviewCallback {

    private var camera: Camera? = null
    private var cameraPreview: LegacyCameraPreview? = null
    private lateinit var mFinderView: CameraViewFinder
    private lateinit var mFrameLayout: FrameLayout
    /**
     * The first framing rect computed in preview coordinates. Nothing here clears it, so later
     * calls with a different preview size still return this first result.
     */
    private var mFramingRectInPreview: Rect? = null

    init {
        // Runs during construction, so the preview, container and finder exist before any other
        // method uses the lateinit fields.
        setCameraLayout()
    }

    /**
     * Builds the container holding the camera preview and adds the view finder overlay above it.
     */
    private fun setCameraLayout() {
        cameraPreview = LegacyCameraPreview(context)
        mFrameLayout = FrameLayout(context)
        mFrameLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        mFrameLayout.addView(cameraPreview)
        addView(mFrameLayout)
        mFinderView = createViewFinderView(context)
        mFinderView.setBorderCornerRounded(true)
        mFinderView.setBorderCornerRadius(28)
        if (mFinderView !is View) {
            throw IllegalArgumentException("CameraViewFinder object returned by 'createViewFinderView()' " +
                        "should be instance of android.view.View")
        }
        addView(mFinderView as View)
    }

    /**
     * Creates the view finder overlay drawn above the camera preview.
     */
    private fun createViewFinderView(context: Context): CameraViewFinder {
        return ViewFinderView(context)
    }

    fun startCamera(camera: Camera?) {
        // Passing the camera already held does nothing. Passing null while a camera is held
        // releases that camera through stopCamera.
        if (this.camera == camera) {
            return
        }
        // Releases the previous camera before storing the new one, so the view holds at most one
        // camera.
        stopCamera()
        this.camera = camera
        if (this.camera != null) {
            this.mFinderView.setupViewFinder()
            val cameraPreview: LegacyCameraPreview? = this.cameraPreview
            if (cameraPreview != null) {
                // Registers this view as the Camera.PreviewCallback for the frames.
                cameraPreview.setCamera(camera, this)
                cameraPreview.initializeCameraPreview()
            }
        }
    }

    fun startCamera() {
        startCamera(CameraUtil.getLegacyCameraInstance())
    }

    fun setUpInstructionalText(enabled : Boolean, instruction: String) {
        mFinderView.setInstructionalTextEnabled(enabled)
        mFinderView.setInstructionalText(instruction)
    }

    fun resetScannerPreview(): FrameLayout {
        // Removing the preview and adding it back moves it to the end of the container's child
        // list. The same container is returned.
        mFrameLayout.removeView(cameraPreview)
        mFrameLayout.addView(cameraPreview)
        return mFrameLayout
    }

    /**
     * Returns Unit when a camera was released and null when none was held, so callers can chain on
     * the result.
     */
    fun stopCamera(): Unit? {
        if (camera != null) {
            cameraPreview?.let{
                it.stopCameraPreview()
                it.setCamera(null, null)
            }

            camera?.release()
            camera = null
            return Unit
        }
        return null
    }

    fun showCameraPreview(): LegacyCameraPreview? {
        // Starts the preview only when a camera is held and the preview is not already running.
        // Returns null when no camera is held.
        if (camera != null && cameraPreview != null) {
            cameraPreview.let{
                if (!it!!.previewing) {
                    it.showCameraPreview()
                }
            }
            return cameraPreview
        }
        return null
    }

    fun stopCameraPreview(): LegacyCameraPreview? {
        if (camera != null && cameraPreview != null) {
            cameraPreview.let{
                if (it!!.previewing) {
                    it.stopCameraPreview()
                }
            }
            return cameraPreview
        }
        return null
    }

    /**
     * Framing rect of the view finder scaled to the camera preview size.
     */
    @Synchronized
    fun getFramingRectInPreview(previewWidth: Int, previewHeight: Int): Rect? {
        if (mFramingRectInPreview == null) {
            val rect = mFinderView.getFramingRect()
            val viewFinderViewWidth = mFinderView.getWidth()
            val viewFinderViewHeight = mFinderView.getHeight()
            // Before layout the finder's width and height are 0, so nothing is cached and the
            // method returns null until a later call.
            if (rect != null && viewFinderViewWidth != 0 && viewFinderViewHeight != 0) {
                val rect2 = Rect(rect)
                // Scales proportionally with integer division. For example, a left edge of 270 in
                // a 1080-wide finder and a 1920-wide preview gives 270*1920/1080 = 480.
                rect2.left = rect2.left * previewWidth / viewFinderViewWidth
                rect2.right = rect2.right * previewWidth / viewFinderViewWidth
                rect2.top = rect2.top * previewHeight / viewFinderViewHeight
                rect2.bottom = rect2.bottom * previewHeight / viewFinderViewHeight
                mFramingRectInPreview = rect2
            }
        }
        return mFramingRectInPreview
    }
    /**
     * This method will allow user to turn on or off the flash light during scanning
     */
    fun setFlash(flag: Boolean) {
        val camera = camera
        // Without flash support, or without a camera, this method does nothing.
        if (camera != null && CameraUtil.isFlashSupported(camera)) {
            val parameters = camera.getParameters()
            if (flag) {
                // Returns early when torch mode is already set, which skips the setParameters
                // call.
                if (parameters != null && parameters.getFlashMode() == FLASH_MODE_TORCH) {
                    return
                }
                if (parameters != null) {
                    parameters.setFlashMode(FLASH_MODE_TORCH)
                }
            } else if (flag == false && parameters != null) {
                if (parameters.getFlashMode() == FLASHMODE_OFF) {
                    return
                }
                parameters.setFlashMode(FLASHMODE_OFF)
            }
            // Applies the mode chosen in the branch above.
            camera.setParameters(parameters)
        }
    }

    fun setAutoFocus(state: Boolean): Unit? {
        // Returns null when there is no preview, so the caller can tell that nothing was set.
        return cameraPreview?.setAutoFocus(state)
    }

    companion object {
        /**
         * These match the values Camera.Parameters uses for flash off and torch modes.
         */
        const val FLASHMODE_OFF = "off"
        const val FLASH_MODE_TORCH = "torch"
    }
}
