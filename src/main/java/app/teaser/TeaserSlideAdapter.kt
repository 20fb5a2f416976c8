/*
 * Supplies the pages of a teaser carousel. Each adapter position maps onto one of the slides. Each
 * bind sets that slide's image, headline, click and touch handling and text margin. With more than
 * one slide the list behaves as endless, so the pager can keep moving forward while positions wrap
 * around the slide list.
 */
package app.teaser

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.UrlNavigator
import app.data.AppPreferences
import app.timeline.ClickDispatcher
import app.timeline.createitem.CreateItemTouchListener
import app.async.dpToPixelsInt
import chat.view.ViewUtils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import app.image.ImageLoader

class TeaserSlideAdapter(
    val slides: List<TeaserSlide>,
    val imageLoader: ImageLoader,
    val urlNavigator: UrlNavigator,
    val sharedPrefsStorage: AppPreferences,
    val scrollingAllowedHandler: (Boolean) -> Unit

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // With one slide or none the real size is returned, so an empty list shows no pages; two
        // or more slides report Int.MAX_VALUE.
        return if (slides.size > 1) Int.MAX_VALUE else { slides.size }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vh= holder as TeaserSlideViewHolder

        // Wrapping by modulo: with 3 slides, position 301 binds slides[1].
        val slide = slides[position % slides.size]

         // When image is null no load is started and the background view is left as it is.
         slide.image?.let {
             vh.imageLoader
                 .load(it)
                 .apply(RequestOptions().transform(CenterCrop()))
                 .into(vh.itemView.findViewById<AppCompatImageView>(R.id.teaserSlideBackgroundImage))
         }

        vh.itemView.findViewById<TextView>(R.id.teaserSlideText).text = slide.headline

        ViewUtils.setDescription(vh.itemView.findViewById<AppCompatImageView>(R.id.teaserSlideGradient), slide.headline)

            // Click and touch handlers are replaced on every bind, so they always refer to the
            // slide now shown in this holder.
            vh.itemView.findViewById<ConstraintLayout>(R.id.teaserSlideContainer)
                .setOnClickListener(ClickDispatcher(slide, vh))
            vh.itemView.findViewById<ConstraintLayout>(R.id.teaserSlideContainer)
                .setOnTouchListener(CreateItemTouchListener(vh))

        (vh.itemView.findViewById<TextView>(R.id.teaserSlideText).layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
            if (vh.slideCount > 1) {
                // With more than one slide the headline sits 40dp above the bottom edge, otherwise
                // 16dp.
                40.dpToPixelsInt()
            } else{
                16.dpToPixelsInt()
            }

    }

    /**
     * Every holder receives the adapter's shared services, the total slide count used for the
     * margin choice, and the scrolling callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return TeaserSlideViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_homepage_widget_teaser_slide, parent, false),
        imageLoader,
            urlNavigator,
            sharedPrefsStorage,
            slides.size,
            scrollingAllowedHandler
        )
    }
}
