/*
 * Gathers RxJava mapping functions for several screens and repositories, with behaviour selected
 * by kind; each constructor fixes kind from its argument's type and keeps that argument in source.
 * Most kinds turn the incoming value into a further Observable or Single. These cover a
 * channel-read request, a message position, a paged channel load, a device registration, a terms
 * flag and a translation map. The last kind turns contacts into list items. Kinds 0 and 1 work
 * together: kind 0 sends the read request and uses kind 1 to judge its response.
 */
package app.channel.ui;

import android.os.Build;

import app.apps.ChannelsRepository;
import app.apps.RepositoryConsumer;
import app.apps.RepositoryMapper;
import app.callbacks.PageMapper;
import app.channel.details.ChannelDetailsViewModel;
import app.channel.di.ChannelListViewModel;
import app.contacts.ContactDetailsRepository;
import app.model.ContactItem;
import app.contacts.group.GroupContactsFragment;
import app.di.MessageTextCombiner;
import app.model.Contact;
import app.data.SendChannelRead;
import app.paging.PageCondition;
import app.rx.FirstOrDefaultMapper;
import app.sync2.MessageDaoWrapper;
import app.terms.AcceptTermsViewModel;

import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel;
import com.quaranix.messenger.android.io.model.receive.TranslationResponse;
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ResultMapper implements io.reactivex.functions.Function<Object, Object> {
    public final int kind;
    public final Object source;

    @Override
    public final Object apply(Object value) {
        // apply declares no checked exceptions, so the catch hands anything thrown to rethrow.
        // This includes an IOException from reading an error body, and rethrow throws it unchanged
        // as the stream's error.
        try {
            switch (this.kind) {
                case 0: {
                    SendChannelReadQueue sendChannelReadQueue = (SendChannelReadQueue) this.source;
                    SendChannelRead sendChannelRead = (SendChannelRead) value;
                    Intrinsics.checkNotNullParameter(sendChannelReadQueue, "this$0");
                    Intrinsics.checkNotNullParameter(sendChannelRead, "sendChannelRead");
                    // The read request carries the channel and message ids. Its Response is judged
                    // by a kind 1 mapper built around the same SendChannelRead.
                    Single markChannelRead = sendChannelReadQueue.getCoyoApiInterface().markChannelRead(sendChannelRead.getChannelId(), sendChannelRead.getMessageId());
                    ResultMapper resultMapper = new ResultMapper(sendChannelRead);
                    Objects.requireNonNull(markChannelRead);
                    Single flatMapped = markChannelRead.flatMap(resultMapper);
                    SendChannelRead.Companion companion = SendChannelRead.Companion;
                    // Any failure resumes with a single SendChannelRead.EMPTY; kind 1 wraps its
                    // result the same way.
                    Single fallback = Single.just(SendChannelRead.EMPTY);
                    return flatMapped.onErrorResumeNext(fallback);
                }
                case 1: {
                    SendChannelRead sendChannelRead2 = (SendChannelRead) this.source;
                    Response response = (Response) value;
                    Intrinsics.checkNotNullParameter(sendChannelRead2, "$sendChannelRead");
                    Intrinsics.checkNotNullParameter(response, "it");
                    Single result;
                    if (response.isSuccessful()) {
                        Objects.requireNonNull(sendChannelRead2, "item is null");
                        result = Single.just(sendChannelRead2);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // checkNotNull throws when a failed response has no error body. Since this
                        // runs inside kind 0's flatMap, that error also ends in kind 0's EMPTY
                        // fallback.
                        Intrinsics.checkNotNull(errorBody);
                        String message = errorBody.string();
                        // The error body text becomes the exception message, but the resume below
                        // replaces the error with EMPTY. Subscribers therefore see either the
                        // original SendChannelRead or EMPTY, never an error.
                        RuntimeException error = new RuntimeException(message);
                        result = Single.error(error);
                    }
                    SendChannelRead.Companion companion2 = SendChannelRead.Companion;
                    Single fallback2 = Single.just(SendChannelRead.EMPTY);
                    return result.onErrorResumeNext(fallback2);
                }
                case 2: {
                    ChannelScrollController channelScrollController = (ChannelScrollController) this.source;
                    String messageId = (String) value;
                    Intrinsics.checkNotNullParameter(channelScrollController, "this$0");
                    Intrinsics.checkNotNullParameter(messageId, "it");
                    MessageDaoWrapper messageDaoWrapper = channelScrollController.messageDaoWrapper;
                    String channelId = channelScrollController.channelId;
                    Objects.requireNonNull(messageDaoWrapper);
                    Intrinsics.checkNotNullParameter(channelId, "channelId");
                    Intrinsics.checkNotNullParameter(messageId, "messageId");
                    // fromCallable defers the position query until subscription, so apply itself
                    // does no database work.
                    Single message = Single.fromCallable(() -> messageDaoWrapper.getMessagePosition(channelId, messageId));
                    Objects.requireNonNull(message);
                    return message.toObservable();
                }
                case 3: {
                    ChannelMessagesLoader loader = (ChannelMessagesLoader) this.source;
                    String messageText = (String) value;
                    Intrinsics.checkNotNullParameter(loader, "this$0");
                    Intrinsics.checkNotNullParameter(messageText, "messageText");
                    Objects.requireNonNull(messageText, "item is null");
                    Observable just = Observable.just(messageText);
                    MessageDaoWrapper messageDaoWrapper2 = loader.getMessageDaoWrapper();
                    String channelId2 = loader.getChannelId();
                    Objects.requireNonNull(messageDaoWrapper2);
                    Intrinsics.checkNotNullParameter(channelId2, "channelId");
                    // listOfNotNull yields an empty list when no latest message exists and a
                    // one-element list otherwise. FirstOrDefaultMapper is given the current time,
                    // read once when apply runs.
                    Observable latest = Observable.fromCallable(() -> CollectionsKt.listOfNotNull(messageDaoWrapper2.dao.findLatestMessage(channelId2)));
                    Long now = System.currentTimeMillis();
                    FirstOrDefaultMapper firstOrDefault = new FirstOrDefaultMapper(now);
                    Objects.requireNonNull(latest);
                    Observable latestOrNow = latest.map(firstOrDefault);
                    Intrinsics.checkNotNullExpressionValue(latestOrNow, "default: T): Observable<\u2026y()) default else it[0] }");
                    Observable firstLatest = latestOrNow.take(1L);
                    MessageTextCombiner combiner = MessageTextCombiner.INSTANCE;
                    // zip pairs the single message text with the first latest-message result, so
                    // the returned stream emits one combined value from MessageTextCombiner.
                    return Observable.zip(just, firstLatest, combiner);
                }
                case 4: {
                    ChannelDetailsViewModel channelDetailsViewModel = (ChannelDetailsViewModel) this.source;
                    Unit unit = (Unit) value;
                    Intrinsics.checkNotNullParameter(channelDetailsViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(unit, "it");
                    // The Unit trigger carries no data; the view model's channel id and the stored
                    // user id decide who is removed from the channel.
                    return channelDetailsViewModel.getChannelsRepository().removeUserFromChannel(channelDetailsViewModel.getChannelId(), channelDetailsViewModel.getSharedPrefsStorage().getUserId());
                }
                case 5: {
                    ChannelListViewModel channelListViewModel = (ChannelListViewModel) this.source;
                    Unit unit2 = (Unit) value;
                    Intrinsics.checkNotNullParameter(channelListViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(unit2, "it");
                    ChannelsRepository channelsRepository = channelListViewModel.getChannelsRepository();
                    Objects.requireNonNull(channelsRepository);
                    // 0 plus 2147483646 never exceeds 2147483647, so this check never throws. The
                    // range below emits page indexes 0 through 2147483646.
                    if ((long) 0 + 2147483646 > 2147483647L) {
                        throw new IllegalArgumentException("Integer overflow");
                    }
                    // pages are requested one after another starting at 0
                    Observable range = Observable.range(0, Integer.MAX_VALUE);
                    RepositoryMapper pageLoader = new RepositoryMapper(channelsRepository, 1);
                    // Each page is requested after the previous one, with a prefetch of 2.
                    Observable pages = range.concatMap(pageLoader, 2);
                    PageCondition pageCondition = PageCondition.INSTANCE;
                    // takeWhile completes the stream at the first page that fails PageCondition
                    // and disposes the page sequence, so the concatMap requests no later pages.
                    Observable filteredPages = pages.takeWhile(pageCondition);
                    PageMapper pageMapper = PageMapper.INSTANCE;
                    Observable mappedPages = filteredPages.flatMapSingle(pageMapper, false);
                    RepositoryConsumer pageConsumer = new RepositoryConsumer(channelsRepository, 2);
                    // doOnNext hands each mapped page to the repository consumer before the map
                    // below turns it into the emitted result.
                    Observable consumedPages = mappedPages.doOnNext(pageConsumer);
                    RepositoryMapper resultMapper2 = new RepositoryMapper(channelsRepository, 2);
                    Observable result2 = consumedPages.map(resultMapper2);
                    Intrinsics.checkNotNullExpressionValue(result2, "range(0, Integer.MAX_VAL\u2026dPrefsStorage.userId) } }");
                    return result2;
                }
                case 6: {
                    WebLoginViewModel webLoginViewModel = (WebLoginViewModel) this.source;
                    Contact contact = (Contact) value;
                    Intrinsics.checkNotNullParameter(webLoginViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(contact, "it");
                    String userId = webLoginViewModel.sharedPrefs.getUserId();
                    String pushToken = webLoginViewModel.sharedPrefs.getPushToken();
                    if (StringsKt.isBlank(pushToken) || StringsKt.isBlank(userId)) {
                        // without token or user id the stream fails on the null item
                        throw new NullPointerException("item is null");
                    }
                    // The device name joins brand and model with a single space, so brand B and
                    // model M give "B M".
                    return webLoginViewModel.apiInterface.registerDevice(userId, new RegisterDeviceRequest(Build.BRAND + ' ' + Build.MODEL, pushToken, null, 4, null));
                }
                case 7: {
                    AcceptTermsViewModel acceptTermsViewModel = (AcceptTermsViewModel) this.source;
                    Boolean loggedIn = (Boolean) value;
                    Intrinsics.checkNotNullParameter(acceptTermsViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(loggedIn, "it");
                    Observable hasToAgreeTerms;
                    // Only a logged-in user reads the stored has_to_agree_terms preference, which
                    // defaults to false; otherwise the result is a single false.
                    if (loggedIn.booleanValue()) {
                        hasToAgreeTerms = acceptTermsViewModel.getSharedPrefsStorage().getPrefs().getBoolean("has_to_agree_terms", Boolean.FALSE).asObservable();
                        Intrinsics.checkNotNullExpressionValue(hasToAgreeTerms, "prefs.getBoolean(KEY_HAS\u2026REE_TERMS).asObservable()");
                    } else {
                        hasToAgreeTerms = Observable.just(Boolean.FALSE);
                        Intrinsics.checkNotNullExpressionValue(hasToAgreeTerms, "just(false)");
                    }
                    return hasToAgreeTerms;
                }
                case 8: {
                    ContactDetailsRepository repository = (ContactDetailsRepository) this.source;
                    Response response2 = (Response) value;
                    Intrinsics.checkNotNullParameter(repository, "this$0");
                    Intrinsics.checkNotNullParameter(response2, "it");
                    List<TranslationResponse> list = (List) response2.body();
                    Map map = null;
                    if (list != null) {
                        // The new LinkedHashMap starts as a copy of the current translations, and
                        // response entries then overwrite equal keys. For example, {a=1,b=2} plus
                        // [b=3,c=4] gives {a=1,b=3,c=4}.
                        map = new LinkedHashMap<>();
                        map.putAll(repository.getTranslations());
                        for (TranslationResponse translationResponse : list) {
                            map.put(translationResponse.getKey(), translationResponse.getTranslation());
                        }
                    }
                    // A null body yields the repository's current translations unchanged.
                    Map translationData = map == null ? repository.getTranslations() : map;
                    return Observable.just(translationData);
                }
                default: {
                    GroupContactsFragment groupContactsFragment = (GroupContactsFragment) this.source;
                    List contacts = (List) value;
                    int initialState = GroupContactsFragment.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(groupContactsFragment, "this$0");
                    Intrinsics.checkNotNullParameter(contacts, "it");
                    // The list is presized to the contact count, or to 10 when the input is not a
                    // Collection. Each Contact is wrapped in a ContactItem in the same order.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(contacts, 10));
                    Iterator iterator = contacts.iterator();
                    while (iterator.hasNext()) {
                        Objects.requireNonNull(groupContactsFragment);
                        Contact item = (Contact) iterator.next();
                        Intrinsics.checkNotNullParameter(item, "item");
                        arrayList.add(new ContactItem(item));
                    }
                    return arrayList;
                }
            }
        } catch (Throwable thrown) {
            rethrow(thrown);
            // rethrow never returns normally, so this statement is never reached; it only ends the
            // catch block.
            throw null;
        }
    }

    /**
     * Each constructor fixes kind from its argument type: WebLoginViewModel 6,
     * GroupContactsFragment 9 (the default branch), SendChannelRead 1, ContactDetailsRepository 8,
     * AcceptTermsViewModel 7, ChannelListViewModel 5, ChannelScrollController 2,
     * ChannelMessagesLoader 3, SendChannelReadQueue 0, ChannelDetailsViewModel 4.
     */
    public ResultMapper(WebLoginViewModel webLoginViewModel) {
        this.kind = 6;
        this.source = webLoginViewModel;
    }

    public ResultMapper(GroupContactsFragment groupContactsFragment) {
        this.kind = 9;
        this.source = groupContactsFragment;
    }

    public ResultMapper(SendChannelRead sendChannelRead) {
        this.kind = 1;
        this.source = sendChannelRead;
    }

    public ResultMapper(ContactDetailsRepository repository) {
        this.kind = 8;
        this.source = repository;
    }

    public ResultMapper(AcceptTermsViewModel acceptTermsViewModel) {
        this.kind = 7;
        this.source = acceptTermsViewModel;
    }

    public ResultMapper(ChannelListViewModel channelListViewModel) {
        this.kind = 5;
        this.source = channelListViewModel;
    }

    public ResultMapper(ChannelScrollController channelScrollController) {
        this.kind = 2;
        this.source = channelScrollController;
    }

    public ResultMapper(ChannelMessagesLoader channelMessagesLoader) {
        this.kind = 3;
        this.source = channelMessagesLoader;
    }

    public ResultMapper(SendChannelReadQueue sendChannelReadQueue) {
        this.kind = 0;
        this.source = sendChannelReadQueue;
    }

    public ResultMapper(ChannelDetailsViewModel channelDetailsViewModel) {
        this.kind = 4;
        this.source = channelDetailsViewModel;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown as it is, whether
        // checked or not.
        throw (T) thrown;
    }
}
