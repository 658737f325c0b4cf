/*
 * Shows contacts as rows of name and phone. A tap passes only that row's phone string to the
 * callback, and the caller decides what to do with it; MainActivity dials it.
 */
package ru.meltavan.customerclient.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.meltavan.customerclient.data.Contact

import unit.taxi.R

class PhonesAdapter(
    private val items: ArrayList<Contact>,
    private val clickCallback: ClickCallback
) : RecyclerView.Adapter<PhonesAdapter.PhoneHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneHolder {
        // Inflates with parent.context, so unlike AddressesAdapter it needs no context of its own.
        return PhoneHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_phone, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PhoneHolder, position: Int) {
        holder.name.text = items[position].name
        holder.phone.text = items[position].phone
        // The number comes from the item in the list, not from the phone TextView.
        holder.itemView.setOnClickListener { clickCallback.onClicked(items[position].phone) }
    }

    class PhoneHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.tv_name)
        var phone: TextView = itemView.findViewById(R.id.tv_phone)
    }

    interface ClickCallback {
        fun onClicked(phone: String)
    }
}
