/*
 * Lists addresses from the list it is given, one tv_address row each. A tap writes the chosen
 * address into the shared order's route, then lets the caller react through ClickCallback.
 */
package ru.meltavan.customerclient.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.meltavan.customerclient.classes.Orders._OrderRegistrator
import ru.meltavan.customerclient.data.AddressInfo

import unit.taxi.R

/**
 * The callback carries no address, so a tap adds the picked one to the route of the order being
 * composed before calling back.
 */
class AddressesAdapter(
    private val context: Context,
    private val items: ArrayList<AddressInfo>,
    private val clickCallback: ClickCallback
) : RecyclerView.Adapter<AddressesAdapter.AddressHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressHolder {
        // Inflates with the context it was given, not the parent's.
        return AddressHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AddressHolder, position: Int) {
        holder.address.text = items[position].address
        // The listener reads items[position] at tap time, using the position captured when the row
        // was bound.
        holder.itemView.setOnClickListener {
            // Appends without checking, so picking the same address again adds a second point.
            _OrderRegistrator.me().order.route.points.add(items[position])
            clickCallback.onClicked()
        }
    }

    class AddressHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var address: TextView = itemView.findViewById(R.id.tv_address)
    }

    interface ClickCallback {
        fun onClicked()
    }
}
