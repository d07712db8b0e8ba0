/*
 * The video address moves from the arguments bundle into the view model once, and later views read
 * it only from there. The view model also holds the resume position and the play flag, which the
 * prepared, completion and pause callbacks read and write. While playback runs, a main-thread
 * handler polls the position until the halfway report succeeds. onPause saves the position and
 * stops the polling, and onDestroyView stops playback.
 */
package com.taltelin.mobile.media.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.media.viewmodel.TaltelinMediaPlayerViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Plays one video (given by its address) with the platform's video view and playback controls.
 * Where it was and whether it played live in [TaltelinMediaPlayerViewModel], so a recreated player
 * resumes there; the view model also reports the start, the halfway point and the end.
 */
class TaltelinMediaPlayerFragment : Fragment() {

    /**
     * This is set in onAttach and must be set before mediaPlayerViewModel is first read, because
     * the lazy viewModels delegate calls the factory at that point.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val mediaPlayerViewModel: TaltelinMediaPlayerViewModel by viewModels { viewModelFactory }

    /**
     * The handler uses the main looper, so progressCheck runs on the UI thread where the VideoView
     * can be read.
     */
    private val progressHandler = Handler(Looper.getMainLooper())
    /**
     * This flag lives in the fragment, not the view model, so it starts false again in each new
     * fragment instance.
     */
    private var halfwaySent = false

    private val progressCheck = object : Runnable {
        // The check is skipped while the video is not playing, but the poll is still rescheduled.
        // A true result from checkIfAtFifty ends the loop.
        override fun run() {
            // Once the view is gone the runnable returns without rescheduling, which also ends the
            // loop.
            val videoView = view?.findViewById<VideoView>(R.id.media_player_video) ?: return
            if (videoView.isPlaying && !halfwaySent) {
                // Position and duration are in milliseconds and are passed as doubles.
                halfwaySent = mediaPlayerViewModel.checkIfAtFifty(
                    videoView.currentPosition.toDouble(),
                    videoView.duration.toDouble()
                )
            }
            if (!halfwaySent) progressHandler.postDelayed(this, TaltelinMediaPlayerViewModel.ONE_SECOND.toLong())
        }
    }

    override fun onAttach(context: Context) {
        // Injecting before super.onAttach makes viewModelFactory ready before anything can touch
        // the view model.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_taltelin_media_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The address is only taken from the arguments when the view model has none, so a view
        // model that survived recreation keeps its own address.
        if (mediaPlayerViewModel.videoUrl == null) {
            mediaPlayerViewModel.videoUrl = arguments?.getParcelable(EXTRA_VIDEO_URI)
        }
        val unavailable = view.findViewById<TextView>(R.id.media_player_unavailable)
        val videoView = view.findViewById<VideoView>(R.id.media_player_video)
        val url = mediaPlayerViewModel.videoUrl
        // A missing or empty address shows the message and returns early, so no listeners or
        // polling are set up.
        if (url == null || url.toString().isEmpty()) {
            videoView.isVisible = false
            unavailable.isVisible = true
            return
        }
        videoView.setMediaController(MediaController(requireContext()).apply { setAnchorView(videoView) })
        videoView.setOnPreparedListener {
            // Playback resumes at the saved position, which is 0 for a fresh start or after
            // completion. The seek happens even when playWhenReady is false.
            videoView.seekTo(mediaPlayerViewModel.resumePosition.toInt())
            if (mediaPlayerViewModel.playWhenReady) {
                videoView.start()
                // The start report gets the duration in whole ONE_SECOND units; integer division
                // drops any remainder.
                mediaPlayerViewModel.sendStartVideoAnalytic(videoView.duration / TaltelinMediaPlayerViewModel.ONE_SECOND)
                // Polling begins only when playback actually starts.
                progressHandler.post(progressCheck)
            }
        }
        videoView.setOnCompletionListener {
            // Resetting both values means a recreated player opens at the start and does not
            // autoplay.
            mediaPlayerViewModel.resumePosition = 0
            mediaPlayerViewModel.playWhenReady = false
            mediaPlayerViewModel.sendVideoFinishedAnalytic(videoView.duration / TaltelinMediaPlayerViewModel.ONE_SECOND)
        }
        // A video that can't be opened or played leaves a message in its place (no error dialog).
        videoView.setOnErrorListener { _, _, _ ->
            videoView.isVisible = false
            unavailable.isVisible = true
            true
        }
        // The URI is set last so every listener is in place before preparation can finish.
        videoView.setVideoURI(url)
    }

    override fun onPause() {
        view?.findViewById<VideoView>(R.id.media_player_video)?.let {
            // The position is saved only while playing; a paused video keeps the position saved
            // earlier.
            if (it.isPlaying) {
                mediaPlayerViewModel.resumePosition = it.currentPosition.toLong()
                it.pause()
            }
        }
        // The poll is posted again only from the prepared listener.
        progressHandler.removeCallbacks(progressCheck)
        super.onPause()
    }

    override fun onDestroyView() {
        // Polling is removed and playback stopped while view is still non-null, because
        // super.onDestroyView clears it.
        progressHandler.removeCallbacks(progressCheck)
        view?.findViewById<VideoView>(R.id.media_player_video)?.stopPlayback()
        super.onDestroyView()
    }

    companion object {
        const val FRAGMENT_ON_BOARDING_VIDEO = "TaltelinMediaPlayerOnBoardingVideo"
        private const val EXTRA_VIDEO_URI = "extra_video_uri"

        @JvmStatic
        fun newInstance(videoUri: Uri): TaltelinMediaPlayerFragment {
            return TaltelinMediaPlayerFragment().apply {
                arguments = Bundle().apply { putParcelable(EXTRA_VIDEO_URI, videoUri) }
            }
        }
    }
}
