package app.channel.ui;

import android.os.Build;

import app.apps.ChannelsRepository;
import app.apps.RepositoryConsumer;
import app.apps.RepositoryMapper;
import app.callbacks.PageMapper;
import app.channel.details.ChannelDetailsViewModel;
import app.channel.di.ChannelListViewModel;
import app.contacts.ContactDetailsRepository;
import app.contacts.group.ContactItem;
import app.contacts.group.GroupContactsFragment;
import app.di.MessageTextCombiner;
import app.model.Contact;
import app.model.SendChannelRead;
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

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One mapper for ten stream steps. kind selects the branch and source holds the object set by the
 * matching constructor; kind 9 has no case label and lands in default.
 */
public final class ResultMapper implements ud.f_2 {
    public final int kind;
    public final Object source;

    @Override
    public final Object d(Object value) {
        // Anything thrown, checked or not, leaves through rethrow unchanged, so callers see the
        // original exception.
        try {
            switch (this.kind) {
                case 0: {
                    SendChannelReadQueue sendChannelReadQueue = (SendChannelReadQueue) this.source;
                    SendChannelRead sendChannelRead = (SendChannelRead) value;
                    Intrinsics.checkNotNullParameter(sendChannelReadQueue, "this$0");
                    Intrinsics.checkNotNullParameter(sendChannelRead, "sendChannelRead");
                    // The read response is then mapped by kind 1 for this same item.
                    od.o_2 markChannelRead = sendChannelReadQueue.api.markChannelRead(sendChannelRead.channelId, sendChannelRead.messageId);
                    ResultMapper resultMapper = new ResultMapper(sendChannelRead);
                    Objects.requireNonNull(markChannelRead);
                    ee.g_2 flatMapped = new ee.g_2(markChannelRead, resultMapper);
                    SendChannelRead.Companion companion = SendChannelRead.Companion;
                    // ee.l_2 pairs the chain with a supplier of a single SendChannelRead.EMPTY;
                    // kind 1 wraps its result the same way.
                    od.o_2 fallback = od.o_2.l(SendChannelRead.EMPTY);
                    wd.a_2.h_2 fallbackFunction = new wd.a_2.h_2(fallback);
                    return new ee.l_2(flatMapped, fallbackFunction);
                }
                case 1: {
                    SendChannelRead sendChannelRead2 = (SendChannelRead) this.source;
                    Response response = (Response) value;
                    Intrinsics.checkNotNullParameter(sendChannelRead2, "$sendChannelRead");
                    Intrinsics.checkNotNullParameter(response, "it");
                    ee.f_2 result;
                    // Success yields the original item, not the response body.
                    if (response.isSuccessful()) {
                        Objects.requireNonNull(sendChannelRead2, "item is null");
                        result = new ee.f_2(sendChannelRead2);
                    } else {
                        // A non-success response must carry an error body or checkNotNull throws;
                        // its text becomes the RuntimeException message. OkHttp lets a body be
                        // read only once.
                        ResponseBody errorBody = response.errorBody();
                        Intrinsics.checkNotNull(errorBody);
                        String message = errorBody.string();
                        RuntimeException error = new RuntimeException(message);
                        wd.a_2.h_2 errorSupplier = new wd.a_2.h_2(error);
                        result = new ee.f_2(errorSupplier, 0);
                    }
                    SendChannelRead.Companion companion2 = SendChannelRead.Companion;
                    od.o_2 fallback2 = od.o_2.l(SendChannelRead.EMPTY);
                    wd.a_2.h_2 fallbackFunction2 = new wd.a_2.h_2(fallback2);
                    return new ee.l_2(result, fallbackFunction2);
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
                    od.o_2 message = messageDaoWrapper.dao.getMessage(channelId, messageId);
                    Objects.requireNonNull(message);
                    return message instanceof xd.c_2 ? ((xd.c_2) message).b() : new ee.p_2(message);
                }
                case 3: {
                    ChannelMessagesLoader loader = (ChannelMessagesLoader) this.source;
                    String messageText = (String) value;
                    Intrinsics.checkNotNullParameter(loader, "this$0");
                    Intrinsics.checkNotNullParameter(messageText, "messageText");
                    Objects.requireNonNull(messageText, "item is null");
                    de.x_2 just = new de.x_2(messageText);
                    MessageDaoWrapper messageDaoWrapper2 = loader.getMessageDaoWrapper();
                    String channelId2 = loader.channelId;
                    Objects.requireNonNull(messageDaoWrapper2);
                    Intrinsics.checkNotNullParameter(channelId2, "channelId");
                    od.i_2 latest = messageDaoWrapper2.dao.getLatest(channelId2);
                    // The time is captured once, when this mapper runs, not when the
                    // latest-message query emits.
                    Long now = System.currentTimeMillis();
                    FirstOrDefaultMapper firstOrDefault = new FirstOrDefaultMapper(now);
                    Objects.requireNonNull(latest);
                    od.i_2 latestOrNow = new de.y_2(latest, firstOrDefault);
                    Intrinsics.checkNotNullExpressionValue(latestOrNow, "default: T): Observable<\u2026y()) default else it[0] }");
                    od.i_2 firstLatest = latestOrNow.x(1L);
                    MessageTextCombiner combiner = MessageTextCombiner.INSTANCE;
                    wd.a_2.a_3 zipper = new wd.a_2.a_3(combiner);
                    int bufferSize = od.d_2.e;
                    // Source order sets the argument order MessageTextCombiner receives: text
                    // first, then the latest value.
                    od.l_2[] sources = {just, firstLatest};
                    wd.b_2.a(bufferSize, "bufferSize");
                    return new de.o0_2(sources, null, zipper, bufferSize, false);
                }
                case 4: {
                    ChannelDetailsViewModel channelDetailsViewModel = (ChannelDetailsViewModel) this.source;
                    Unit unit = (Unit) value;
                    Intrinsics.checkNotNullParameter(channelDetailsViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(unit, "it");
                    // The user id is read from storage each time this mapper runs.
                    return channelDetailsViewModel.channelsRepository.removeUserFromChannel(channelDetailsViewModel.channelId, channelDetailsViewModel.sharedPrefsStorage.getUserId());
                }
                case 5: {
                    ChannelListViewModel channelListViewModel = (ChannelListViewModel) this.source;
                    Unit unit2 = (Unit) value;
                    Intrinsics.checkNotNullParameter(channelListViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(unit2, "it");
                    ChannelsRepository channelsRepository = channelListViewModel.channelsRepository;
                    Objects.requireNonNull(channelsRepository);
                    // Constant check: 0 + 2147483646 = 2147483646, not above 2147483647, so it
                    // never throws. It covers the last index of a range of Integer.MAX_VALUE items
                    // starting at 0.
                    if ((long) 0 + 2147483646 > 2147483647L) {
                        throw new IllegalArgumentException("Integer overflow");
                    }
                    // pages are requested one after another starting at 0
                    de.b0_2 range = new de.b0_2(0, Integer.MAX_VALUE);
                    RepositoryMapper pageLoader = new RepositoryMapper(channelsRepository, 1);
                    wd.b_2.a(2, "prefetch");
                    od.i_2 pages;
                    if ((Object) range instanceof xd.g_2) {
                        Object first = ((xd.g_2) (Object) range).call();
                        pages = first == null ? de.l_2.e : new de.e0_2.b_2(first, pageLoader);
                    } else {
                        // The 2 passed here matches the prefetch checked above.
                        pages = new de.c_2(range, pageLoader, 2, 1);
                    }
                    PageCondition pageCondition = PageCondition.INSTANCE;
                    de.k0_2 filteredPages = new de.k0_2(pages, pageCondition);
                    PageMapper pageMapper = PageMapper.INSTANCE;
                    od.i_2 mappedPages = new de.q_2(filteredPages, pageMapper, false);
                    RepositoryConsumer pageConsumer = new RepositoryConsumer(channelsRepository, 2);
                    ud.d_2<Object> emptyConsumer = wd.a_2.d;
                    ud.a_2 emptyAction = wd.a_2.c;
                    od.i_2 consumedPages = mappedPages.l(pageConsumer, emptyConsumer, emptyAction, emptyAction);
                    // pageConsumer sees each mapped page before resultMapper2 maps the stream.
                    RepositoryMapper resultMapper2 = new RepositoryMapper(channelsRepository, 2);
                    de.y_2 result2 = new de.y_2(consumedPages, resultMapper2);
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
                    // isBlank also matches whitespace-only values, so a token of "  " skips
                    // registration just like an empty one.
                    if (StringsKt.isBlank(pushToken) || StringsKt.isBlank(userId)) {
                        // without token or user id the stream fails on the null item
                        od.o_2.l(null);
                        throw null;
                    }
                    // Device name is brand and model joined by one space, e.g. BRAND "acme" and
                    // MODEL "X1" give "acme X1".
                    return webLoginViewModel.apiInterface.registerDevice(userId, new RegisterDeviceRequest(Build.BRAND + ' ' + Build.MODEL, pushToken, null, 4, null));
                }
                case 7: {
                    AcceptTermsViewModel acceptTermsViewModel = (AcceptTermsViewModel) this.source;
                    Boolean loggedIn = (Boolean) value;
                    Intrinsics.checkNotNullParameter(acceptTermsViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(loggedIn, "it");
                    od.i_2 hasToAgreeTerms;
                    // A logged-out user always gets a single false; a logged-in one follows the
                    // stored flag, false when absent.
                    if (loggedIn.booleanValue()) {
                        hasToAgreeTerms = ((i7.e_2) acceptTermsViewModel.sharedPrefsStorage.prefs.a("has_to_agree_terms", Boolean.FALSE)).e;
                        Intrinsics.checkNotNullExpressionValue(hasToAgreeTerms, "prefs.getBoolean(KEY_HAS\u2026REE_TERMS).asObservable()");
                    } else {
                        hasToAgreeTerms = od.i_2.o(Boolean.FALSE);
                        Intrinsics.checkNotNullExpressionValue(hasToAgreeTerms, "just(false)");
                    }
                    return hasToAgreeTerms;
                }
                case 8: {
                    ContactDetailsRepository repository = (ContactDetailsRepository) this.source;
                    Response response2 = (Response) value;
                    Intrinsics.checkNotNullParameter(repository, "this$0");
                    Intrinsics.checkNotNullParameter(response2, "it");
                    // Retrofit gives a null body for unsuccessful responses; existing translations
                    // are then returned unchanged.
                    List<TranslationResponse> list = (List) response2.body();
                    Map map = null;
                    if (list != null) {
                        // Existing translations go in first, so response entries overwrite shared
                        // keys: {a:1} plus [a→2, b→3] gives {a:2, b:3}. Within the response a
                        // repeated key keeps its last value.
                        map = new LinkedHashMap<>();
                        map.putAll(repository.getTranslations());
                        for (TranslationResponse translationResponse : list) {
                            map.put(translationResponse.getKey(), translationResponse.getTranslation());
                        }
                    }
                    Map translationData = map == null ? repository.getTranslations() : map;
                    return new de.x_2(translationData);
                }
                default: {
                    GroupContactsFragment groupContactsFragment = (GroupContactsFragment) this.source;
                    List contacts = (List) value;
                    int initialState = GroupContactsFragment.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(groupContactsFragment, "this$0");
                    Intrinsics.checkNotNullParameter(contacts, "it");
                    // Presized to contacts.size(); order is kept and a null element throws.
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
            // rethrow always throws; the throw null only lets the method end without a return
            // value.
            rethrow(thrown);
            throw null;
        }
    }

    public ResultMapper(WebLoginViewModel webLoginViewModel) {
        this.kind = 6;
        this.source = webLoginViewModel;
    }

    /**
     * kind 9 has no case label and is served by default.
     */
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
        throw (T) thrown;
    }
}
