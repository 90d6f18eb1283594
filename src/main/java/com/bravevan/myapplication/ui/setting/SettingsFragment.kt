/*
 * Shows the settings screen as a list and applies each toggle change right away. Once the view
 * exists, the view model builds the items. The adapter gets them along with two callbacks: one
 * opens a web page by URL, and the other takes a Key and the new on/off state. That second
 * callback writes the matching preference. It then updates notifications, recreates the activity
 * for night mode, or calls updateCCPA for the ads choice.
 */
package com.bravevan.myapplication.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bravevan.data.restructure.notification.NotificationManager
import com.bravevan.data.restructure.prefs.Prefs
import com.bravevan.myapplication.R
import com.bravevan.myapplication.databinding.FragmentSettingsBinding
import com.bravevan.myapplication.utils.getNavigator
import com.bravevan.myapplication.utils.recreateActivity
import com.bravevan.myapplication.utils.setTitle
import com.bravevan.myapplication.utils.updateCCPA
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import kotlin.properties.Delegates
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : Fragment() {

    private val settingsViewModel: SettingsViewModel by viewModel()
    /**
     * Assigned in onCreateView; reading it before then throws, because Delegates.notNull holds no
     * initial value.
     */
    private var binding: FragmentSettingsBinding by Delegates.notNull()
    private val openWeb = { url: String -> getNavigator().goToWebviewFragment(url) }
    private val prefs: Prefs by inject()
    private val notificationManager: NotificationManager by inject()

    /**
     * Only NOTIFICATION and NIGHT_MODE are matched by name; any other key, which here means AD,
     * falls to the else branch and stores the ads user-information choice.
     */
    private val changeAction = { key: Key, newState: Boolean ->
        when (key) {
            Key.NOTIFICATION -> {
                prefs.notificationEnabled = newState
                // Passes back the value just stored, so the notification manager acts on what the
                // preferences now hold.
                notificationManager.updateNotifications(prefs.notificationEnabled)
                // Warns only when the user turns notifications on while the manager reports them
                // disabled; switching them off never shows the dialog.
                if (!notificationManager.checkNotificationsEnabled() && newState)
                    showWarning(
                        requireActivity().getString(R.string.notification_is_disabled),
                        requireActivity().getString(R.string.notification_is_disabled_details)
                    )
            }
            Key.NIGHT_MODE -> {
                prefs.nightModeEnabled = newState
                // Runs after the preference write, so anything reading nightModeEnabled during
                // recreation sees the new value.
                requireActivity().recreateActivity()
            }
            else -> {
                prefs.adsUserInformation = newState
                this@SettingsFragment.updateCCPA()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.settings))

        // The items are built from current preferences each time the view is created, so the
        // toggles start from the saved state.
        binding.recyclerViewSettings.adapter =
            SettingAdapter(
                openWeb,
                changeAction,
                settingsViewModel.fillSettingItem()
            )
    }

    private fun showWarning(title: String, content: String) {
        MaterialDialog(requireContext())
            .apply {
                title(text = title)
                message(text = content)
                negativeButton { dismiss() }
                // Opens the system details screen for this app, located by its package name.
                positiveButton(R.string.go_to_settings) {
                    startActivity(Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", requireActivity().packageName, null)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
                // Binds the dialog to this fragment's lifecycle, so it is dismissed when the
                // fragment is destroyed.
                lifecycleOwner(this@SettingsFragment)
                show()
            }
    }
}
