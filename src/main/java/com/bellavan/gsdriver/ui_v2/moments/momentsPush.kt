/*
 * An empty activity that takes all of its behaviour from BaseActivity.
 */
package com.bellavan.gsdriver.ui_v2.moments

import com.bellavan.store.BaseActivity

class momentsPush : BaseActivity() {
}
