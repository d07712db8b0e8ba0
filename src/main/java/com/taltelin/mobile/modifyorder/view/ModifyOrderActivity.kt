/*
 * Runs an order change through two view models made by the injected factory: ModifyOrderViewModel
 * holds the items, the current step and the one-time events, and PreferredSubSearchViewModel runs
 * the substitute search. onCreate must start ModifyOrderViewModel with the intent's purchase
 * details and store before anything else reads it. It then adds the toolbar once, wires the search
 * field and the picker, and observes the steps, items, busy flag, errors and the cancel and
 * go-home events. A cancel hands the sub-order to CancelModifyOrderService and closes the screen
 * only on success.
 */
package com.taltelin.mobile.modifyorder.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.modifyorder.ModifyOrderCompleteFragment
import com.taltelin.mobile.modifyorder.datamodel.PreferredSub
import com.taltelin.mobile.modifyorder.datamodel.state.ModifyStep
import com.taltelin.mobile.modifyorder.view.preferredsubs.PreferredSubSearchFragment
import com.taltelin.mobile.modifyorder.viewmodels.PreferredSubSearchViewModel
import com.taltelin.mobile.modifyorder.viewmodels.ModifyOrderViewModel
import com.taltelin.mobile.mypurchases.common.model.OrderItem
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.service.CancelModifyOrderService
import com.taltelin.mobile.service.ServiceHandler
import com.taltelin.mobile.store.model.TaltelinStore
import javax.inject.Inject

/**
 * Changes a placed order: the order's items with their quantities to change, the payment step
 * that submits the changes, and the confirmation ([ModifyOrderCompleteFragment]); the toolbar ([ModifyToolbarFragment]) moves
 * from step to step. Cancelling (or Back from the items) drops the changes begun on the order.
 * An item's Preferred Substitute opens the picker ([PreferredSubSearchFragment]: similar items,
 * or the products found by the search field above it); the chosen one is kept with the item.
 */
class ModifyOrderActivity : AbstractFragmentActivity() {

    /**
     * Must be injected before either view model is first read, since both lazy delegates use it.
     */
    @Inject
    internal lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * viewModels is lazy and tied to this activity, so the state survives rotation;
     * ModifyOrderCompleteFragment reaches this same instance through the activity.
     */
    private val viewModel by viewModels<ModifyOrderViewModel> { vmFactory }

    private val substituteSearch by viewModels<PreferredSubSearchViewModel> { vmFactory }

    /**
     * Its list comes only from viewModel.items.
     */
    private val adapter = ItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_order)
        // Without purchase details there is no order to change, so the screen closes, and the
        // return keeps the view model from starting.
        val details: PurchaseDetails = intent.getParcelableExtra(EXTRA_PURCHASE_DETAILS) ?: run {
            finish()
            return
        }
        // An absent store extra reaches start as null; start runs on every onCreate, recreation
        // included.
        viewModel.start(details, intent.getParcelableExtra(EXTRA_STORE))
        title = getString(R.string.modify_order_title, details.orderNo)
        // With no store, the label's text is null and shows empty.
        findViewById<TextView>(R.id.modify_order_store).text = viewModel.store?.let {
            getString(R.string.modify_order_store, it.vanityName)
        }

        val list = findViewById<RecyclerView>(R.id.modify_order_items)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        // After a recreation the fragment manager restores the toolbar itself, so it is added only
        // when the tag finds none.
        if (supportFragmentManager.findFragmentByTag(ModifyToolbarFragment.FRAGMENT_TAG) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.modify_order_toolbar_container, ModifyToolbarFragment.build(), ModifyToolbarFragment.FRAGMENT_TAG)
                .commit()
        }
        // The listener returns true for every action, so the action is consumed even when no
        // search runs.
        findViewById<EditText>(R.id.modify_order_substitute_search).setOnEditorActionListener { field, actionId, _ ->
            val term = field.text.toString().trim()
            // Only the IME search action with a non-blank term searches; "  " trims to empty and
            // is ignored.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && term.isNotEmpty()) {
                // The search is given the order's current modality before each search.
                substituteSearch.modality = viewModel.modality
                substituteSearch.search(term)
            }
            true
        }
        // A non-null item replaces the item list with the picker; null brings the list back.
        viewModel.preferredSubItem.observe(this) { item ->
            val picker = supportFragmentManager.findFragmentByTag(PreferredSubSearchFragment.FRAGMENT_TAG)
            findViewById<View>(R.id.modify_order_substitute_picker).visibility = if (item != null) View.VISIBLE else View.GONE
            findViewById<View>(R.id.modify_order_items).visibility = if (item != null) View.GONE else View.VISIBLE
            // The picker is added only when none exists, so a repeated emission for an item keeps
            // the current picker and its results; the search field is cleared for each new item.
            if (item != null && picker == null) {
                findViewById<TextView>(R.id.modify_order_substitute_for).text =
                    getString(R.string.modify_order_substitute_for, item.title ?: item.upc)
                findViewById<EditText>(R.id.modify_order_substitute_search).text = null
                supportFragmentManager.beginTransaction()
                    .replace(R.id.modify_order_substitute_container, PreferredSubSearchFragment.build(item), PreferredSubSearchFragment.FRAGMENT_TAG)
                    .commit()
            } else if (item == null && picker != null) {
                // Null with a picker present removes it; null with none present only switches
                // visibility.
                supportFragmentManager.beginTransaction().remove(picker).commit()
            }
        }
        setupObservers()
    }

    private fun setupObservers() {
        // Each new list replaces the adapter's whole list.
        viewModel.items.observe(this) { adapter.setItems(it) }
        // LiveData also delivers the current step when observing starts, so the screen matches the
        // step after a recreation.
        viewModel.state.observe(this, ::showStep)
        viewModel.busy.observe(this) { busy ->
            findViewById<View>(R.id.modify_order_progress).visibility = if (busy) View.VISIBLE else View.GONE
        }
        // A null message falls back to the generic HTTP error text.
        viewModel.errorEvent.observe(this) { message ->
            findViewById<TextView>(R.id.modify_order_error).apply {
                text = message ?: getString(R.string.http_response_error)
                visibility = View.VISIBLE
            }
        }
        // The view model only announces the cancel; the service call and the closing happen here.
        viewModel.cancelEvent.observe(this) { subOrderId -> dropChanges(subOrderId) }
        viewModel.goHomeEvent.observe(this) {
            // CLEAR_TOP goes back to an existing home screen and removes the activities above it;
            // this one then finishes.
            startActivity(HomeActivity.buildHomeActivityIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }
    }

    private fun showStep(step: ModifyStep) {
        // Each step change first hides the error left from the step before.
        findViewById<View>(R.id.modify_order_error).visibility = View.GONE
        val stepText = findViewById<TextView>(R.id.modify_order_step_text)
        val list = findViewById<View>(R.id.modify_order_items)
        when (step) {
            ModifyStep.Review, ModifyStep.AddItems, ModifyStep.ItemFallout -> {
                stepText.setText(R.string.modify_order_review_text)
                list.visibility = View.VISIBLE
            }
            ModifyStep.Payment -> {
                // Before a running total exists, the text uses 0 items and an empty subtotal;
                // count both picks the plural form and fills the first format argument.
                val (count, subtotal) = viewModel.runningTotal.value ?: Pair(0, "")
                stepText.text = resources.getQuantityString(R.plurals.modify_order_payment_text, count, count, subtotal)
                list.visibility = View.GONE
            }
            ModifyStep.Complete -> {
                // When there is no modified order, the count is 0 and the total is empty; with
                // itemsCount 3, the plural for 3 is picked and filled with 3 and the total
                // formatted by formatPrice.
                val order = viewModel.modifiedOrder
                stepText.text = resources.getQuantityString(R.plurals.modify_order_complete_text,
                    order?.itemsCount ?: 0, order?.itemsCount ?: 0,
                    order?.orderTotal?.let { ModifyOrderViewModel.formatPrice(it) }.orEmpty())
                list.visibility = View.GONE
                findViewById<View>(R.id.modify_order_complete_container).visibility = View.VISIBLE
                // Same guard as for the toolbar, so a recreation doesn't add a second confirmation
                // fragment.
                if (supportFragmentManager.findFragmentByTag(ModifyOrderCompleteFragment.FRAGMENT_TAG) == null) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.modify_order_complete_container, ModifyOrderCompleteFragment(), ModifyOrderCompleteFragment.FRAGMENT_TAG)
                        .commit()
                }
            }
        }
    }

    /** Drops the changes on the service, then closes; a refusal is shown and the screen stays. */
    private fun dropChanges(subOrderId: String) {
        // onAfterHandleMessage below hides the spinner again.
        findViewById<View>(R.id.modify_order_progress).visibility = View.VISIBLE
        startService(CancelModifyOrderService.buildIntentWith(this, subOrderId, object : ServiceHandler() {
            // Only a successful drop closes the screen.
            override fun onSuccess(data: Bundle) {
                finish()
            }

            // On a refusal the error is shown and the order stays open to be changed.
            override fun onError(errorMessage: String?) {
                findViewById<TextView>(R.id.modify_order_error).apply {
                    text = errorMessage
                    visibility = View.VISIBLE
                }
            }

            override fun onAfterHandleMessage(data: Bundle) {
                findViewById<View>(R.id.modify_order_progress).visibility = View.GONE
            }
        }))
    }

    /**
     * Back first steps back through the steps; only when there is no earlier step does it close
     * (after completion) or drop the changes.
     */
    override fun onBackPressed() {
        when {
            // previousStep returns true when it moved back, and that consumes the press.
            viewModel.previousStep() -> {}
            // On Complete, Back closes as usual instead of dropping the changes.
            viewModel.state.value == ModifyStep.Complete -> super.onBackPressed()
            else -> viewModel.cancelOrder(fromToolbar = false)
        }
    }

    /** The order's items: name, quantity wanted, and buttons to take one off or add one. */
    private inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {
        /**
         * Replaced whole by setItems; empty until the first items arrive.
         */
        private var items: List<OrderItem> = emptyList()

        fun setItems(items: List<OrderItem>) {
            this.items = items
            // Every row is redrawn, since no difference between the lists is worked out.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.modify_order_item_row, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.itemView.findViewById<TextView>(R.id.modify_item_title).text = item.title ?: item.id
            // A quantity of 0 shows the removed label instead of a count.
            holder.itemView.findViewById<TextView>(R.id.modify_item_quantity).text =
                if (item.quantity == 0) getString(R.string.modify_order_item_removed)
                else getString(R.string.modify_order_item_quantity, item.quantity)
            holder.itemView.findViewById<Button>(R.id.modify_item_decrease).setOnClickListener {
                // adapterPosition is read at click time, not at bind time, so the index matches
                // the row's current place; the view model changes that item by -1 or +1.
                viewModel.changeQuantity(holder.adapterPosition, -1)
            }
            holder.itemView.findViewById<Button>(R.id.modify_item_increase).setOnClickListener {
                viewModel.changeQuantity(holder.adapterPosition, 1)
            }
            // With no chosen substitute, the label shows the default text if substitutes are
            // allowed, and the no-substitute text if not.
            holder.itemView.findViewById<TextView>(R.id.modify_item_substitute).text =
                getString(R.string.modify_order_item_substitute,
                    item.preferredSub ?: if (item.isAllowSubstitutes) PreferredSub.default_ else PreferredSub.noSub)
            holder.itemView.findViewById<Button>(R.id.modify_item_choose_substitute).setOnClickListener {
                // The view model is given the row's index; its preferredSubItem then opens the
                // picker wired in onCreate.
                viewModel.choosePreferredSub(holder.adapterPosition)
            }
        }

        override fun getItemCount(): Int = items.size

        inner class Holder(view: View) : RecyclerView.ViewHolder(view)
    }

    companion object {
        /**
         * Private, so callers fill these extras through buildIntent.
         */
        private const val EXTRA_PURCHASE_DETAILS = "EXTRA_PURCHASE_DETAILS"
        private const val EXTRA_STORE = "EXTRA_STORE"

        /** The modify screen for the placed order [details], fulfilled from [store]. */
        fun buildIntent(context: Context, details: PurchaseDetails, store: TaltelinStore?): Intent =
            Intent(context, ModifyOrderActivity::class.java)
                .putExtra(EXTRA_PURCHASE_DETAILS, details)
                .putExtra(EXTRA_STORE, store)
    }
}
