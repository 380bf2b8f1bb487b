/*
 * Runs the purchase screen: a looping, self-scrolling carousel of features, a list of plans, and
 * an optional sale banner with a countdown. Picking a plan stores its offerId in selectedPlan, and
 * onSubscribeClicked maps that value to a BillingManager purchase call. For the sale, onCreate
 * reads saleEndTime from the remote-config JSON. onResume then starts the countdown and onStop
 * cancels it; when the countdown ends, the sale is disabled and the plans are reloaded at non-sale
 * prices. The touch listener, the scroll listener and the scrolling coroutine all share the
 * autoScrollActive flag.
 */
package com.dallavan.musicvideomaker.iap

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.vip.VipFeatureAdapter
import app.vip.VipOfferAdapter
import app.ui.binding.InAppPurchaseBinding
import com.bekawestberg.loopinglayout.library.LoopingLayoutManager
import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.base.BaseActivityKt
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker
import com.dallavan.musicvideomaker.common.util.DurationFormatter
import com.dallavan.musicvideomaker.common.util.RemoteConfigUtils
import com.music.slideshow.videoeditor.videomaker.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale
import ads.InterstitialMixUtils

class InAppPurchaseActivity : BaseActivityKt<InAppPurchaseBinding>() {

	override fun createBinding(): InAppPurchaseBinding {
		return InAppPurchaseBinding.inflate(layoutInflater)
	}

	companion object {

		// PLAN CONSTANTS
		const val PLAN_MONTHLY = 0
		const val PLAN_YEARLY = 1
		const val PLAN_LIFETIME = 2
		const val DEFAULT_PLAN = PLAN_YEARLY

		// AUTO SCROLL
		const val SCROLL_STEP = 7 // px per frame
		const val SCROLL_DELAY_MS = 25L // ms
		@JvmStatic
        fun getContinueText(context: Context, numberDay: Int): String {
			var string = context.getString(R.string.text_continue)

			if (BillingManager.getInstance().isPurchased()) {
				string = numberDay.toString() + " " +
						(if (numberDay > 1) context.getString(R.string.days_free_trial) else context.getString(R.string.day_free_trial))
			}
			return string
		}

		@JvmStatic
        fun launch(context: Context) {
			context.startActivity(Intent(context, InAppPurchaseActivity::class.java))
		}

		@Retention(AnnotationRetention.RUNTIME)
		annotation class InAppMarker
	}

	/**
	 * Starts at DEFAULT_PLAN, which is also the adapter's first selected position. It holds an
	 * offerId, not a list position.
	 */
	private var selectedPlan = DEFAULT_PLAN

	private var planAdapter: VipOfferAdapter? = null

	private val featureAdapter: VipFeatureAdapter by lazy { VipFeatureAdapter() }

	private var saleTimer: CountDownTimer? = null

	/**
	 * When false, the scroll loop exits at its next check. Only the idle-scroll listener sets it
	 * back to true.
	 */
	private var autoScrollActive = true

	/**
	 * Holds epoch milliseconds and stays 0 unless a sale is active at creation.
	 */
	private var saleEndTime: Long = 0

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setupFeatureList()
		setupPlans()

		binding.apply {
			tvFreeTrial.text = getContinueText(this@InAppPurchaseActivity, 3)

			btnFreeTrial.setOnClickListener { onSubscribeClicked() }
			btnRestore.setOnClickListener { openPurchaseFlow() }
			btnClose.setOnClickListener { onBackPressed() }
		}

		if (BillingManager.getInstance().isOnSaleNow()) {
			val saleInfo = RemoteConfigUtils.getSaleInfo()
			// JSONObject throws if the config is not valid JSON or if sale_time or sale_off is
			// missing.
			val jsonObject = JSONObject(saleInfo)
			val saleTime = jsonObject.getLong("sale_time")
			val saleOff = jsonObject.getString("sale_off")
			// sale_time is in seconds, so it is multiplied by 1000 to compare with
			// System.currentTimeMillis().
			saleEndTime = saleTime * 1000
			binding.saleOff.tvSaleOff.text = String.format(Locale.getDefault(), "-%s", saleOff)
			val shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_shake)
			binding.saleOff.tvSaleOff.startAnimation(shakeAnimation)
		} else {
			binding.saleOff.rootLayout.visibility = View.INVISIBLE
		}
		AnalyticsTracker.logEvent("screen_iap")
	}

	@SuppressLint("ClickableViewAccessibility")
	private fun setupFeatureList() {
		// xoay vòng liên tục
		val baseList = VipPlanProvider.getFeatures(this)
		// The same features are appended twice, so 5 features become 10 items for the looping
		// layout.
		val looped = baseList + VipPlanProvider.getFeatures(this)

		binding.rvFeatures.apply {
			layoutManager =
				LoopingLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
			adapter = featureAdapter
		}

		featureAdapter.submitList(looped)

		binding.rvFeatures.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// The loop restarts only if it had stopped, which keeps two scrolling
					// coroutines from running at once.
					if (!autoScrollActive) {
						autoScrollActive = true

						lifecycleScope.launch {
							autoScrollFeaturesList()
						}
					}
				}
			}
		})

		// Pressing down on the list stops the auto-scroll. It resumes when the list next goes
		// idle.
		binding.rvFeatures.setOnTouchListener { _, event ->
			when (event?.action) {
				MotionEvent.ACTION_DOWN,
				-> {
					autoScrollActive = false
					true
				}

				else -> false
			}
		}

		startAutoScroll()
	}

	private fun setupPlans() {
		val offers = VipPlanProvider.getPlans(this, BillingManager.getInstance().isOnSaleNow())

		planAdapter = VipOfferAdapter(
			this,
			offers,
			DEFAULT_PLAN
		) { position ->
			val item = offers[position]
			selectedPlan = item.offerId

			planAdapter?.setSelectedPosition(position)
			updateContinueButton(item.offerId)
		}

		binding.rvOffers.apply {
			layoutManager = LinearLayoutManager(context)
			adapter = planAdapter
		}
	}

	override fun onResume() {
		super.onResume()

		if (MyApplication.isAppInForeground()) {
			if (DurationFormatter.isRapidClick()) finish()
		}

		if (BillingManager.getInstance().isOnSaleNow()) {
			startSaleCountdown()
		}
	}

	override fun onProCheck() {
		checkProStatus()

		if (DurationFormatter.isRapidClick()) return finish()
	}

	override fun onStop() {
		super.onStop()

		// Cancelling here matters because each onResume creates a new timer. Without it, two
		// timers could update the banner at the same time.
		saleTimer?.cancel()
	}

	override fun onBackPressed() {
		if (MyApplication.isAppInForeground()) {
			finish()
			return
		}

		InterstitialMixUtils.showOpenAd(this)
		finish()
	}

	private fun updateContinueButton(offerId: Int) {
		// Monthly and yearly show the trial label, lifetime shows plain continue, and any other id
		// clears the text.
		binding.tvFreeTrial.text = when (offerId) {
			PLAN_MONTHLY,
			PLAN_YEARLY,
			-> {
				getContinueText(
					this,
					3
				)
			}

			PLAN_LIFETIME -> getString(
				R.string.text_continue
			)
			else -> ""
		}
	}

	private fun startSaleCountdown() {
		val timeRemaining = saleEndTime - System.currentTimeMillis()
		val oneHourInMillis = (1000 * 60 * 60).toLong()
		// The countdown ends one hour before saleEndTime. For example, with 5 hours left it counts
		// 4 hours. With under an hour left the value is zero or negative, and CountDownTimer then
		// calls onFinish at once.
		val countDownTime = timeRemaining - oneHourInMillis

		saleTimer = object : CountDownTimer(countDownTime, 1000) {
			override fun onTick(millisUntilFinished: Long) {
				val secondsInMilli: Long = 1000
				val minutesInMilli = secondsInMilli * 60
				val hoursInMilli = minutesInMilli * 60
				val daysInMilli = hoursInMilli * 24
				// Example: 90061000 ms left gives 1 day, 1 hour, 1 minute and 1 second.
				val elapsedDays = millisUntilFinished / daysInMilli
				val elapsedHours = millisUntilFinished % daysInMilli / hoursInMilli
				val elapsedMinutes = millisUntilFinished % hoursInMilli / minutesInMilli
				val elapsedSeconds = millisUntilFinished % minutesInMilli / secondsInMilli
				// Once the day count reaches zero, the day views are hidden and nothing here shows
				// them again.
				if (elapsedDays == 0L) {
					binding.saleOff.layoutDays.visibility = View.GONE
					binding.saleOff.dayDivider.visibility = View.GONE
				} else {
					binding.saleOff.tvDay.text = String.format(Locale.getDefault(), "%02d", elapsedDays)
				}
				binding.saleOff.tvHour.text = String.format(Locale.getDefault(), "%02d", elapsedHours)
				binding.saleOff.tvMinute.text = String.format(Locale.getDefault(), "%02d", elapsedMinutes)
				binding.saleOff.tvSecond.text = String.format(Locale.getDefault(), "%02d", elapsedSeconds)
			}

			override fun onFinish() {
				binding.saleOff.rootLayout.visibility = View.INVISIBLE

				// Disables the sale in BillingManager and reloads the plans with the sale flag
				// false, so the list switches to regular offers.
				BillingManager.getInstance().disableSale()
				val offers = VipPlanProvider.getPlans(this@InAppPurchaseActivity, false)
				planAdapter?.updateOffers(offers)
			}
		}

		saleTimer!!.start()
	}

	/* ---------- AUTO SCROLL (INFINITE LOOP) ---------- */
	private fun startAutoScroll() {
		lifecycleScope.launch {
			autoScrollFeaturesList()
		}
	}

	/**
	 * Moves the list 7 px every 25 ms, about 280 px per second. It skips the scroll while the list
	 * cannot move right and exits when autoScrollActive turns false.
	 */
	private suspend fun autoScrollFeaturesList() {
		while (autoScrollActive) {
			if (binding.rvFeatures.canScrollHorizontally(1)) {
				binding.rvFeatures.smoothScrollBy(SCROLL_STEP, 0)
			}

			delay(SCROLL_DELAY_MS)
		}
	}

	/* ---------- iAP ---------- */
	private fun onSubscribeClicked() {
		// An unknown plan id does nothing, with no purchase and no event.
		when (selectedPlan) {
			PLAN_MONTHLY -> {
				BillingManager.getInstance().purchaseMonthly(this)
				AnalyticsTracker.logEvent("subscribe_offer_1m")
			}

			PLAN_YEARLY -> {
				BillingManager.getInstance().purchaseYearly(this)
				AnalyticsTracker.logEvent("subscribe_offer_1y")
			}

			PLAN_LIFETIME -> {
				BillingManager.getInstance().purchaseLifetime(this)
				AnalyticsTracker.logEvent("subscribe_offer_lifetime")
			}
		}
	}

	/**
	 * The restore button only calls BillingManager.init on this activity.
	 */
	private fun openPurchaseFlow() {
		BillingManager.getInstance().init(this)
	}
}
