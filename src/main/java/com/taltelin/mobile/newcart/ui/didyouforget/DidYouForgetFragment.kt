/*
 * Shows a horizontal list of recommended products under a title and lets the customer add each one
 * to the cart. The modality arrives in the arguments written by build and is read in onCreate.
 * Once the view exists, the fragment observes the view model's results and asks it to load them
 * for that modality. Each result replaces the adapter's list, and an add click sends the view
 * model the product's current cart quantity plus one.
 */
package com.taltelin.mobile.newcart.ui.didyouforget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productrecommendations.util.DidYouForgetWrapper
import javax.inject.Inject

/**
 * The cart's "Did you forget" section: recommended products for the cart's modality, each with a
 * button that adds one more to the cart.
 */
class DidYouForgetFragment : AbstractFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first use, after injection has set viewModelFactory; reading it earlier
     * would hit the uninitialized lateinit.
     */
    private val viewModel: DidYouForgetViewModel by viewModels { viewModelFactory }

    private lateinit var modality: Modality

    private val adapter = ProductsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the arguments carry no modality, as when the fragment is created without
        // build.
        modality = requireNotNull(Modality.readFromBundle(arguments)) { "DidYouForgetFragment needs a modality" }
    }

    override fun getLayoutId(): Int = R.layout.did_you_forget_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.did_you_forget_products).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@DidYouForgetFragment.adapter
        }
        // Observing with viewLifecycleOwner limits delivery to while the view exists, which
        // requireView in the handler depends on.
        viewModel.didYouForgetLD.observe(viewLifecycleOwner, ::handleDidYouForget)
        viewModel.getDidYouForgetItems(modality)
    }

    private fun handleDidYouForget(wrapper: DidYouForgetWrapper) {
        val title = requireView().findViewById<TextView>(R.id.did_you_forget_title)
        when (wrapper) {
            // Loading changes nothing, so the previous list and title stay as they are.
            DidYouForgetWrapper.Loading -> Unit
            is DidYouForgetWrapper.Success -> {
                adapter.products = wrapper.products
                title.visibility = if (wrapper.products.isEmpty()) View.GONE else View.VISIBLE
            }
            is DidYouForgetWrapper.Error -> {
                adapter.products = emptyList()
                title.visibility = View.GONE
            }
        }
    }

    private fun onAddClicked(position: Int, product: CartProduct) {
        // The quantity sent is the new total, not a delta: a product with 2 in the cart for this
        // modality is sent with 3.
        viewModel.addToCart(
            position,
            product,
            ItemAction.CART_INCREMENT,
            product.getCartQuantity(modality.modalityType) + 1,
            modality
        )
        adapter.notifyItemChanged(position)
    }

    private inner class ProductsAdapter : RecyclerView.Adapter<ProductViewHolder>() {

        var products: List<CartProduct> = emptyList()
            set(value) {
                field = value
                // Each new list rebinds every row, since no diff between the old and new lists is
                // computed.
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
            ProductViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.did_you_forget_item, parent, false)
            )

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            val product = products[position]
            holder.name.text = product.title
            holder.addButton.setOnClickListener {
                // The position is read at click time rather than captured at bind time, so a moved
                // row reports its current index. NO_POSITION, seen while the list is changing, is
                // ignored.
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) onAddClicked(current, products[current])
            }
        }
    }

    private class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.did_you_forget_item_name)
        val addButton: Button = view.findViewById(R.id.did_you_forget_item_add)
    }

    companion object {
        @JvmStatic
        fun build(modality: Modality): DidYouForgetFragment =
            DidYouForgetFragment().apply {
                // Modality writes itself into the bundle and onCreate reads it back, also after
                // the fragment is recreated from saved state.
                arguments = Bundle().also { modality.persistIntoBundle(it) }
            }
    }
}
