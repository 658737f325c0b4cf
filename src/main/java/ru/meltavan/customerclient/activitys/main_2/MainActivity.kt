/*
 * Builds the main screen from the shared Collections and from the order held by _OrderRegistrator.
 * The route line joins the order's points, the call button opens a contact dialog and dials the
 * picked number, and a horizontal list shows the tariffs. Picking a tariff comes back through
 * registerOrder, which stores it on the order, switches ordersMode and rebuilds the list in its
 * non-registering view. A picked icon comes back through iconChanged.
 */
package ru.meltavan.customerclient.activitys.main_2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.meltavan.customerclient.NewDataSharing.Collections.Collections
import ru.meltavan.customerclient.NewDataSharing.locals_objects.NewTarrif
import ru.meltavan.customerclient.adapters.AddressesAdapter
import ru.meltavan.customerclient.adapters.PhonesAdapter
import ru.meltavan.customerclient.classes.Orders._OrderRegistrator
import ru.meltavan.customerclient.custom.ui.DialogIconShooser
import ru.meltavan.customerclient.dialogs.AddressesDialog
import ru.meltavan.customerclient.dialogs.CallToPhoneDialog
import ru.meltavan.customerclient.dialogs.ShowPhotoPreview
import ru.meltavan.customerclient.interfaces.IChangeIconListener

import unit.taxi.R

/**
 * The program's start: the user's icon, the route, the call button and the tariff list.
 */
class MainActivity : FragmentActivity(), TarrifRepositoryAdapter.RegisterOrderCallback, IChangeIconListener {

    /**
     * Only registerOrder changes this, and only to WorkWithActiveOrder, so the list starts out
     * showing prices and accepting a tap.
     */
    private var ordersMode = OrdersMode.WorkWithoutActiveOrder
    // -1 while the user's icon is the default one.
    private var userIconID = -1
    private lateinit var tarrifsView: RecyclerView
    private lateinit var userIcon: ImageView
    private lateinit var route: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each creation overwrites this, so after a recreate the companion refers to the newest
        // activity.
        Instance = this
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        userIcon = findViewById(R.id.iv_user)
        // The preview gets the drawable the icon has at tap time, so it shows whatever iconChanged
        // last set.
        userIcon.setOnClickListener { ShowPhotoPreview(userIcon.drawable).show(supportFragmentManager, null) }
        // The picker receives this activity, which implements IChangeIconListener, and the current
        // userIconID, which is -1 before any pick.
        findViewById<View>(R.id.btn_choose_icon).setOnClickListener { DialogIconShooser(this, this, userIconID).show() }

        route = findViewById(R.id.tv_route)
        route.setOnClickListener {
            // The callback type is AddressesAdapter's, whose tap handler appends the picked
            // address to the order's route before calling onClicked, so showRoute here only
            // redraws the text.
            AddressesDialog(this, Collections.me().addresses, object : AddressesAdapter.ClickCallback {
                override fun onClicked() {
                    showRoute()
                }
            }).show()
        }
        // Drawn once at start; with no route points the text is empty.
        showRoute()

        findViewById<View>(R.id.btn_call).setOnClickListener {
            CallToPhoneDialog(this, Collections.me().contacts, object : PhonesAdapter.ClickCallback {
                override fun onClicked(phone: String) {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call
                    // itself.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                }
            }).show()
        }

        tarrifsView = findViewById(R.id.rv_tarrifs)
        // Horizontal and not reversed, so the tariffs run left to right in list order.
        tarrifsView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The 8dp spacing is converted to pixels and truncated: density 2.0 gives 16 px, and 1.5
        // gives 12.
        tarrifsView.addItemDecoration(TarrifRepositoryAdapter.SimpleDividerLastExcluded((8 * resources.displayMetrics.density).toInt()))
        showTarrifs()
    }

    private fun showRoute() {
        // For example, the points Lenina 1 and Mira 25 give "Lenina 1 → Mira 25".
        route.text = _OrderRegistrator.me().order.route.points.joinToString(" → ") { it.address }
    }

    private fun showTarrifs() {
        // The when is used as an expression with no else, so adding an OrdersMode value fails to
        // compile until it is mapped here.
        val typeOfView = when (ordersMode) {
            OrdersMode.WorkWithoutActiveOrder -> TarrifRepositoryAdapter.TypeOfView.SHOW_PRICE_REGISTER
            OrdersMode.WorkWithActiveOrder -> TarrifRepositoryAdapter.TypeOfView.HIDE_PRICE_DONT_REGISTER
        }
        // A new adapter is built on each call, so every row is bound again with the current view
        // type.
        tarrifsView.adapter = TarrifRepositoryAdapter(Collections.me().tarrifs, this, typeOfView)
    }

    override fun registerOrder(tarrif: NewTarrif) {
        // The tariff is set before the mode changes, and showTarrifs then rebuilds the list so
        // that later taps no longer register.
        _OrderRegistrator.me().order.tarrif = tarrif
        ordersMode = OrdersMode.WorkWithActiveOrder
        showTarrifs()
    }

    override fun iconChanged(iconID: Int) {
        userIconID = iconID
        // The ID is kept so the next picker is opened with it.
        userIcon.setImageResource(iconID)
    }

    companion object {
        /**
         * lateinit, so reading it before the first onCreate throws.
         */
        lateinit var Instance: MainActivity
    }
}
