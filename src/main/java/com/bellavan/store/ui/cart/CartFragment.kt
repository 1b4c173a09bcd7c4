/*
 * Shows the garage's cart, remembers which lines are ticked and shows the sum of the ticked lines'
 * totals. onResume calls load, load replaces items with the server's lines and prunes the ticks,
 * and refresh redraws the list, the empty hint and the total; every tick goes through the
 * adapter's toggle, which edits chosen and calls refresh. Checkout sends the ticked lines, in cart
 * order.
 */
package com.bellavan.store.ui.cart

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.Shoppingcar
import com.bellavan.store.ui.order.PreOrderActivity
import com.bellavan.store.utils.GildeUtils
import com.bellavan.store.utils.GsonUtil
import com.google.gson.Gson

/**
 * The cart tab: lists the garage's cart (/gsShoppingCar/list), lets the user choose items and
 * checks the chosen ones out through PreOrderActivity (from = fromCart, "data" = the items).
 */
class CartFragment : Fragment() {
    private val items = ArrayList<Shoppingcar>()
    /**
     * Ticks are kept by shoppingCarId, not position, so a tick survives a reload that reorders the
     * cart; a HashSet holds one null, so all lines without an id tick together.
     */
    private val chosen = HashSet<String?>()
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.findViewById(R.id.cart_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = CartAdapter()
        view.findViewById<View>(R.id.cart_checkout).setOnClickListener { checkout() }
    }

    // Lines are added and checked out on other screens: the cart is read again on each return.
    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        API.mInstance.request(requireContext(), "/gsShoppingCar/list", mapOf(), object : ResultListenner {
            override fun onFinish(o: Any?) {
                // The response can arrive after the view is destroyed; returning then skips
                // touching the list and text views.
                if (view == null) return
                items.clear()
                // The listener's object is turned back into JSON and parsed as a Shoppingcar
                // array, which maps it onto the bean's fields.
                items.addAll(Gson().fromJson(GsonUtil.BeanToJson(o), Array<Shoppingcar>::class.java))
                // Drops ticks for lines no longer in the cart: chosen {A, B} and a reload
                // returning A and C leave {A}, so the total and checkout ignore vanished lines.
                chosen.retainAll(items.map { it.shoppingCarId })
                refresh()
            }
        })
    }

    private fun refresh() {
        val root = view ?: return
        list.adapter?.notifyDataSetChanged()
        root.findViewById<View>(R.id.cart_empty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        // Unparsable or null line totals count as 0.0; ticked totals "12.5" and "7.5" give 20.0,
        // shown by Double's own formatting as 20.0, not 20.00.
        val total = items.filter { it.shoppingCarId in chosen }.sumOf { it.totalPrice?.toDoubleOrNull() ?: 0.0 }
        root.findViewById<TextView>(R.id.cart_total).text = "合计：¥$total"
    }

    private fun checkout() {
        // Copied into an ArrayList so the extra goes through putExtra's Serializable overload;
        // Shoppingcar is Serializable too.
        val selected = ArrayList(items.filter { it.shoppingCarId in chosen })
        if (selected.isEmpty()) {
            Toast.makeText(context, "请选择要结算的商品", Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(Intent(context, PreOrderActivity::class.java)
            .putExtra(PreOrderActivity.FROM, PreOrderActivity.fromCart)
            .putExtra("data", selected))
    }

    private inner class CartAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cart, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val row = holder.itemView
            row.findViewById<TextView>(R.id.cart_item_title).text = item.title
            row.findViewById<TextView>(R.id.cart_item_sku).text = "规格:" + item.skuName
            row.findViewById<TextView>(R.id.cart_item_price).text = "¥" + item.price
            row.findViewById<TextView>(R.id.cart_item_num).text = "x" + item.goodsNum
            GildeUtils.loadRoundImage(row.context, item.goodsImageUrl, row.findViewById<ImageView>(R.id.cart_item_img))
            val check = row.findViewById<CheckBox>(R.id.cart_item_check)
            // Rows are recycled, so each bind resets the box from chosen instead of keeping an
            // earlier row's state.
            check.isChecked = item.shoppingCarId in chosen
            val toggle = View.OnClickListener {
                // remove returns false when the id was not ticked, which turns this into a toggle;
                // refresh then rebinds every row so each box matches chosen.
                if (!chosen.remove(item.shoppingCarId)) chosen.add(item.shoppingCarId)
                refresh()
            }
            check.setOnClickListener(toggle)
            row.setOnClickListener(toggle)
        }
    }
}
