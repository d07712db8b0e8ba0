/*
 * Shows the "how it works" screen and wires two links in its third step: an FAQ icon and a
 * customer-service text. Each tap first logs a navigation analytics event through the shared view
 * model, then starts the target activity. A page-view event is logged in onCreate, once per
 * fragment instance creation. viewModelFactory must be injected before viewModel is first read.
 */
package com.taltelin.mobile.bestCustomerConnect.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider

import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.bestCustomerConnect.viewmodel.BestCustomerConnectViewModel
import com.taltelin.mobile.customerfeedback.CustomerServiceFragmentActivity
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity

import javax.inject.Inject

class HowitWorksFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so sibling fragments get the same instance; the lateinit
     * factory throws if read before injection.
     */
    private val viewModel: BestCustomerConnectViewModel by activityViewModels { viewModelFactory }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.best_customer_connect_how_it_works

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.sendInitAppScenarioAnalytics(AnalyticsPageName.BestCustomerConnect.HowItWorks)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.best_customer_connect_how_it_works, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The FAQ icon is looked up inside the layout_step_3 container, not the whole view.
        view.findViewById<View>(R.id.layout_step_3).findViewById<ImageView>(
            R.id.btn_faq
        ).setOnClickListener {
            // Analytics is sent before navigation so the event is recorded before the new activity
            // starts.
            sendFaqNavigateAnalytics()
            startActivity(
                FaqDetailFragmentActivity.buildFaqDetailIntent(
                    requireContext(),
                    getString(R.string.faq_topic_best_customer_connect),
                    true
                )
            )
        }

view.findViewById<View>(R.id.layout_step_3)
                .findViewById<TextView>(R.id.tc_customer_service)
                .setOnClickListener {
                    sendCustomerServiceNavigateAnalytics()
                    val intent = CustomerServiceFragmentActivity
                        .buildCustomerServiceFragmentActivityIntent(requireContext())
                    // Launched through the host activity rather than the fragment's own
                    // startActivity.
                    requireActivity().startActivity(intent)
                }
    }

    companion object {
        /**
         * Holds a string resource id, not text; callers must resolve it with getString.
         */
        const val PAGE_TITLE = R.string.best_customer_connect_how_it_works_title

        fun newInstance(): HowitWorksFragment {
            return HowitWorksFragment()
        }
    }

    private fun sendFaqNavigateAnalytics() {
        // The label is a localized resource string, so the logged context value varies with device
        // language.
        val context = UsageContext.Custom(getString(R.string.best_customer_connect_faq))
        viewModel.sendStartNavigationFromHowItWorksAnalytics(context)
    }

    private fun sendCustomerServiceNavigateAnalytics() {
        val context = UsageContext.Custom(getString(R.string.best_customer_connect_customer_service))
        viewModel.sendStartNavigationFromHowItWorksAnalytics(context)
    }
}
