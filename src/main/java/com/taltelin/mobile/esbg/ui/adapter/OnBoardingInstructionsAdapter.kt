package com.taltelin.mobile.esbg.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R

/**
 *
 * Populates the on boarding instructions into the sbg on boarding alert screen.
 * @param onBoardingDataSet the data to show on boarding instructions
 *
 */
class OnBoardingInstructionsAdapter(private val onBoardingDataSet: Array<String>) :
    RecyclerView.Adapter<OnBoardingInstructionsAdapter.InstructionsViewHolder>() {

    class InstructionsViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        InstructionsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.sbg_welcome_instruction_child_layout, parent, false)
        )

    override fun onBindViewHolder(holder: InstructionsViewHolder, position: Int) {
        /**
         * The position indexes the array directly. The holder keeps only the root view, so the
         * text view is looked up again on every bind.
         */
        holder.view.findViewById<TextView>(R.id.sbg_welcome_instruction).text = onBoardingDataSet[position]
    }

    override fun getItemCount(): Int = onBoardingDataSet.size
}
