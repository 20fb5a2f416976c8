/*
 * Adapts many UI, input, converter, data-transport and Crashlytics callback interfaces onto one
 * class. Each of the thirty constructors stores one target and fixes a kind from 0 to 29, and each
 * interface method switches on kind, casts target back and forwards the event. Its two final
 * fields are its only state. Most default branches cast target to one fixed type, so an instance
 * must be registered only for interfaces whose branches match its kind, or the cast throws
 * ClassCastException. Apart from views and fragments, kinds 23 to 29 drive an HTTP upload,
 * event-store database work and a deferred native component.
 */
package app.di;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel;
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.persistence.data.WikiArticle;
import com.quaranix.messenger.android.views.EditTextWithCommitContent;
import com.quaranix.messenger.android.views.InputBox;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.DataEncoder;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import android.widget.TextView;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import me.saket.bettermovementmethod.BetterLinkMovementMethod;
import timber.log.Timber;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import blog.BlogArticleFragment;
import blog.BlogListFragment;
import blog.BlogMoreOptionCallback;
import app.article.BlogPostShareOption;
import bottomsheet.MoreOptionsBottomSheet;
import app.channel.ui.OptionsBottomSheet;
import app.channel.di.ChannelListPresenter;
import chat.view.ChatBoxView;
import chat.InputBoxListener;
import chat.view.TextMessageView;
import app.communities.CommunitiesListFragment;
import app.content.ContentAppFragment;
import app.article.NewsDetailsFragment;
import app.article.HomeFeedsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import media.MediaUploader;
import model.BlogArticle;
import app.article.NewsFragment;
import notifications.NotificationsFragment;
import okhttp3.ResponseBody;
import app.moreoptions.BlogOrWikiArticleMoreOption;
import app.repository.Resource;
import retrofit2.Converter;
import app.timeline.TimelineFragment;
import app.wiki.WikiArticleFragment;
import wiki.WikiMoreOptionCallback;
import wiki.WikiPageListener;

// Shared callback implementation: the constructor fixes the target and {@code kind} selects the behaviour.
public final class CallbackDispatcher implements Converter, SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener,
        TabLayoutMediator.TabConfigurationStrategy, InputConnectionCompat.OnCommitContentListener, BetterLinkMovementMethod.OnLinkClickListener, BetterLinkMovementMethod.OnLinkLongClickListener, SynchronizationGuard.CriticalSection, SQLiteEventStore.Producer,
        SQLiteEventStore.Function, Deferred.DeferredHandler {
    /**
     * The object every callback acts on; each branch casts it back to the type its constructor
     * accepted for the current kind.
     */
    public final Object target;

    /**
     * Switch key from 0 to 29, set only by the constructor, with one value per accepted target
     * type.
     */
    public final int kind;

    /**
     * Kind 7 reloads the content app; every other kind treats target as a HomeFeedsFragment, so only
     * an instance built from one of those fragments may be registered as a refresh listener.
     */
    @Override
    public void onRefresh() {
        if (this.kind == 7) {
            // A pull to refresh asks for fresh content, not the cached copy.
            ((ContentAppFragment) this.target).viewModelOfFragment().loadContent(true);
            // Returning here keeps kind 7 out of the HomeFeedsFragment cast below, which would
            // throw for a ContentAppFragment.
            return;
        }
        HomeFeedsFragment fragment = (HomeFeedsFragment) this.target;
        fragment.refreshCurrentFeed();
    }

    // Kind 4: each tab is titled with the display name of its feed.
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        HomeFeedsFragment fragment = (HomeFeedsFragment) this.target;
        // The mediator's position is used directly as the adapter index, so tabs are titled in the
        // adapter's item order.
        tab.setText(fragment.feedsTabAdapter.getItem(position).getDisplayName());
    }

    // Kind 22: a tap on a link opens it through the message view's link callback.
    @Override
    public boolean onClick(TextView textView, String url) {
        // Returning true reports the link click as consumed; other kinds return false, which
        // leaves the movement method's own link handling in place.
        switch (this.kind) {
            case 22:
                ((TextMessageView) this.target).getOnLinkClicked().invoke(url);
                return true;
            default:
                return false;
        }
    }

    // Kind 21: a long press on a link is the long press of the text view itself.
    @Override
    public boolean onLongClick(TextView textView, String url) {
        switch (this.kind) {
            case 21:
                // The long press goes to the stored text view, not the one passed in, and its
                // result becomes the handled flag.
                return ((MaterialTextView) this.target).performLongClick();
            default:
                return textView.performLongClick();
        }
    }

    // Kind 26 opens the event database; kind 27 starts a transaction on it.
    @Override
    public Object produce() {
        // Any kind other than 26 is treated as 27: target must then be an SQLiteDatabase, and null
        // is returned because beginning a transaction has no result.
        switch (this.kind) {
            case 26:
                return ((SchemaManager) this.target).getWritableDatabase();
            default:
                ((SQLiteDatabase) this.target).beginTransaction();
                return null;
        }
    }

    // Empty bodies become null; a failing conversion is logged and yields Unit.
    @Override
    public Object convert(Object value) {
        // Only kind 0 builds an instance from a Converter, so target is the wrapped converter that
        // this one delegates to.
        Converter delegate = (Converter) this.target;
        ResponseBody body = (ResponseBody) value;
        Object result;
        // OkHttp reports an unknown length as -1, so only a body declared empty skips the
        // delegate; for example, a length of 0 returns null, while -1 or 120 is converted.
        if (body.contentLength() != 0L) {
            try {
                result = delegate.convert(body);
            } catch (Exception e) {
                Timber.e(e, e.getLocalizedMessage());
                // Conversion errors stop here, so callers must accept Unit in place of a converted
                // value.
                result = Unit.INSTANCE;
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Kind 29: when the deferred native component becomes available, its instance is stored on the
     * proxy; the debug message is written only if that log tag allows level 3, Log.DEBUG.
     */
    @Override
    public void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy proxy = (CrashlyticsNativeComponentDeferredProxy) this.target;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The component is fetched from the provider only now, after the availability message is
        // logged.
        proxy.availableNativeComponent.set((CrashlyticsNativeComponent) provider.get());
    }

    /**
     * Kind 23 performs one upload request and returns its HttpResponse; every other kind is
     * treated as 28 and folds cursor rows into the target map, returning null. Any throwable
     * escapes through sneakyThrow, so an IOException from the connection reaches the caller
     * unwrapped.
     */
    @Override
    public Object apply(Object input) {
        try {
            switch (this.kind) {
                case 23: {
                    // Posts the gzipped JSON request and maps the HTTP result to a response.
                    CctTransportBackend backend = (CctTransportBackend) this.target;
                    CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) input;
                    Logging.d("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // Connecting may take up to 30 seconds; the read timeout comes from the
                    // backend instead.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically, so 301, 302 and 307 reach the
                    // status check below and are handed back with their Location.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    // The request body is gzipped below to match this header, and the
                    // Accept-Encoding header lets the server gzip its reply in turn.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // try-with-resources closes the GZIPOutputStream before the raw output stream,
                    // so the gzip trailer is written before the response is read.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream stream = new GZIPOutputStream(outputStream)) {
                        DataEncoder encoder = backend.dataEncoder;
                        BatchedLogRequest body = request.requestBody;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                        encoder.encode(body, writer);
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        // A response with code 500, no redirect URL and a wait of 0 is returned
                        // instead of throwing.
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }
                    // Reading the status blocks until the server answers; IOExceptions from here
                    // on are not caught locally and escape through the outer catch.
                    int responseCode = connection.getResponseCode();
                    Logging.i("CctTransportBackend", "Status Code: " + responseCode);
                    Logging.i("CctTransportBackend",
                            "Content-Type: " + connection.getHeaderField("Content-Type"));
                    Logging.i("CctTransportBackend",
                            "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // Example: 200 parses the body for its wait time, 404 or 500 returns that code
                    // with no URL and a wait of 0, and 301, 302 or 307 skips to the Location
                    // handling.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                        }
                        // The body is decompressed only when the server labels it gzip; otherwise
                        // it is read as sent.
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream) : inputStream) {
                            // The wait before the next request is taken from the parsed JSON
                            // reply.
                            long nextRequestMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(stream))).getNextRequestWaitMillis();
                            return new CctTransportBackend.HttpResponse(responseCode, null, nextRequestMillis);
                        }
                    }
                    // Only the three redirect codes reach here, and the Location header becomes
                    // the redirect URL.
                    String location = connection.getHeaderField("Location");
                    return new CctTransportBackend.HttpResponse(responseCode, new URL(location), 0L);
                }
                default: {
                    // Kind 28: target maps each row id to a set of metadata built from that id's
                    // rows.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) input;
                    // Rows are grouped by the id in column 0; for example, rows (5, a, x), (5, b,
                    // y) and (9, a, z) leave key 5 with two Metadata entries and key 9 with one.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // The long id is boxed to Long for the lookup, so the map's keys must be
                        // Long for existing sets to be found.
                        Set set = (Set) map.get(id);
                        if (set == null) {
                            // A new set is created on the first row for an id and stored, so later
                            // rows with that id add to it.
                            set = new HashSet<>();
                            map.put(id, set);
                        }
                        set.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
                    }
                    // The result is left in the caller's map; null only satisfies the Function
                    // return.
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw only tells the compiler that the branch
            // ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each branch hands keyboard-committed content to its target. Kinds 14 and 17, and the default
     * used by kind 20, first request read permission on the content and report any failure by
     * logging it and returning false, so the input method learns that the commit was not taken.
     */
    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        switch (this.kind) {
            case 14: {
                CreateTimelineItemActivity activity = (CreateTimelineItemActivity) this.target;
                try {
                    // Permission is requested before the URI is passed on; if it throws, the media
                    // is not added and false is returned.
                    inputContentInfo.requestPermission();
                    CreateTimelineItemViewModel viewModel = activity.getViewModel();
                    Uri contentUri = inputContentInfo.getContentUri();
                    MediaUploader.addMedia(viewModel, contentUri, false, 2, null);
                    return true;
                } catch (Throwable throwable) {
                    Timber.e(throwable);
                    return false;
                }
            }
            case 17: {
                ChatBoxView chatBoxView = (ChatBoxView) this.target;
                try {
                    inputContentInfo.requestPermission();
                    Function1<Uri, Unit> onChooseFileFromKeyboard = chatBoxView.onChooseFileFromKeyboard;
                    Uri contentUri = inputContentInfo.getContentUri();
                    onChooseFileFromKeyboard.invoke(contentUri);
                    return true;
                } catch (Throwable throwable) {
                    Timber.e(throwable);
                    return false;
                }
            }
            case 18: {
                EditTextWithCommitContent editText = (EditTextWithCommitContent) this.target;
                // Kind 18 forwards everything, including flags and options, and returns whatever
                // the edit text's own listener returns.
                return editText.getCommitContentListener().onCommitContent(inputContentInfo, flags, opts);
            }
            default: {
                InputBox inputBox = (InputBox) this.target;
                try {
                    inputContentInfo.requestPermission();
                    InputBoxListener onInputBoxListener = inputBox.getOnInputBoxListener();
                    // With no listener set, the content is dropped but still reported as accepted.
                    if (onInputBoxListener != null) {
                        Uri contentUri = inputContentInfo.getContentUri();
                        onInputBoxListener.onContentReceived(contentUri);
                    }
                    return true;
                } catch (Throwable throwable) {
                    Timber.e(throwable);
                    return false;
                }
            }
        }
    }

    /**
     * Kind 24 returns the store's cleanUp result to the guard's caller; any other kind is treated
     * as 25.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 24:
                return ((EventStore) this.target).cleanUp();
            default: {
                WorkInitializer initializer = (WorkInitializer) this.target;
                // Every context returned by loadActiveContexts is handed to the scheduler in turn;
                // null is returned since there is no result.
                for (TransportContext item : initializer.store.loadActiveContexts()) {
                    initializer.scheduler.schedule(item, 1);
                }
                return null;
            }
        }
    }

    /**
     * Both branches return true for every menu item, so the toolbar always treats the click as
     * handled, even when the id is not moreOptionsMenu or nothing has loaded yet.
     */
    @Override
    public boolean onMenuItemClick(MenuItem it) {
        switch (this.kind) {
            case 3: {
                WikiArticleFragment fragment = (WikiArticleFragment) this.target;
                // The sheet opens only when the app response and the article are both loaded and
                // sender type, sender slug and slug are all non-null; otherwise the click does
                // nothing.
                if (it.getItemId() == R.id.moreOptionsMenu) {
                    Resource<AppResponse> appResource = fragment.getViewModel().appLiveData.getValue();
                    if (appResource != null) {
                        AppResponse response = appResource.getData();
                        if (response != null) {
                            Resource<WikiArticle> articleResource = fragment.getViewModel().articleLiveData.getValue();
                            if (articleResource != null) {
                                WikiArticle wikiArticle = articleResource.getData();
                                if (wikiArticle != null && response.getSenderType() != null
                                        && response.getSenderSlug() != null && response.getSlug() != null) {
                                    MoreOptionsBottomSheet bottomSheet = new MoreOptionsBottomSheet();
                                    // The wiki sheet is shown through the fragment's child
                                    // manager, whereas the blog branch uses the activity's
                                    // manager.
                                    FragmentManager fragmentManager = fragment.getChildFragmentManager();
                                    // Throws if the manager is null rather than passing null to
                                    // show.
                                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                                    bottomSheet.show(fragmentManager,
                                            new BlogOrWikiArticleMoreOption(response.getSenderType(), response.getSenderSlug(),
                                                    response.getSlug(), wikiArticle.getId()), false,
                                            new WikiMoreOptionCallback(fragment, response, wikiArticle));
                                }
                            }
                        }
                    }
                }
                return true;
            }
            default: {
                // Any kind other than 3 is treated as a BlogArticleFragment; the blog sheet reads
                // the sender fields from the article itself, not from an app response.
                BlogArticleFragment fragment = (BlogArticleFragment) this.target;
                if (it.getItemId() == R.id.moreOptionsMenu) {
                    Resource<BlogArticle> resource = fragment.getViewModel().articleLiveData.getValue();
                    if (resource != null) {
                        BlogArticle article = resource.getData();
                        if (article != null && article.senderType != null && article.senderSlug != null && article.slug != null) {
                            MoreOptionsBottomSheet bottomSheet = new MoreOptionsBottomSheet();
                            FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
                            bottomSheet.show(fragmentManager,
                                    new BlogOrWikiArticleMoreOption(article.senderType, article.senderSlug, article.slug, article.id),
                                    false, new BlogMoreOptionCallback(fragment, article));
                        }
                    }
                }
                return true;
            }
        }
    }

    /**
     * Each constructor pairs one parameter type with one kind, and the kinds run from 0 to 29
     * without gaps; the number chosen decides which branch each callback takes.
     */
    public CallbackDispatcher(Converter converter) {
        this.kind = 0;
        this.target = converter;
    }

    public CallbackDispatcher(NewsFragment newsFragment) {
        this.kind = 1;
        this.target = newsFragment;
    }

    public CallbackDispatcher(WikiPageListener wikiPageListener) {
        this.kind = 2;
        this.target = wikiPageListener;
    }

    public CallbackDispatcher(WikiArticleFragment wikiArticleFragment) {
        this.kind = 3;
        this.target = wikiArticleFragment;
    }

    public CallbackDispatcher(HomeFeedsFragment homeFeedsFragment) {
        this.kind = 4;
        this.target = homeFeedsFragment;
    }

    public CallbackDispatcher(CommunitiesListActivity communitiesListActivity) {
        this.kind = 5;
        this.target = communitiesListActivity;
    }

    public CallbackDispatcher(CommunitiesListFragment communitiesListFragment) {
        this.kind = 6;
        this.target = communitiesListFragment;
    }

    public CallbackDispatcher(ContentAppFragment contentAppFragment) {
        this.kind = 7;
        this.target = contentAppFragment;
    }

    public CallbackDispatcher(NotificationsFragment notificationsFragment) {
        this.kind = 8;
        this.target = notificationsFragment;
    }

    public CallbackDispatcher(BlogListFragment blogListFragment) {
        this.kind = 9;
        this.target = blogListFragment;
    }

    public CallbackDispatcher(BlogArticleFragment blogArticleFragment) {
        this.kind = 10;
        this.target = blogArticleFragment;
    }

    public CallbackDispatcher(BlogPostShareOption blogPostShareOption) {
        this.kind = 11;
        this.target = blogPostShareOption;
    }

    public CallbackDispatcher(ChannelListPresenter channelListPresenter) {
        this.kind = 12;
        this.target = channelListPresenter;
    }

    public CallbackDispatcher(OptionsBottomSheet optionsBottomSheet) {
        this.kind = 13;
        this.target = optionsBottomSheet;
    }

    public CallbackDispatcher(CreateTimelineItemActivity createTimelineItemActivity) {
        this.kind = 14;
        this.target = createTimelineItemActivity;
    }

    public CallbackDispatcher(EvtaRiaActivity evtaRiaActivity) {
        this.kind = 15;
        this.target = evtaRiaActivity;
    }

    public CallbackDispatcher(TimelineFragment timelineFragment) {
        this.kind = 16;
        this.target = timelineFragment;
    }

    public CallbackDispatcher(ChatBoxView chatBoxView) {
        this.kind = 17;
        this.target = chatBoxView;
    }

    public CallbackDispatcher(EditTextWithCommitContent editTextWithCommitContent) {
        this.kind = 18;
        this.target = editTextWithCommitContent;
    }

    public CallbackDispatcher(NewsDetailsFragment newsDetailsFragment) {
        this.kind = 19;
        this.target = newsDetailsFragment;
    }

    public CallbackDispatcher(InputBox inputBox) {
        this.kind = 20;
        this.target = inputBox;
    }

    public CallbackDispatcher(MaterialTextView materialTextView) {
        this.kind = 21;
        this.target = materialTextView;
    }

    public CallbackDispatcher(TextMessageView textMessageView) {
        this.kind = 22;
        this.target = textMessageView;
    }

    /**
     * Kind 23 has its own case only in apply, which performs the HTTP upload.
     */
    public CallbackDispatcher(CctTransportBackend backend) {
        this.kind = 23;
        this.target = backend;
    }

    public CallbackDispatcher(EventStore store) {
        this.kind = 24;
        this.target = store;
    }

    public CallbackDispatcher(WorkInitializer initializer) {
        this.kind = 25;
        this.target = initializer;
    }

    public CallbackDispatcher(SchemaManager source) {
        this.kind = 26;
        this.target = source;
    }

    /**
     * Kind 27 reaches the default branch of produce, which begins a transaction on this database.
     */
    public CallbackDispatcher(SQLiteDatabase database) {
        this.kind = 27;
        this.target = database;
    }

    /**
     * Kind 28's raw map must accept Long keys mapped to sets of metadata, as apply fills it.
     */
    public CallbackDispatcher(Map map) {
        this.kind = 28;
        this.target = map;
    }

    public CallbackDispatcher(CrashlyticsNativeComponentDeferredProxy proxy) {
        this.kind = 29;
        this.target = proxy;
    }

    // Rethrows checked exceptions that the callback interface does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast performs no check and the original throwable, checked or not,
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
