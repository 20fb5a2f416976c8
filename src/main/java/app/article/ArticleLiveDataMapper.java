package app.article;

import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;

import kotlinx.coroutines.flow.FlowKt;
import app.repository.CommunityFlow;
import app.wiki.SourceObserver;
import app.apps.SenderRepository;
import app.repository.CommunityRepository;
import app.apps.AppsRepository;
import app.repository.Resource;
import app.data.ArticleData;
import app.data.Sender;

/**
 * Kind 0 maps ArticleData, kind 1 maps a Resource to structured data, and any other kind maps a
 * Resource to the article's app. Null input or null data gives null.
 */
public final class ArticleLiveDataMapper implements n.a_2 {
    public final int kind;
    public final NewsDetailsViewModel owner;

    public ArticleLiveDataMapper(NewsDetailsViewModel owner, int kind) {
       this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object d(Object e) {
        // Only kind 0 reassigns this, so in the other kinds a null community id always falls back
        // to an empty string.
        String nonNullCommunityId = "";
        LiveData data = null;
        switch (this.kind) {
            case 0: {
                ArticleData article = (ArticleData) e;
                if (article != null) {
                    androidx.lifecycle.e0_2<Sender> communitySender = owner.communitySender;
                    SenderRepository senderRepository = owner.senderRepository;
                    String communityId = article.communityId;
                    // Both community sources feed the same communitySender, and each lookup gets a
                    // non-null id.
                    communitySender.n(androidx.lifecycle.n_2.a(senderRepository.getCommunitySender(communityId == null ? "" : communityId), null, 0L, 3), new SourceObserver(communitySender, 2));
                    CommunityRepository communityRepository = owner.communityRepository;
                    String articleCommunityId = article.communityId;
                    if (articleCommunityId != null) {
                        nonNullCommunityId = articleCommunityId;
                    }
                    communitySender.n(androidx.lifecycle.n_2.a(FlowKt.flow(new CommunityFlow(null, communityRepository, nonNullCommunityId, nonNullCommunityId)), null, 0L, 3),
                            new SourceObserver(communitySender, 3));
                    // The article lookup gets the raw community id, which may be null, not the
                    // substituted one.
                    data = androidx.lifecycle.n_2.a(owner.articleRepository.getArticle(article.id, article.communityId, article.appId), null, 0L, 3);
                }
                return data;
            }
            case 1: {
                Resource resource = (Resource) e;
                ArticleData article = (ArticleData) resource.getData();
                return article != null ? owner.structuredDataRepository.getStructuredData(article.id) : data;
            }
            default: {
                Resource resource = (Resource) e;
                if (resource != null) {
                    androidx.lifecycle.g0_2<Sender> articleSender = owner.articleSender;
                    ArticleData article = (ArticleData) resource.getData();
                    Sender sender;
                    SenderItemResponse response;
                    // A missing article or sender response sets articleSender to null, which
                    // clears any earlier sender.
                    if (article != null && (response = article.senderResponse) != null) {
                        sender = response.toSender();
                    } else {
                        sender = null;
                    }
                    articleSender.j(sender);
                    AppsRepository appsRepository = owner.appsRepository;
                    ArticleData appArticle = (ArticleData) resource.getData();
                    String appId;
                    if (appArticle == null) {
                        appId = null;
                    } else {
                        appId = appArticle.appId;
                    }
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
                    data = androidx.lifecycle.n_2.a(appsRepository.getApp(appId, communityId != null ? communityId : nonNullCommunityId), null, 0L, 3);
                }
                return data;
            }
        }
    }

}
