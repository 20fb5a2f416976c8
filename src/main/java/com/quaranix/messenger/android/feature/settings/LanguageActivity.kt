/*
 * Lists content languages and lets the user pick one. onCreate connects the view model's languages
 * and selectedLanguage LiveData to LanguageChangeObserver, asks the view model to load, and
 * attaches the injected layout manager and adapter to the recycler view. A choice arriving through
 * LanguageSelectionListener goes to the view model, rewrites the adapter's selected flags and is
 * stored as the content-language preference.
 */
package com.quaranix.messenger.android.feature.settings

import android.os.Bundle
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import app.data.AppPreferences
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.LanguageAdapter
import settings.LanguageChangeObserver
import settings.LanguageSelectionListener
import settings.LanguageViewModel

class LanguageActivity : BaseActivity(), LanguageSelectionListener {

  val viewModel : LanguageViewModel by viewModel()
  private val userSettings : AppPreferences by inject()
  private val layoutManager : LinearLayoutManager by inject()
  val adapter : LanguageAdapter by inject()

  override fun onCreate(savedInstanceState : Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_language)

    viewModel.languages.observe(this, LanguageChangeObserver(this, 0))

    findViewById<ImageButton>(R.id.detail_screen_toolbar_back)
      .setOnClickListener {
        finish()
      }

    viewModel.loadLanguages()

    findViewById<RecyclerView>(R.id.recyclerViewLanguages).layoutManager = layoutManager
    findViewById<RecyclerView>(R.id.recyclerViewLanguages).adapter = adapter

    viewModel.selectedLanguage.observe(this, LanguageChangeObserver(this, 1))
  }

  override fun onLanguageSelected(languagesResponse : LanguagesResponse) {
    // Choosing the language already stored as the content language returns early, so no view-model
    // call, redraw or preference write happens.
    if (languagesResponse.language == userSettings.getContentLanguage()) return
    viewModel.selectLanguage(languagesResponse.language)
    // An entry's flag becomes true only when its language matches the pick; with en and de listed
    // and de chosen, en turns false and de true.
    adapter.languages.forEach { it.isSelected = it.language == languagesResponse.language }
    // A full refresh is used because any row's flag may have changed.
    adapter.notifyDataSetChanged()
    userSettings.prefs.getString("key_content_language", "").set(languagesResponse.language)
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
