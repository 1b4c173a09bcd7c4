/*
 * Hosts the cart screen. On creation it inflates the layout and places a new CartFragment in the
 * id_containly container. It then sets the title text and gives the back image a click handler
 * that calls finish on activity when that is non-null.
 */
package com.bellavan.store

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bellavan.store.ui.cart.CartFragment

class CarMallActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_mall)
        val cartFragment = CartFragment()
        // The fragment is added and shown in one transaction, and commit schedules that change
        // instead of running it at once.
        supportFragmentManager.beginTransaction().add(R.id.id_containly,cartFragment)
            .show(cartFragment).commit()
        var titletext = findViewById<TextView>(R.id.titletext)
        titletext.setText("购物车")
        findViewById<ImageView>(R.id._back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                activity?.let { it.finish() }
            }
        })
    }
}
