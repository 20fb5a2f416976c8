/*
 * Renders date-bearing search results as a row of title, subtitle and relative date, with HTML in
 * the text fields converted to plain text.
 */
package app.moreoptions.ui

import app.async.formatRelativeDate
import app.async.htmlToText
import app.databinding.DateItemBinding
import search.SearchResultItems

class DateDetailsViewHolder(
    private val binding: DateItemBinding
) : UiModelViewHolder(binding.root) {

    override fun bind(uiModel: SearchResultItems) {
        this.currentUiModel = uiModel
        // DateDetails and DateItem both pass their title, subtitle and date to the same rendering.
        // Any other result is still stored in currentUiModel, but the views keep what the previous
        // binding set.
        when (uiModel) {
            is SearchResultItems.DateDetails -> bindDetails(uiModel.title, uiModel.subtitle, uiModel.date)
            is SearchResultItems.DateItem -> bindDetails(uiModel.title, uiModel.subtitle, uiModel.date)
            else -> {}
        }
    }

    private fun bindDetails(title: String, subtitle: String, date: Long) {
        binding.titleText.text = title.htmlToText()
        binding.subtitleText.text = subtitle.htmlToText()
        binding.dateText.text = date.formatRelativeDate()
    }
}
