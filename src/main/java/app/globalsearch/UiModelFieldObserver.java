/*
 * Observes translated strings and writes each one into a shared translations UI model. Each
 * observer writes one field, chosen by its type, and then reposts the whole model on the view
 * model's events LiveData. Several observers can share one model, so each post carries every field
 * written so far. The field is written before setValue, so event observers never see the model
 * without the new text.
 */
package app.globalsearch;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * One instance per translation field. All of them hold the same view model and the same UI model
 * instance.
 */
public final class UiModelFieldObserver implements Observer<Object> {
    // Selects which translation field receives the observed text.
    public final int type;
    public final GlobalSearchViewModel viewModel;
    /**
     * This model is mutated in place and reposted as-is. Event observers therefore receive the
     * same object each time, with one more field updated.
     */
    public final GlobalSearchViewModel.GlobalSearchTranslationsUIModel uiModel;

    public UiModelFieldObserver(GlobalSearchViewModel globalSearchViewModel, GlobalSearchViewModel.GlobalSearchTranslationsUIModel globalSearchTranslations, int i) {
        this.type = i;
        this.viewModel = globalSearchViewModel;
        this.uiModel = globalSearchTranslations;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        // Type picks the field: 0 searchHint, 1 zeroResults, 2 seeAll, 3 startSearch, 4
        // everything, 5 pages, 6 communities, 7 timelinePosts, 8 files, 9 blogArticles, anything
        // else ralroTo.
        switch (this.type) {
            case 0: {
                GlobalSearchViewModel globalSearchViewModel = this.viewModel;
                GlobalSearchViewModel.GlobalSearchTranslationsUIModel globalSearchTranslations = this.uiModel;
                // The observed value must be a String. A null passes the cast and is caught by the
                // check two lines down.
                String str = (String) t;
                Intrinsics.checkNotNullParameter(globalSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(globalSearchTranslations, "$uiModel");
                // The events LiveData is fetched before the field is written, but nothing is
                // posted until the write is done.
                MutableLiveData events = globalSearchViewModel.getEvents();
                // A null string fails here, before the model is touched. The field keeps its old
                // text and no event is posted.
                Intrinsics.checkNotNullExpressionValue(str, "it");
                Objects.requireNonNull(globalSearchTranslations);
                Intrinsics.checkNotNullParameter(str, "value");
                globalSearchTranslations.setSearchHint(str);
                // LiveData's setValue must run on the main thread, and it notifies even though the
                // object is the same one posted before.
                events.setValue(globalSearchTranslations);
                return;
            }
            case 1: {
                GlobalSearchViewModel globalSearchViewModel = this.viewModel;
                GlobalSearchViewModel.GlobalSearchTranslationsUIModel globalSearchTranslations = this.uiModel;
                String str = (String) t;
                Intrinsics.checkNotNullParameter(globalSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(globalSearchTranslations, "$uiModel");
                MutableLiveData events = globalSearchViewModel.getEvents();
                // Unlike the other cases, a null text fails here through toString rather than
                // through the Kotlin check. The result is still that no field changes and no event
                // is posted.
                String text = str.toString();
                Objects.requireNonNull(globalSearchTranslations);
                Intrinsics.checkNotNullParameter(text, "value");
                // For example, the observer built with type 1 receives a string, stores it as
                // zeroResults and posts the model.
                globalSearchTranslations.setZeroResults(text);
                events.setValue(globalSearchTranslations);
                return;
            }
            case 2: {
                GlobalSearchViewModel globalSearchViewModel = this.viewModel;
                GlobalSearchViewModel.GlobalSearchTranslationsUIModel globalSearchTranslations = this.uiModel;
                String str = (String) t;
                Intrinsics.checkNotNullParameter(globalSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(globalSearchTranslations, "$uiModel");
                MutableLiveData events = globalSearchViewModel.getEvents();
                Intrinsics.checkNotNullExpressionValue(str, "it");
                Objects.requireNonNull(globalSearchTranslations);
                Intrinsics.checkNotNullParameter(str, "value");
                // The setter's spelling, setSeeAlL, must be kept as it is when this case is
                // edited.
                globalSearchTranslations.setSeeAlL(str);
                events.setValue(globalSearchTranslations);
                return;
            }
            case 3: {
                GlobalSearchViewModel globalSearchViewModel = this.viewModel;
                GlobalSearchViewModel.GlobalSearchTranslationsUIModel globalSearchTranslations = this.uiModel;
                String str = (String) t;
                Intrinsics.checkNotNullParameter(globalSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(globalSearchTranslations, "$uiModel");
                MutableLiveData events = globalSearchViewModel.getEvents();
                Intrinsics.checkNotNullExpressionValue(str, "it");
                Objects.requireNonNull(globalSearchTranslations);
                Intrinsics.checkNotNullParameter(str, "value");
                // The same sequence applies in every case: cast, null check, write one field, post
                // the model.
                globalSearchTranslations.setStartSearch(str);
                events.setValue(globalSearchTranslations);
                return;
            }
            case 4: {
                GlobalSearchViewModel globalSearchViewModel = this.viewModel;
                GlobalSearchViewModel.GlobalSearchTranslationsUIModel globalSearchTranslations = this.uiModel;
                String str = (String) t;
                Intrinsics.checkNotNullParameter(globalSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(globalSearchTranslations, "$uiModel");
                MutableLiveData events = globalSearchViewModel.getEvents();
                Intrinsics.checkNotNullExpressionValue(str, "it");
                Objects.requireNonNull(globalSearchTranslations);
                Intrinsics.checkNotNullParameter(str, "value");
                // Only the one field is replaced. Fields written by the other observers stay as
                // they were in the shared model.
                globalSearchTranslations.setEverything(str);
                events.setValue(globalSearchTranslations);
                return;
            }
            case 5: {
                GlobalSearchViewModel globalSearchViewModel = this.viewModel;
                GlobalSearchViewModel.GlobalSearchTranslationsUIModel globalSearchTranslations = this.uiModel;
                String str = (String) t;
                Intrinsics.checkNotNullParameter(globalSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(globalSearchTranslations, "$uiModel");
                MutableLiveData events = globalSearchViewModel.getEvents();
                Intrinsics.checkNotNullExpressionValue(str, "it");
                Objects.requireNonNull(globalSearchTranslations);
                Intrinsics.checkNotNullParameter(str, "value");
                // Posting after each single field means a burst of translations produces one event
                // per string, not one combined event.
                globalSearchTranslations.setPages(str);
                events.setValue(globalSearchTranslations);
                return;
            }
            case 6: {
                GlobalSearchViewModel globalSearchViewModel = this.viewModel;
                GlobalSearchViewModel.GlobalSearchTranslationsUIModel globalSearchTranslations = this.uiModel;
                String str = (String) t;
                Intrinsics.checkNotNullParameter(globalSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(globalSearchTranslations, "$uiModel");
                MutableLiveData events = globalSearchViewModel.getEvents();
                Intrinsics.checkNotNullExpressionValue(str, "it");
                Objects.requireNonNull(globalSearchTranslations);
                Intrinsics.checkNotNullParameter(str, "value");
                // The view model's events LiveData is the only output. This observer stores
                // nothing of its own.
                globalSearchTranslations.setCommunities(str);
                events.setValue(globalSearchTranslations);
                return;
            }
            case 7: {
                GlobalSearchViewModel globalSearchViewModel = this.viewModel;
                GlobalSearchViewModel.GlobalSearchTranslationsUIModel globalSearchTranslations = this.uiModel;
                String str = (String) t;
                Intrinsics.checkNotNullParameter(globalSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(globalSearchTranslations, "$uiModel");
                MutableLiveData events = globalSearchViewModel.getEvents();
                Intrinsics.checkNotNullExpressionValue(str, "it");
                Objects.requireNonNull(globalSearchTranslations);
                Intrinsics.checkNotNullParameter(str, "value");
                // Any failure in these checks happens before setValue, so partial updates are
                // never posted.
                globalSearchTranslations.setTimelinePosts(str);
                events.setValue(globalSearchTranslations);
                return;
            }
            case 8: {
                GlobalSearchViewModel globalSearchViewModel = this.viewModel;
                GlobalSearchViewModel.GlobalSearchTranslationsUIModel globalSearchTranslations = this.uiModel;
                String str = (String) t;
                Intrinsics.checkNotNullParameter(globalSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(globalSearchTranslations, "$uiModel");
                MutableLiveData events = globalSearchViewModel.getEvents();
                Intrinsics.checkNotNullExpressionValue(str, "it");
                Objects.requireNonNull(globalSearchTranslations);
                Intrinsics.checkNotNullParameter(str, "value");
                // The string is stored unchanged; no trimming or formatting happens here.
                globalSearchTranslations.setFiles(str);
                events.setValue(globalSearchTranslations);
                return;
            }
            case 9: {
                GlobalSearchViewModel globalSearchViewModel = this.viewModel;
                GlobalSearchViewModel.GlobalSearchTranslationsUIModel globalSearchTranslations = this.uiModel;
                String str = (String) t;
                Intrinsics.checkNotNullParameter(globalSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(globalSearchTranslations, "$uiModel");
                MutableLiveData events = globalSearchViewModel.getEvents();
                Intrinsics.checkNotNullExpressionValue(str, "it");
                Objects.requireNonNull(globalSearchTranslations);
                Intrinsics.checkNotNullParameter(str, "value");
                // Type 9 is the last explicit case; every higher value drops to the default.
                globalSearchTranslations.setBlogArticles(str);
                events.setValue(globalSearchTranslations);
                return;
            }
            // Negative types and types above 9 land here, so they all write ralroTo.
            default: {
                GlobalSearchViewModel globalSearchViewModel = this.viewModel;
                GlobalSearchViewModel.GlobalSearchTranslationsUIModel globalSearchTranslations = this.uiModel;
                String str = (String) t;
                Intrinsics.checkNotNullParameter(globalSearchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(globalSearchTranslations, "$uiModel");
                MutableLiveData events = globalSearchViewModel.getEvents();
                Intrinsics.checkNotNullExpressionValue(str, "it");
                Objects.requireNonNull(globalSearchTranslations);
                Intrinsics.checkNotNullParameter(str, "value");
                // Default writes ralroTo.
                globalSearchTranslations.setRalroTo(str);
                events.setValue(globalSearchTranslations);
                return;
            }
        }
    }
}
