/*
 * A profile bottom sheet whose two buttons pass navigation to the activity's navigator: one opens
 * the log-in screen and the other opens settings. Both listeners are attached in onViewCreated,
 * once the inflated view exists.
 */
package com.bravevan.myapplication.ui.profile

import android.os.Bundle
import android.view.View
import com.bravevan.myapplication.R
import com.bravevan.myapplication.utils.getNavigator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProfileBottomSheetFragment : BottomSheetDialogFragment(R.layout.fragment_profile) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button_login).setOnClickListener { getNavigator().goToLoginFragment() }
        view.findViewById<View>(R.id.button_settings).setOnClickListener { getNavigator().goToSettingsFragment() }
    }
}
