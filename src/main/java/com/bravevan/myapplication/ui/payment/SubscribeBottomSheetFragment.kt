package com.bravevan.myapplication.ui.payment

import android.os.Bundle
import android.view.View
import com.bravevan.myapplication.R
import com.bravevan.myapplication.utils.getNavigator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The subscribe and promo sheet: subscribing starts with signing in, where a subscription is
 * restored.
 */
class SubscribeBottomSheetFragment : BottomSheetDialogFragment(R.layout.fragment_subscribe) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button_subscribe).setOnClickListener { getNavigator().goToLoginFragment() }
    }
}
