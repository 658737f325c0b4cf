/*
 * Drives MainActivity under Robolectric against fixed shared data. Before each test, setUp resets
 * Collections, the order held by _OrderRegistrator and App.isLigaRF, because these are
 * process-wide singletons and statics that would otherwise carry one test's changes into the next.
 * Tests start the activity, idle the main looper so queued work runs, and then read rows, dialogs
 * and started intents. bind builds a TarrifRepositoryAdapter apart from the screen, so a row can
 * be checked in any view type while its registrations are recorded.
 */
package ru.meltavan.customerclient

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import ru.meltavan.customerclient.NewDataSharing.Collections.Collections
import ru.meltavan.customerclient.NewDataSharing._GroupParams
import ru.meltavan.customerclient.NewDataSharing.locals_objects.NewTarrif
import ru.meltavan.customerclient.activitys.main_2.MainActivity
import ru.meltavan.customerclient.activitys.main_2.TarrifRepositoryAdapter
import ru.meltavan.customerclient.activitys.main_2.TarrifRepositoryAdapter.TypeOfView
import ru.meltavan.customerclient.classes.App
import ru.meltavan.customerclient.classes.Orders.Order
import ru.meltavan.customerclient.classes.Orders._OrderRegistrator
import ru.meltavan.customerclient.custom.ui.Icon
import ru.meltavan.customerclient.custom.ui.IconPickerItem
import ru.meltavan.customerclient.data.AddressInfo
import ru.meltavan.customerclient.data.Contact
import ru.meltavan.customerclient.dialogs.ShowPhotoPreview
import unit.taxi.R

/**
 * The runner loads Android classes and resources on the JVM, so the activity, its views and its
 * dialogs run without a device.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Chosen for the price cases: a whole 150.0, a fractional 149.5, and a null currency.
     */
    private val tarrifs = arrayListOf(NewTarrif("Economy", 150.0, "₽"), NewTarrif("Comfort", 149.5, "₽"), NewTarrif("Business", 150.0, null))
    /**
     * A getter rather than a stored value, because setUp puts a new Order in place before each
     * test.
     */
    private val order get() = _OrderRegistrator.me().order

    @Before
    fun setUp() {
        // Assigned before start(), since onCreate reads the tariffs to build the list.
        Collections.me().tarrifs = tarrifs
        // A fresh _GroupParams returns the taximeter mode to Manual, which priceTextAndCarIcon
        // changes.
        Collections.me().groupSettings = _GroupParams()
        Collections.me().addresses = arrayListOf(AddressInfo("Lenina 1"), AddressInfo("Mira 25"))
        Collections.me().contacts = arrayListOf(Contact("Dispatcher", "+78000000000"), Contact("Driver", "+79000000000"))
        // A new Order empties the route and clears any tariff left by an earlier test.
        _OrderRegistrator.me().order = Order()
        // priceTextAndCarIcon sets this static to true, and resetting it keeps the other tests on
        // the default price format.
        App.isLigaRF = false
    }

    /**
     * Runs everything queued on the main looper, such as pending layout, dialog shows and fragment
     * transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): MainActivity {
        // setup() drives create, start, postCreate and resume and makes the window visible, so the
        // RecyclerView gets laid out.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun row(activity: MainActivity, position: Int) =
        activity.findViewById<RecyclerView>(R.id.rv_tarrifs).findViewHolderForAdapterPosition(position) as TarrifRepositoryAdapter.TarrifsHolder

    /**
     * The callback only records tariffs, so rows can be checked in any view type without touching
     * the shared order.
     */
    private fun bind(activity: MainActivity, items: List<NewTarrif>, type: TypeOfView, position: Int, registered: MutableList<NewTarrif>): TarrifRepositoryAdapter.TarrifsHolder {
        val adapter = TarrifRepositoryAdapter(items, object : TarrifRepositoryAdapter.RegisterOrderCallback {
            override fun registerOrder(tarrif: NewTarrif) {
                registered.add(tarrif)
            }
        }, type)
        // The activity's RecyclerView serves only as the parent for inflating; createViewHolder
        // and bindViewHolder are the public wrappers around onCreateViewHolder and
        // onBindViewHolder.
        val holder = adapter.createViewHolder(activity.findViewById(R.id.rv_tarrifs), 0)
        adapter.bindViewHolder(holder, position)
        return holder
    }

    /**
     * Clicks the view, idles so the dialog is shown, and returns the newest dialog that
     * Robolectric recorded.
     */
    private fun openDialog(activity: MainActivity, viewID: Int): Dialog {
        activity.findViewById<View>(viewID).performClick()
        idle()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * The resource ID the drawable was created from, which is how the tests compare icons.
     */
    private fun shownIcon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun startShowsTariffs() {
        // Row 0 shows the first tariff, so list order follows Collections.tarrifs.
        assertEquals("Economy", row(start(), 0).tarrifName.text.toString())
    }

    @Test
    fun tappingRowRegistersThenListIsGreyAndInactive() {
        val activity = start()
        // Registers Comfort at index 1; after idling, the list has been rebuilt in the
        // non-registering view.
        row(activity, 1).parentItem.performClick()
        idle()
        assertSame(tarrifs[1], order.tarrif)
        // Row 0 is looked up after the rebuild, so it reflects the new view type.
        val holder = row(activity, 0)
        assertEquals(View.GONE, holder.textViewPrice.visibility)
        // In this view type the card background is an LTGRAY ColorDrawable.
        assertEquals(Color.LTGRAY, (holder.cardView.background as ColorDrawable).color)
        // Taps on the row and on the car image now change nothing, so the tariff stays Comfort.
        holder.parentItem.performClick()
        holder.imageViewCar.performClick()
        assertSame(tarrifs[1], order.tarrif)
    }

    @Test
    fun tappingCarImageRegisters() {
        val activity = start()
        // The car image registers as well as the whole row; index 2 is Business.
        row(activity, 2).imageViewCar.performClick()
        assertSame(tarrifs[2], order.tarrif)
    }

    @Test
    fun priceTextAndCarIcon() {
        val activity = start()
        fun price(position: Int) = bind(activity, tarrifs, TypeOfView.SHOW_PRICE_REGISTER, position, ArrayList()).textViewPrice.text.toString()
        // A whole cost prints without a decimal part, and the currency follows with no space.
        assertEquals("150₽", price(0))
        assertEquals("149.5₽", price(1))
        // With a null currency the row still ends in a sign, the one asserted here.
        assertEquals("150₱", price(2))
        // AutoTurnOn puts "~ " before the price.
        Collections.me().groupSettings.taximeterMode = _GroupParams.TaximeterMode.AutoTurnOn
        assertEquals("~ 150₽", price(0))
        // With isLigaRF set, the prefix is dropped even in AutoTurnOn.
        App.isLigaRF = true
        assertEquals("150₽", price(0))

        // Seven equal tariffs let position 6, past the three shared ones, be bound; ic_car5 is
        // expected there.
        val seven = List(7) { tarrifs[0] }
        assertEquals(R.drawable.ic_car5, shownIcon(bind(activity, seven, TypeOfView.SHOW_PRICE_REGISTER, 6, ArrayList()).imageViewCar))
    }

    @Test
    fun hidePriceRegistersOnlyWithOneRoutePoint() {
        val registered = ArrayList<NewTarrif>()
        // HIDE_PRICE hides the price but, unlike HIDE_PRICE_DONT_REGISTER, can still register.
        val holder = bind(start(), tarrifs, TypeOfView.HIDE_PRICE, 0, registered)
        assertEquals(View.GONE, holder.textViewPrice.visibility)
        // With exactly one route point, a tap registers.
        order.route.points.add(AddressInfo("Lenina 1"))
        holder.parentItem.performClick()
        assertEquals(listOf(tarrifs[0]), registered)
        // A second point blocks both the row and the car image, so the record still holds one
        // entry.
        order.route.points.add(AddressInfo("Mira 25"))
        holder.parentItem.performClick()
        holder.imageViewCar.performClick()
        assertEquals(listOf(tarrifs[0]), registered)
    }

    @Test
    fun dividerLeavesNoGapAfterLastItem() {
        val activity = start()
        val list = activity.findViewById<RecyclerView>(R.id.rv_tarrifs)
        // The right decoration width of each laid-out child, that is, the gap after each tariff.
        val gaps = (0 until list.childCount).map { list.layoutManager!!.getRightDecorationWidth(list.getChildAt(it)) }
        val spacing = (8 * activity.resources.displayMetrics.density).toInt()
        // Three tariffs give two gaps of the spacing and none after the last; at density 1.0 this
        // is [8, 8, 0].
        assertEquals(listOf(spacing, spacing, 0), gaps)
    }

    @Test
    fun iconPickerChecksOneAndReportsIt() {
        val activity = start()
        val userIcon = activity.findViewById<ImageView>(R.id.iv_user)
        fun openPicker(): List<IconPickerItem> {
            activity.findViewById<View>(R.id.btn_choose_icon).performClick()
            // The picker is an AlertDialog whose parent_root grid holds one IconPickerItem per
            // icon.
            val grid = ShadowAlertDialog.getLatestAlertDialog().findViewById<GridLayout>(R.id.parent_root)
            return (0 until grid.childCount).map { grid.getChildAt(it) as IconPickerItem }
        }
        fun checked(items: List<IconPickerItem>) = items.indices.filter { items[it].checked }

        val items = openPicker()
        // Fifteen icons, none checked while userIconID is still -1.
        assertEquals(15, items.size)
        assertEquals(listOf<Int>(), checked(items))
        // Tapping item 2 makes the activity's icon USER3.
        items[2].findViewById<View>(R.id.iv_user_icon).performClick()
        assertEquals(Icon.USER3.id, shownIcon(userIcon))
        items[6].findViewById<View>(R.id.iv_user_icon).performClick()
        assertEquals(Icon.USER7.id, shownIcon(userIcon))
        // Only the last tapped item is checked, so picking another unchecks the previous one.
        assertEquals(listOf(6), checked(items))
        items[2].findViewById<View>(R.id.iv_user_icon).performClick()
        assertEquals(listOf(2), checked(items))
        assertEquals(Icon.USER3.id, shownIcon(userIcon))
        // Tapping the checked item again unchecks it but leaves USER3 shown.
        items[2].findViewById<View>(R.id.iv_user_icon).performClick()
        assertEquals(listOf<Int>(), checked(items))
        assertEquals(Icon.USER3.id, shownIcon(userIcon))

        // A new picker marks item 2 from the kept userIconID, not from the last dialog's unchecked
        // state.
        assertEquals(listOf(2), checked(openPicker()))
    }

    @Test
    fun pickedAddressJoinsRoute() {
        val activity = start()
        val dialog = openDialog(activity, R.id.tv_route)
        // The dialog's title reads Addresses.
        assertEquals("Addresses", dialog.findViewById<TextView>(R.id.tv_tittle).text.toString())
        // Tapping the second address makes Mira 25 the only route point, redraws the route text
        // and closes the dialog.
        dialog.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).performClick()
        assertEquals(listOf(AddressInfo("Mira 25")), order.route.points)
        assertEquals("Mira 25", activity.findViewById<TextView>(R.id.tv_route).text.toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun pickedContactIsDialed() {
        val activity = start()
        val dialog = openDialog(activity, R.id.btn_call)
        dialog.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).performClick()
        // Pops the intent that the dial callback passed to startActivity.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        // The second contact's number, prefixed with tel:.
        assertEquals("tel:+79000000000", intent.dataString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun userIconOpensPhotoPreview() {
        // The controller is kept so the activity can be recreated later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Sets a known icon so the preview has a drawable to compare.
        activity.iconChanged(Icon.USER4.id)
        val userIcon = activity.findViewById<ImageView>(R.id.iv_user)
        userIcon.performClick()
        idle()
        val preview = activity.supportFragmentManager.fragments.single() as ShowPhotoPreview
        // assertSame: the preview shows the icon's own drawable object.
        assertSame(userIcon.drawable, preview.requireDialog().findViewById<ImageView>(R.id.iv_photo).drawable)
        assertTrue(preview.requireDialog().isShowing)

        // recreate() replays a configuration change, and the fragment manager restores the
        // preview, which shows again.
        val restored = controller.recreate().get().supportFragmentManager.fragments.single() as ShowPhotoPreview
        assertTrue(restored.requireDialog().isShowing)
    }
}
