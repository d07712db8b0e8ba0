/*
 * Shows a receipt as a list of formatted lines and lets the user export it as a PDF to open in
 * another app. When the view is created it reads the receipt from the activity-scoped details view
 * model, or returns to the list state when none is present. It then filters and trims the lines
 * before handing them to the adapter. The share item appears only while the activity-scoped
 * navigation state is the receipt image state. Tapping it renders the same RecyclerView into a PDF
 * in the app's files directory, and the completion callback opens that file through a content URI
 * with read permission granted.
 */
package com.taltelin.mobile.mypurchases.receiptimage.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.BuildConfig
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.convertToPDF
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.mypurchases.MyPurchasesStateViewModel
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesState
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsViewModel
import com.taltelin.mobile.mypurchases.receiptimage.model.ReceiptImage
import java.io.File
import javax.inject.Inject
import com.taltelin.mobile.mypurchases.R as MyPurchasesR

/**
 * The fragment for displaying an image of the receipt.
 */
class ReceiptImageFragment : AbstractFragment() {
    @Inject
    lateinit var analytics: MyPurchasesAnalytics

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Both view models are shared with the host activity, so this fragment sees the receipt and
     * navigation state set elsewhere.
     */
    private val stateViewModel: MyPurchasesStateViewModel by
        activityViewModels { viewModelFactory }
    private val detailsViewModel: MyPurchasesDetailsViewModel by
        activityViewModels { viewModelFactory }

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.receipt_image_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.receiptImagePageLoaded()

        // Without this, onCreateOptionsMenu is not called and the share item never appears.
        setHasOptionsMenu(true)

        // Only the current value is read, once; with no receipt loaded the user goes back to the
        // list instead of seeing an empty screen.
        detailsViewModel.showReceiptImageLinkEvent.value?.let {
            displayReceiptImage(it)
        } ?: run {
            stateViewModel.goToList()
        }
    }

    /**
     * Each line of the receipt is its own 'row', so the lines are
     * displayed in a recyclerview.
     *
     * @param receipt model to display.
     */
    private fun displayReceiptImage(receipt: ReceiptImage) {
        requireActivity().title = getString(MyPurchasesR.string.my_purchases_receipt_image_title, receipt.date)
        // Lines with zero feeds are dropped; the view holder adds one newline per feed beyond the
        // first, so feeds = 3 gives two extra newlines.
        val content = receipt.lines.filter {
            it.feeds > 0
        }

        // Header/Trailer lines are trimmed of surrounding whitespace.
        content.filter {
            // The match ignores case, so "HEADER" and "header" both count. The trim writes into
            // the receipt objects held by detailsViewModel, so the trimmed text stays in the view
            // model.
            it.lineCategory.equals(other = "Header", ignoreCase = true) ||
                it.lineCategory.equals(other = "Trailer", ignoreCase = true)
        }.forEach {
            it.textLine.text = it.textLine.text.trim()
        }

        var receiptImageRecyclerView = requireView().findViewById<RecyclerView>(R.id.receipt_image_content)
        receiptImageRecyclerView.adapter = ReceiptImageAdapter(content)
    }

    /**
     * Sets up the share menu
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Any other state, or a null value, leaves the menu empty.
        if (MyPurchasesState.ReceiptImage == stateViewModel.navState.value) {
            inflater.inflate(R.menu.my_purchases_receipt_share_menu, menu)

            menu.findItem(R.id.my_purchases_menu_receipt_share)?.apply {
                isVisible = true
                setOnMenuItemClickListener {
                    onReceiptImageShare()
                    return@setOnMenuItemClickListener true
                }
            }
        }
    }

    /**
     * Uses the print utilities to convert the recyclerview containing the
     * receipt to a PDF file.
     */
    private fun onReceiptImageShare() {
        // The same path is reused for every share.
        val filePath = File(
            requireContext().filesDir,
            getString(MyPurchasesR.string.my_purchases_receipt_share_file_name)
        )

        // openPDF runs only from the completion callback, after the conversion started on
        // lifecycleScope finishes.
        requireView().findViewById<RecyclerView>(R.id.receipt_image_content)
            .convertToPDF(filePath, PDF_PADDING, lifecycleScope) {
                openPDF(filePath)
            }
    }

    /**
     * Opens the built PDF via a share intent.
     *
     * @param filePath the PDF file's path.
     */
    private fun openPDF(filePath: File) {
        // If the PDF was not written, the tap does nothing.
        if (filePath.exists()) {
            // The authority is built from the application id and must match a FileProvider
            // declared by the app, otherwise getUriForFile throws.
            val uri = FileProvider.getUriForFile(
                requireContext(),
                getString(
                    MyPurchasesR.string.my_purchases_receipt_share_uri_authority,
                    BuildConfig.APPLICATION_ID
                ),
                filePath
            )
            // The builder's intent is switched to ACTION_VIEW with the PDF type, so PDF viewers
            // handle it. The flag lets the receiving app read the private file.
            val shareIntent = ShareCompat.IntentBuilder.from(requireActivity())
                .setStream(uri)
                .setType("application/pdf")
                .intent
                .setAction(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                // The event is logged before launch, so it also counts attempts where no app can
                // open the PDF.
                analytics.receiptImageShared()
                startActivity(shareIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    requireContext(),
                    getString(MyPurchasesR.string.my_purchases_receipt_share_no_app_available),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    companion object {
        const val FRAGMENT_TAG = "RECEIPT IMAGE FRAGMENT"
        private const val PDF_PADDING = 128f

        /**
         * A Factory method to instantiate the fragment
         *
         * @return ReceiptImageFragment
         */
        fun newInstance(): ReceiptImageFragment {
            return ReceiptImageFragment()
        }
    }
}
