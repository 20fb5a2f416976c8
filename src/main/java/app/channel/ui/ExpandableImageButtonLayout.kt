/*
 * A bottom-aligned frame row holds one expand button and three item buttons, placed side by side
 * only through their start margins. Tapping the expand button calls animateToState(Expanded). That
 * call animates the row's width, slides each item button in or out with a staggered delay and
 * fades the expand button. Margins, visibilities and state are committed around the moving
 * animation, and currentAnimation blocks any new call until that animation ends. The state is
 * saved to and restored from the view's instance-state container as a Parcelable singleton.
 */
package app.channel.ui

import org.jetbrains.anko._FrameLayout
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import chat.view.ExpandAnimation
import chat.view.rippleBackground
import com.quaranix.fruitcompany.engage.android.R

class ExpandableImageButtonLayout(context: Context,
                                  initialState: ExpandedState,
                                  private val onChooseFromGallery: () -> Unit,
                                  private val onChooseFromFiles: () -> Unit,
                                  private val onTakePicture: () -> Unit
) :
        _FrameLayout(context) {
    /**
     * Insertion order is files, camera, gallery; this order sets both the margin steps and the
     * stagger order of the slide animations.
     */
    private val itemButtons = mutableListOf<ImageButton>()
    private val expandButton: ImageButton
    private val buttonSize: Int = context.dip(36)
    /**
     * Updated only in onAnimationEnd, so while an animation runs it still holds the old state.
     */
    private var state: ExpandedState = initialState
    /**
     * Non-null from the start of animateToState until the moving animation ends; while it is set,
     * every call to animateToState returns at once.
     */
    private var currentAnimation: AnimationSet? = null

    /**
     * The 125 ms start offset is half of the 250 ms duration, so when the row collapses the expand
     * button starts to reappear halfway through.
     */
    private val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in).apply {
        duration = 250
        startOffset = 125
    }
    private val fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out).apply {
        duration = 250
    }

    init {
        val imageButton = ImageButton(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)
        ).apply {
            setBackgroundResource(rippleBackground())
            setImageResource(R.drawable.ic_attachments_minimized)
            visibility = state.mainVisibility
            setOnClickListener { animateToState(ExpandedState.Expanded) }
        }
        AnkoInternals.addView(this, imageButton)
        imageButton.layoutParams = FrameLayout.LayoutParams(
                buttonSize,
                buttonSize
        ).apply {
            marginStart = context.dimen(R.dimen.content_margin_half)
            gravity = Gravity.BOTTOM or Gravity.START
        }
        expandButton = imageButton

        val imageButton2 = ImageButton(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)
        ).apply {
            setBackgroundResource(rippleBackground())
            setImageResource(R.drawable.ic_document)
            visibility = state.itemVisibility
            setOnClickListener { onChooseFromFiles() }
        }
        AnkoInternals.addView(this, imageButton2)
        imageButton2.layoutParams = FrameLayout.LayoutParams(
                buttonSize,
                buttonSize
        ).apply {
            // With 36dp buttons, the collapsed start offsets past content_margin_half are 36dp for
            // files, 74dp for camera and 110dp for gallery.
            marginStart = context.dimen(R.dimen.content_margin_half) + buttonSize
            topMargin = context.dip(2)
            gravity = Gravity.BOTTOM or Gravity.START
        }
        itemButtons.add(imageButton2)

        val imageButton3 = ImageButton(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)
        ).apply {
            setBackgroundResource(rippleBackground())
            setImageResource(R.drawable.ic_camera)
            visibility = state.itemVisibility
            setOnClickListener { onTakePicture() }
        }
        AnkoInternals.addView(this, imageButton3)
        imageButton3.layoutParams = FrameLayout.LayoutParams(
                buttonSize,
                buttonSize
        ).apply {
            marginStart = context.dimen(R.dimen.content_margin_half) + 2*buttonSize + context.dip(2)
            topMargin = context.dip(2)
            gravity = Gravity.BOTTOM or Gravity.START
        }
        itemButtons.add(imageButton3)

        val imageButton4 = ImageButton(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), 0)
        ).apply {
            setBackgroundResource(rippleBackground())
            setImageResource(R.drawable.ic_gallery)
            visibility = state.itemVisibility
            setOnClickListener { onChooseFromGallery() }
        }
        AnkoInternals.addView(this, imageButton4)
        imageButton4.layoutParams = FrameLayout.LayoutParams(
                buttonSize,
                buttonSize
        ).apply {
            marginStart = context.dimen(R.dimen.content_margin_half) + 3*buttonSize + context.dip(2)
            gravity = Gravity.BOTTOM or Gravity.START
        }
        itemButtons.add(imageButton4)

        if (state == ExpandedState.Expanded) {
            // In the expanded state the item buttons sit one button width further towards the start.
            for (button in itemButtons) {
                with (button.layoutParams as FrameLayout.LayoutParams) {
                    // The margins start here, so a layout built as Expanded puts the first
                    // item button in the expand button's slot. Later toggles move the whole layout
                    // and shift these margins by one button width.
                    marginStart -= buttonSize
                }
            }
        }

        viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this))
    }

    /** Gives the row the width its current state takes (as the move animation ends at). */
    fun applyStateWidth() {
        // Does nothing before the view has layout params, which happens when it has no parent;
        // offsetCalculator runs with this layout as its receiver.
        layoutParams?.let {
            it.width = state.offsetCalculator(this)
            requestLayout()
        }
    }

    /**
     * Taps or calls made while an animation runs are dropped rather than queued.
     */
    fun animateToState(targetState: ExpandedState) {
        if (state == targetState || currentAnimation != null) {
            return
        }

        // Expanding moves the item buttons to their expanded slots before they slide in;
        // collapsing moves them back only once they have slid out (onAnimationEnd).
        if (targetState == ExpandedState.Expanded) {
            itemButtons.forEach { (it.layoutParams as FrameLayout.LayoutParams).marginStart -= buttonSize }
            // The new margins must take effect before the slide-in starts, or the buttons would
            // slide in at their collapsed positions.
            requestLayout()
        }

        val setAnimation = AnimationSet(true).apply { duration = 250 }
        // This reads layoutParams.height and width directly, so the view must already have layout
        // params. The height is passed unchanged and the width goes from its current value to the
        // target state's width.
        val movingAnimation = ExpandAnimation(
                this,
                layoutParams.height,
                layoutParams.height,
                layoutParams.width,
                targetState.offsetCalculator(this)
        ).apply { duration = 250 }
        setAnimation.addAnimation(movingAnimation)
        setAnimation.addAnimation(fadeInAnimation)
        setAnimation.addAnimation(fadeOutAnimation)
        movingAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
                // nothing to do
            }

            // The state and the guard are set before the views are touched, so a call made from a
            // visibility change already sees the new state.
            override fun onAnimationEnd(p0: Animation?) {
                state = targetState
                currentAnimation = null
                if (targetState == ExpandedState.Collapsed) {
                    itemButtons.forEach { (it.layoutParams as FrameLayout.LayoutParams).marginStart += buttonSize }
                    requestLayout()
                }
                itemButtons.forEach { it.visibility = targetState.itemVisibility }
                expandButton.visibility = targetState.mainVisibility
            }

            // The final visibilities are set at the start, so the item buttons are visible while
            // they slide in.
            override fun onAnimationStart(p0: Animation?) {
                expandButton.visibility = targetState.mainVisibility
                itemButtons.forEach { it.visibility = targetState.itemVisibility }
            }
        })
        this.startAnimation(movingAnimation)

        // Individual buttons animation (slide in/ out), staggered by position.
        val list = itemButtons
        for (i in list.indices) {
            val button = list[i]
            val animation = AnimationUtils.loadAnimation(context, targetState.animationRes)
            animation.duration = 250
            // Each step is 250/5 = 50 ms. Expanding gives offsets of 0, 50 and 100 ms in list
            // order; collapsing gives 100, 50 and 0 ms, so the last button leaves first.
            animation.startOffset = if (targetState == ExpandedState.Expanded) {
                i*animation.duration/5
            } else {
                (itemButtons.size - i - 1)*animation.duration/5
            }
            setAnimation.addAnimation(animation)
            button.startAnimation(animation)
        }

        // The same two fade instances are reused on every call.
        expandButton.startAnimation(if (targetState == ExpandedState.Expanded) {
            fadeOutAnimation
        } else {
            fadeInAnimation
        })

        currentAnimation = setAnimation
    }

    /**
     * If the restored state differs from the current one, the row animates to it instead of
     * jumping. The cast throws if the container is null or has no entry under this id.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        super.dispatchRestoreInstanceState(container)
        val restoredState =
                container?.get(R.id.channel_activity_image_buttons_state) as ExpandedState
        if (state != restoredState) {
            animateToState(restoredState)
        }
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        super.dispatchSaveInstanceState(container)
        // Stored under the same fixed id that dispatchRestoreInstanceState reads; throws if the
        // container is null.
        container!!.append(R.id.channel_activity_image_buttons_state, state)
    }

    /**
     * Each state carries the expand button's visibility, the item buttons' visibility, a width
     * function run on the layout and the slide animation. With three buttons, Expanded gives
     * 3×36dp + 2×8dp = 124dp and Collapsed gives 36dp + 4dp = 40dp.
     */
    sealed class ExpandedState(val mainVisibility: Int,
                               val itemVisibility: Int,
                               val offsetCalculator: ExpandableImageButtonLayout.() -> Int,
                               val animationRes: Int
    ) : Parcelable {
        /**
         * With three item buttons the target is 3*buttonSize plus two gaps of context.dip(8).
         */
        object Expanded : ExpandedState(
                View.INVISIBLE,
                View.VISIBLE,
                { itemButtons.size*buttonSize + context.dip(8)*(itemButtons.size - 1) },
                R.anim.flow_in_left
        ) {
            override fun describeContents(): Int = 0

            // Only a marker int is written. createFromParcel reads it and returns the singleton
            // object, so comparisons such as state == Expanded still hold after a restore.
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Expanded> {
                override fun createFromParcel(parcel: Parcel): Expanded {
                    parcel.readInt()
                    return Expanded
                }

                override fun newArray(size: Int): Array<Expanded?> {
                    return arrayOfNulls(size)
                }
            }
        }
        /**
         * The collapsed target is one buttonSize plus context.dip(4).
         */
        object Collapsed : ExpandedState(
                View.VISIBLE,
                View.INVISIBLE,
                { buttonSize + context.dip(4) },
                R.anim.flow_out_right
        ) {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Collapsed> {
                override fun createFromParcel(parcel: Parcel): Collapsed {
                    parcel.readInt()
                    return Collapsed
                }

                override fun newArray(size: Int): Array<Collapsed?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
