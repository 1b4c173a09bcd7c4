/*
 * An open, empty Fragment subclass that adds nothing to Fragment itself.
 */
package com.bellavan.store

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

}
