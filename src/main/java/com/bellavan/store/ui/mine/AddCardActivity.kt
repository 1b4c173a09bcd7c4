/*
 * Adds or edits a bank card. An optional CardInfo "data" extra pre-fills the payee name, card
 * number and bank fields, relabels the button and is kept in item. On click the three fields are
 * copied into the public properties and checked in order. They are then sent to the add endpoint,
 * or to the edit endpoint with the card's id when item is set, and either request closes the
 * screen on success.
 */
package com.bellavan.store.ui.mine

import android.os.Bundle
import android.text.TextUtils

import com.bellavan.store.BaseActivity
import com.bellavan.store.R
import com.bellavan.store.api.API
import com.bellavan.store.api.ResultListenner
import com.bellavan.store.bean.CardInfo
import com.bellavan.store.utils.ToastUtils
import kotlinx.android.synthetic.main.add_card_activity.*

class AddCardActivity : BaseActivity() {

    var bankCardName: String = ""
    var bankCardNo: String = ""
    var bankName: String = ""
    // Non-null only when the screen is opened with a CardInfo extra. The click handler uses it to
    // choose edit over add, and the private setter keeps other classes from changing the mode.
    var item: CardInfo? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_card_activity)
        _back.setOnClickListener { finish() }
        if (intent.getSerializableExtra("data") != null) {
            var card = intent.getSerializableExtra("data") as CardInfo
            item = card
            skr.setText(card.bankCardName)
            yhkh.setText(card.bankCardNo)
            khh.setText(card.bankName)
            _logout.text = "修改银行卡"
        }
        _logout.setOnClickListener {
            bankCardName = skr.text.toString()
            bankCardNo = yhkh.text.toString()
            bankName = khh.text.toString()
            // when stops at the first empty field, so only one toast shows per click: payee name
            // first, then card number, then bank.
            when {
                TextUtils.isEmpty(bankCardName) -> ToastUtils.toast("请输入收款人姓名")
                TextUtils.isEmpty(bankCardNo) -> ToastUtils.toast("请输入银行卡号")
                TextUtils.isEmpty(bankName) -> ToastUtils.toast("请输入开户行")
                else -> {
                    if (item == null)
                        submit()
                    else
                        edit(item!!.garageBankCardId)
                }
            }
        }
    }

    private fun submit() {
        API.mInstance.requestAny(context!!, "/gsGarageBankCard/add", mapOf(
                "bankCardName" to bankCardName,
                "bankCardNo" to bankCardNo,
                "bankName" to bankName
        ), object : ResultListenner {
            override fun onFinish(data: Any) {
                ToastUtils.toast("新增银行卡成功！")
                finish()
            }
        })
    }

    // garageBankCardId picks the record to change. The other three values come from the properties
    // the click handler has just filled.
    private fun edit(garageBankCardId: String) {
        API.mInstance.requestAny(context!!, "/gsGarageBankCard/edit", mapOf(
                "garageBankCardId" to garageBankCardId,
                "bankCardName" to bankCardName,
                "bankCardNo" to bankCardNo,
                "bankName" to bankName
        ), object : ResultListenner {
            override fun onFinish(data: Any) {
                ToastUtils.toast("修改银行卡成功！")
                finish()
            }
        })
    }
}
