/*
 * Runs a login step in a bottom sheet, then, for users with a subscription, restores purchases
 * before closing. On view creation it asks Auth0ViewModel for a lock using the analytics profile
 * id, and starts an activity from the lock it emits. It then reacts to LiveData events from that
 * view model and from the activity-shared SubscribeViewModel. Two lazily built, non-cancelable
 * dialogs show progress for login and payment verification. Closing goes through closeAndPublish,
 * which publishes before dismissing.
 */
package com.bravevan.myapplication.ui.auth0

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravevan.auth.updated.user.UserService
import com.bravevan.data.restructure.analytics.Analytics
import com.bravevan.myapplication.R
import com.bravevan.myapplication.mangers.billing.BillingManager
import com.bravevan.myapplication.ui.payment.SubscribeViewModel
import com.bravevan.myapplication.utils.getNavigator
import com.bravevan.myapplication.utils.observe
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class Auth0Fragment : BottomSheetDialogFragment() {

    private val viewModel: Auth0ViewModel by viewModel()

    private val userService: UserService by inject()

    private val analytics: Analytics by inject()

    /**
     * Scoped to the host activity, so its state and events are shared with other fragments of that
     * activity.
     */
    internal val subscribeViewModel: SubscribeViewModel by sharedViewModel()

    /**
     * Built on the first restorePurchases event; results with a null purchaserInfo are dropped
     * without any event.
     */
    private val billingManager by lazy {
        BillingManager(requireActivity()) { purchases, purchaserInfo ->
            if (purchaserInfo != null) {
                subscribeViewModel.checkForProEntitlement(purchases, purchaserInfo)
            }
        }
    }

    private val showLoginMaterialDialog by lazy {
        MaterialDialog(requireContext()).apply {
            customView(R.layout.verifying_login_dialog)
            cancelable(false)
        }
    }

    /**
     * Bound to this fragment's lifecycle, unlike the login dialog, so it goes away when the
     * fragment is destroyed.
     */
    private val showPaymentMaterialDialog by lazy {
        MaterialDialog(requireActivity()).apply {
            customView(R.layout.verifying_payment_dialog)
            cancelable(false)
            lifecycleOwner(this@Auth0Fragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auth0, container, false)
    }

    /**
     * The only way out is OK, which also navigates back, so any error ends the flow.
     */
    private fun showErrorDialog(title: String, content: String) {
        MaterialDialog(requireContext()).show {
            title(text = title)
            message(text = content)
            cancelable(false)
            negativeButton(R.string.ok) {
                dismiss()
                getNavigator().goBack()
            }
            lifecycleOwner(requireActivity())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet view exists only once the dialog is shown; the !! throws if it is not found.
        requireDialog().setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog

            val bottomSheetInternal = d.findViewById<View>(
                R.id.design_bottom_sheet
            )
            val behavior = BottomSheetBehavior.from(bottomSheetInternal!!)

            // Open the sheet fully expanded
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Runs on every view creation, so a recreated view starts the lock again.
        viewModel.showClassicLock(analytics.getProfileId(requireActivity()))

        this.observe(viewModel.showLock) { lock ->
            startActivity(lock.build(requireContext()).newIntent(requireContext()))
        }

        this.observe(viewModel.errorMessage) {
            showLoginMaterialDialog.dismiss()
            showErrorDialog("Error", it)
        }

        // Without a subscription the sheet closes at once; with one, an active subscription
        // triggers a restore behind the payment dialog, and otherwise it closes.
        this.observe(viewModel.close) {
            analytics.userLoggedIn(requireActivity())
            showLoginMaterialDialog.dismiss()

            if (userService.hasSubscription().not()) {
                closeAndPublish()
                return@observe
            }

            if (subscribeViewModel.isActiveSubscription()) {
                showPaymentMaterialDialog.show()
                subscribeViewModel.restore()
            } else {
                closeAndPublish()
            }
        }

        this.observe(viewModel.startVerification) { showLoginMaterialDialog.show() }

        observe(subscribeViewModel.restorePurchases) {
            billingManager.queryPurchases(it)
        }

        observe(subscribeViewModel.showVerifyDialog) {
            showPaymentMaterialDialog.show()
        }

        // Clearing the value keeps LiveData from redelivering this completion to a later observer.
        observe(subscribeViewModel.completePurchases) {
            showPaymentMaterialDialog.dismiss()
            getNavigator().goBack()
            subscribeViewModel.completePurchases.postValue(null)
        }

        observe(subscribeViewModel.closeActivity) {
            closeAndPublish()
        }

        observe(subscribeViewModel.showError) {
            showPaymentMaterialDialog.dismiss()
            showErrorDialog(it.first, it.second)
        }

        observe(subscribeViewModel.dismissDialog) {
            showPaymentMaterialDialog.dismiss()
        }
    }

    /**
     * Publishes before dismissing, so the publish happens while the fragment is still attached.
     */
    fun closeAndPublish() {
        viewModel.publish()
        dismiss()
    }
}
