/*
 * Maps one LiveData value to another for NewsDetailsViewModel, choosing its behaviour by the kind
 * given at construction. Kind 0 takes an ArticleData, attaches two community-derived sources to
 * the owner's communitySender mediator and returns the article's LiveData from articleRepository.
 * Kind 1 takes a Resource and returns structured data for the article it wraps. Any other kind
 * takes a Resource, pushes the article's sender into articleSender and returns the app's LiveData.
 * A null input returns null in every kind.
 */
package app.article;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.arch.core.util.Function;

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;

import kotlinx.coroutines.flow.FlowKt;
import app.repository.CommunityFlow;
import app.wiki.SourceObserver;
import app.apps.SenderRepository;
import app.repository.CommunityRepository;
import app.apps.AppsRepository;
import app.repository.Resource;
import app.model.ArticleData;
import app.model.Sender;

public final class ArticleLiveDataMapper implements Function<Object, Object> {
    /**
     * Selects the branch of apply: 0 and 1 have their own branches, and every other value takes
     * the default branch.
     */
    public final int kind;
    public final NewsDetailsViewModel owner;

    public ArticleLiveDataMapper(NewsDetailsViewModel owner, int kind) {
       this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object e) {
        // Empty fallback used wherever a community id is null; kind 0 replaces it with the
        // article's id when one is present.
        String nonNullCommunityId = "";
        // Stays null unless a branch assigns it, which is how a null input comes back as null.
        LiveData data = null;
        switch (this.kind) {
            case 0: {
                ArticleData article = (ArticleData) e;
                if (article != null) {
                    MediatorLiveData<Sender> communitySender = owner.communitySender;
                    SenderRepository senderRepository = owner.senderRepository;
                    String communityId = article.communityId;
                    // A null community id is passed to the sender lookup as an empty string, and
                    // the resulting flow becomes a source of the same mediator as the next one.
                    communitySender.addSource(FlowLiveDataConversions.asLiveData(senderRepository.getCommunitySender(communityId == null ? "" : communityId)), new SourceObserver(communitySender, 2));
                    CommunityRepository communityRepository = owner.communityRepository;
                    String articleCommunityId = article.communityId;
                    if (articleCommunityId != null) {
                        nonNullCommunityId = articleCommunityId;
                    }
                    // A second source on communitySender, built from a flow over the community
                    // repository with the non-null id given in both id slots.
                    communitySender.addSource(FlowLiveDataConversions.asLiveData(FlowKt.flow(new CommunityFlow(null, communityRepository, nonNullCommunityId, nonNullCommunityId))),
                            new SourceObserver(communitySender, 3));
                    // The returned LiveData follows the article looked up by id, community id and
                    // app id; here the raw community id is passed, null included.
                    data = FlowLiveDataConversions.asLiveData(owner.articleRepository.getArticle(article.id, article.communityId, article.appId));
                }
                return data;
            }
            case 1: {
                Resource resource = (Resource) e;
                ArticleData article = resource != null ? (ArticleData) resource.getData() : null;
                // A null resource, or one whose data is null, returns null instead of starting a
                // query.
                return article != null ? owner.structuredDataRepository.getStructuredData(article.id) : data;
            }
            default: {
                Resource resource = (Resource) e;
                if (resource != null) {
                    MutableLiveData<Sender> articleSender = owner.articleSender;
                    ArticleData article = (ArticleData) resource.getData();
                    Sender sender;
                    SenderItemResponse response;
                    // The sender comes from the article's sender response; a missing article or
                    // response stores null in articleSender.
                    if (article != null && (response = article.senderResponse) != null) {
                        sender = response.toSender();
                    } else {
                        sender = null;
                    }
                    // setValue must run on the main thread, so this branch relies on being applied
                    // there.
                    articleSender.setValue(sender);
                    AppsRepository appsRepository = owner.appsRepository;
                    // getData is read again for each field, so each field gets its own null check.
                    ArticleData appArticle = (ArticleData) resource.getData();
                    String appId;
                    if (appArticle == null) {
                        appId = null;
                    } else {
                        appId = appArticle.appId;
                    }
                    // A null app id is sent as an empty string, and a null community id as the
                    // empty fallback, so getApp never gets null for either.
                    if (appId == null) {
                        appId = "";
                    }
                    ArticleData communityArticle = (ArticleData) resource.getData();
                    String communityId;
                    if (communityArticle == null) {
                        communityId = null;
                    } else {
                        communityId = communityArticle.communityId;
                    }
                    data = FlowLiveDataConversions.asLiveData(appsRepository.getApp(appId, communityId != null ? communityId : nonNullCommunityId));
                }
                return data;
            }
        }
    }

}
