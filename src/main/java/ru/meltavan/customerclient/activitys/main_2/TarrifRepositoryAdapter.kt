/*
 * Binds a list of tariffs into RecyclerView cards. Each card gets a car image chosen by its
 * position, and the adapter's TypeOfView decides whether the price is shown and whether taps
 * register an order. A tap hands the tapped tariff to the caller's RegisterOrderCallback. Binding
 * reads shared singletons: MainActivity.Instance for drawables, Collections.me() group settings
 * for the approximate-price marker, and, at tap time, the current route from
 * _OrderRegistrator.me(). SimpleDividerLastExcluded adds spacing between cards but not after the
 * last one.
 */
package ru.meltavan.customerclient.activitys.main_2

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

import ru.meltavan.customerclient.NewDataSharing.Collections.Collections
import ru.meltavan.customerclient.NewDataSharing._GroupParams
import ru.meltavan.customerclient.NewDataSharing.locals_objects.NewTarrif
import ru.meltavan.customerclient.classes.App
import ru.meltavan.customerclient.classes.Orders._OrderRegistrator

import unit.taxi.R

class TarrifRepositoryAdapter(
    private val items: List<NewTarrif>,
    private val registerOrderCallback: RegisterOrderCallback,
    private val typeOfView: TypeOfView
) : RecyclerView.Adapter<TarrifRepositoryAdapter.TarrifsHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TarrifsHolder {
        return TarrifsHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_tarrif, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: TarrifsHolder, position: Int) {
        // Falls back to the peso sign when the tariff has no currency, and the symbol is appended
        // straight after the number with no space.
        val currency = items[position].currency ?: "₱"
        holder.tarrifName.text = items[position].tarrifDescriptionUI
        // Only positions 0 to 5 get distinct car drawables, and position 6 and beyond reuse
        // ic_car5, so the image follows list order rather than the tariff itself.
        when (position) {
            0 -> holder.imageViewCar.setImageDrawable(ResourcesCompat.getDrawable(MainActivity.Instance.resources,R.drawable.ic_car1, null))
            1 -> holder.imageViewCar.setImageDrawable(ResourcesCompat.getDrawable(MainActivity.Instance.resources,R.drawable.ic_car2, null))
            2 -> holder.imageViewCar.setImageDrawable(ResourcesCompat.getDrawable(MainActivity.Instance.resources,R.drawable.ic_car3, null))
            3 -> holder.imageViewCar.setImageDrawable(ResourcesCompat.getDrawable(MainActivity.Instance.resources,R.drawable.ic_car4, null))
            4 -> holder.imageViewCar.setImageDrawable(ResourcesCompat.getDrawable(MainActivity.Instance.resources,R.drawable.ic_car5, null))
            5 -> holder.imageViewCar.setImageDrawable(ResourcesCompat.getDrawable(MainActivity.Instance.resources,R.drawable.ic_car6, null))
            else -> {
                holder.imageViewCar.setImageDrawable(ResourcesCompat.getDrawable(MainActivity.Instance.resources,R.drawable.ic_car5, null))
            }
        }

        when (typeOfView) {
            TypeOfView.SHOW_PRICE_REGISTER -> {
                // A whole-number cost drops its decimal part, so 350.0 shows as "350₱", while
                // 350.5 keeps Double.toString and shows "350.5₱".
                if (items[position].cost % 1.0 == .0) {
                    holder.textViewPrice.text =
                        items[position].cost.roundToInt().toString() + currency
                } else {
                    holder.textViewPrice.text = items[position].cost.toString() + currency
                }
                holder.textViewPrice.visibility = View.VISIBLE
                // With the taximeter turned on automatically the price is only approximate
                if (!App.isLigaRF && Collections.me().groupSettings.taximeterMode == _GroupParams.TaximeterMode.AutoTurnOn
                ) {
                    // Prefixes the already formatted price, so "350₱" becomes "~ 350₱".
                    holder.textViewPrice.text = "~ " + holder.textViewPrice.text
                }

                initRegister(holder, position)
            }

            // The card is tinted light grey, and no click listeners are set in this mode.
            TypeOfView.HIDE_PRICE_DONT_REGISTER -> {
                hidePrice(holder)
                hideRegister(holder)
            }

            TypeOfView.HIDE_PRICE -> {
                hidePrice(holder)
                initRegister(holder, position)

            }
            // Only the name and car image set above are bound, and the price text and click
            // listeners are left as they are.
            TypeOfView.SHOW_ERROR_INFORMATION->{

            }
        }


    }

    /**
     * The whole row and the car image both register the same tariff, captured by its bind
     * position. In HIDE_PRICE mode a tap is ignored while the current order's route has more than
     * one point, and this is checked when the tap happens, not at bind time.
     */
    private fun initRegister(holder: TarrifsHolder, position: Int) {
        holder.parentItem.setOnClickListener {
            if (typeOfView == TypeOfView.HIDE_PRICE && _OrderRegistrator.me().order.route.points.size > 1)
                return@setOnClickListener
            registerOrderCallback.registerOrder(items[position])
        }

        holder.imageViewCar.setOnClickListener {
            if (typeOfView == TypeOfView.HIDE_PRICE && _OrderRegistrator.me().order.route.points.size > 1)
                return@setOnClickListener
            registerOrderCallback.registerOrder(items[position])
        }
    }

    private fun hideRegister(holder: TarrifsHolder) {
        holder.cardView.setBackgroundColor(Color.LTGRAY)
    }


    private fun hidePrice(holder: TarrifsHolder) {
        holder.textViewPrice.visibility = View.GONE
    }

    /**
     * Puts spacing pixels to the right of every card except the last, judged by the adapter's
     * current item count.
     */
    class SimpleDividerLastExcluded(private val spacing: Int) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            rect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val adapter = parent.adapter ?: return
            val pos = parent.getChildAdapterPosition(view)
            // A view with no adapter position (NO_POSITION) gets no gap. With 3 items and spacing 8,
            // positions 0 and 1 get 8, and position 2 gets 0.
            rect.right = if (pos == RecyclerView.NO_POSITION) 0 else if (pos == adapter.itemCount - 1) 0 else spacing
        }

    }

    /**
     * Looks up the item_tarrif child views once per holder, so each bind only updates their
     * content.
     */
    inner class TarrifsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewPrice: TextView = itemView.findViewById(R.id.tv_tariff_price)
        var imageViewCar: ImageView = itemView.findViewById(R.id.iv_car)
        private var imageViewTarrifInfo: ImageView = itemView.findViewById(R.id.iv_tariff_info)
        var parentItem: ConstraintLayout = itemView.findViewById(R.id.layout_root_item)
        var tarrifName: TextView = itemView.findViewById(R.id.tv_name)
        var cardView: CardView = itemView.findViewById(R.id.card_view)

    }

    /**
     * Implemented by the caller, and receives the tariff whose card or car image was tapped.
     */
    interface RegisterOrderCallback {
        fun registerOrder(tarrif: NewTarrif)
    }

    interface RecalculateCostCallback {
        fun recalculateCost()
    }

    /**
     * Fixed per adapter by the constructor, and decides price visibility and click handling for
     * every row in onBindViewHolder.
     */
    enum class TypeOfView {
        HIDE_PRICE_DONT_REGISTER, HIDE_PRICE, SHOW_PRICE_REGISTER, SHOW_ERROR_INFORMATION
    }

}
