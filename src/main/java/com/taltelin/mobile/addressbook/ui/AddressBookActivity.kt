package com.taltelin.mobile.addressbook.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.config.OnBackPressListener
import com.taltelin.mobile.addressbook.util.AddressBookPreferences
import com.taltelin.mobile.addressbook.view.AddressBookWelcomeFragment
import com.taltelin.mobile.addressbook.view.AddressEntryFragment
import com.taltelin.mobile.addressbook.view.AddressEntryFragment.Companion.formattedAddressString
import com.taltelin.mobile.addressbook.view.MailingAddressSavingsFragment
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel.AddressBookView
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel.Companion.isMailingAddress
import com.taltelin.mobile.addressbook.viewModel.AddressBookViewModel.SaveResult
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.taltelin.mobile.store.model.Address
import javax.inject.Inject

/**
 * The customer's address book: the welcome screen, the list of addresses and the address form.
 * Opened to choose an address (for delivery or ship, from the cart's fees, the modality sheet or
 * the store indicator) the chosen address comes back in the result, with the way of shopping of
 * the asked modality that serves it.
 */
class AddressBookActivity : AbstractFragmentActivity() {

    /** MANAGE edits the address book; SELECT also returns the address the customer taps. */
    enum class AddressAction {
        MANAGE,
        SELECT
    }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var customerProfileRepo: CustomerProfileRepo

    @Inject
    internal lateinit var addressBookPreferences: AddressBookPreferences

    @Inject
    internal lateinit var userModalityManager: UserModalityManager

    private lateinit var viewModel: AddressBookViewModel

    private val adapter = AddressAdapter()

    /** The address tapped in SELECT mode, returned once the service has taken it. */
    private var selectedAddress: Address? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.address_book_activity)
        setTitle(R.string.address_book_title)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[AddressBookViewModel::class.java]
        viewModel.actionType = intent.getSerializableExtra(EXTRA_ACTION) as? AddressAction ?: AddressAction.MANAGE

        val list = findViewById<RecyclerView>(R.id.address_book_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<Button>(R.id.address_book_add_button).setOnClickListener { viewModel.addAddress() }

        viewModel.addressState.observe(this, Observer { adapter.submit(it.addresses) })
        viewModel.showMailingAddressState.observe(this, Observer { visible ->
            findViewById<View>(R.id.address_book_mailing_address_note).visibility =
                if (visible == true) View.VISIBLE else View.GONE
        })
        viewModel.navigationEvents.observe(this, Observer { show(it) })
        viewModel.saveResultEvents.observe(this, Observer { result ->
            val address = selectedAddress
            if (result == SaveResult.Success && address != null) {
                // The chosen address is kept as the last one used, and handed back with the way of
                // shopping that serves it for the asked modality.
                addressBookPreferences.setLastUsedAddress(address)
                lifecycleScope.launch {
                    val modality = modalityType()?.let { addressBookPreferences.modalityForAddress(address, it) }
                    // Chosen from the modality sheet (or the cart, which asks the same way) or the
                    // store indicator, the address's way of shopping becomes the active one.
                    if (modality != null && (intent.getBooleanExtra(EXTRA_FROM_MODALITY_SHEET, false) ||
                            intent.getBooleanExtra(EXTRA_FROM_STORE_INDICATOR, false))) {
                        userModalityManager.setActiveModality(modality)
                    }
                    setResult(Activity.RESULT_OK, packAddressAndModality(address, modality))
                    finish()
                }
            }
            selectedAddress = null
        })
        if (savedInstanceState == null) {
            // The address book is the profile service's: fetched on opening, then the first view
            // follows the fetched list (or the recorded one when the fetch fails).
            customerProfileRepo.getProfile(object : CustomerProfileRepo.GetProfileCallback {
                override fun onResults(result: CustomerProfileRepo.GetProfileResult) {
                    if (result is CustomerProfileRepo.GetProfileResult.Success) {
                        viewModel.customerProfile = result.customerProfile
                    }
                    viewModel.navigateToDefaultView()
                }
            })
        }
    }

    private fun modalityType(): ModalityType? = intent.getSerializableExtra(EXTRA_MODALITY_TYPE) as? ModalityType

    private fun show(view: AddressBookView?) {
        when (view) {
            AddressBookView.WelcomeView -> replace(
                if (viewModel.addressBookEnabled()) AddressBookWelcomeFragment() else MailingAddressSavingsFragment(),
                false
            )
            AddressBookView.AddressListView -> {
                supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
                supportFragmentManager.findFragmentById(R.id.address_book_container)?.let {
                    supportFragmentManager.beginTransaction().remove(it).commitNow()
                }
                setTitle(R.string.address_book_title)
                viewModel.setMailingAddressVisibility(viewModel.addressState.value?.hasHomeAddress == true)
            }
            AddressBookView.AddAddressView -> replace(AddressEntryFragment.buildForAddAddress(), true)
            is AddressBookView.EditAddressView -> replace(AddressEntryFragment.buildForEditAddress(view.address), true)
            null -> Unit
        }
    }

    /** Puts [fragment] over the list; [addToBackStack] lets back return to what was shown. */
    private fun replace(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.address_book_container, fragment)
        if (addToBackStack && supportFragmentManager.findFragmentById(R.id.address_book_container) != null) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentById(R.id.address_book_container)
        if (current is OnBackPressListener && current.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    private fun onAddressTapped(address: Address) {
        if (viewModel.actionType == AddressAction.SELECT) {
            selectedAddress = address
            viewModel.addressSelected(address)
        } else {
            viewModel.editAddress(address)
        }
    }

    private inner class AddressAdapter : RecyclerView.Adapter<AddressAdapter.Holder>() {
        private var addresses: List<Address> = emptyList()

        fun submit(newAddresses: List<Address>) {
            addresses = newAddresses
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.address_book_row, parent, false))

        override fun getItemCount() = addresses.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val address = addresses[position]
            val label = address.label?.takeIf { it.isNotBlank() }
                ?: getString(if (address.isMailingAddress()) R.string.address_book_mailing_address else R.string.address_book_delivery_address)
            holder.text.text = getString(R.string.address_book_row, label, address.formattedAddressString(false))
            holder.itemView.setOnClickListener { onAddressTapped(address) }
            holder.edit.setOnClickListener { viewModel.editAddress(address) }
            holder.delete.setOnClickListener { viewModel.deleteExistingAddress(address) }
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val text: TextView = view.findViewById(R.id.address_book_row_text)
            val edit: Button = view.findViewById(R.id.address_book_row_edit)
            val delete: Button = view.findViewById(R.id.address_book_row_delete)
        }
    }

    companion object {
        private const val EXTRA_ACTION = "address_book_action"
        private const val EXTRA_MODALITY_TYPE = "address_book_modality_type"
        private const val EXTRA_FROM_MODALITY_SHEET = "address_book_from_modality_sheet"
        private const val EXTRA_FROM_STORE_INDICATOR = "address_book_from_store_indicator"
        private const val EXTRA_ADDRESS = "address_book_address"

        /** Opens the address book to manage the customer's addresses. */
        @JvmStatic
        fun buildIntent(context: Context): Intent =
            Intent(context, AddressBookActivity::class.java).putExtra(EXTRA_ACTION, AddressAction.MANAGE)

        /**
         * Opens the address book to choose the address for [modalityType] (delivery or ship); the
         * flags tell which screen asked.
         */
        @JvmStatic
        @JvmOverloads
        fun buildSelectAddressIntent(
            context: Context,
            modalityType: ModalityType?,
            isFromModalitySheet: Boolean = false,
            isFromStoreIndicator: Boolean = false
        ): Intent = Intent(context, AddressBookActivity::class.java)
            .putExtra(EXTRA_ACTION, AddressAction.SELECT)
            .putExtra(EXTRA_MODALITY_TYPE, modalityType)
            .putExtra(EXTRA_FROM_MODALITY_SHEET, isFromModalitySheet)
            .putExtra(EXTRA_FROM_STORE_INDICATOR, isFromStoreIndicator)

        private fun packAddressAndModality(address: Address, modality: Modality?): Intent =
            Intent().putExtra(EXTRA_ADDRESS, address).also { modality?.persistIntoIntent(it) }

        /**
         * The address chosen and the way of shopping that serves it (null when none does), from the
         * result's [data].
         */
        @JvmStatic
        fun unpackAddressAndModality(data: Intent): Pair<Address?, Modality?> =
            Pair(data.getParcelableExtra(EXTRA_ADDRESS), Modality.readFromIntent(data))
    }
}
