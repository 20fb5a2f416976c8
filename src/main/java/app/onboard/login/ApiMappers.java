/*
 * One RxJava Function whose branch is picked by the kind given at construction, so each shared
 * constant acts as a separate mapper. Kind 0 turns a Retrofit Response into an Observable of Unit
 * or an error. Kinds 1 to 4 hand the response to ResponseBodyParser.parse, kind 5 checks a
 * permission set, kind 6 folds channel-with-contact rows into one model, and other kinds take an
 * Event and yield Unit. Inputs are cast per kind, so the wrong input type fails with
 * ClassCastException.
 */
package app.onboard.login;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import app.apps.ResponseBodyParser;

import app.channel.model.ChannelWithContact;
import app.channel.model.ChannelWithContactsModel;

import app.contacts.group.GroupContactsConstants;

import app.model.Attachment2;
import com.quaranix.messenger.android.io.persistence.data.ChannelPinned;
import app.model.Contact;

import app.events.Event;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

import kotlin.Unit;

import io.reactivex.functions.Function;

public final class ApiMappers implements Function<Object, Object> {
    public static final ApiMappers RESULT_WRAPPER = new ApiMappers(0);
    public static final ApiMappers BODY_TEXT = new ApiMappers(1);
    public static final ApiMappers BODY_PART = new ApiMappers(2);
    public static final ApiMappers BODY_BYTES = new ApiMappers(3);
    public static final ApiMappers BODY_STREAM = new ApiMappers(4);
    public static final ApiMappers NOTIFICATION_ACCESS = new ApiMappers(5);
    public static final ApiMappers CHANNEL_LIST = new ApiMappers(6);
    public static final ApiMappers EVENT_CONSUMER = new ApiMappers(7);
    /**
     * Values 0 to 6 have their own cases; 7 and any other value take the default branch.
     */
    public final int kind;

    public ApiMappers(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object response) throws IOException {
       Object x;
       Object result;
       Object result1;
       ResponseBody body;
       switch (this.kind) {
           case 0:
               Intrinsics.checkNotNullParameter((Response) response, "it");
               // Returning an Observable suits flatMap: a 2xx response emits Unit, and anything
               // else emits an error whose message is the error body text, or null when there is
               // no error body.
               if (((Response) response).isSuccessful()) {
                  Unit result2 = Unit.INSTANCE;
                  return Observable.just(result2);
               }
               body = ((Response) response).errorBody();
               // string() may throw IOException, which escapes apply instead of becoming the error
               // Observable.
               RuntimeException result3 = new RuntimeException(body == null ? null : body.string());
               return Observable.error(result3);
           case 1:
               x = ResponseBodyParser.parse((Response) response);
               return x;
           case 2:
               // Only kinds 2 and 3 reject a null response before parsing; kinds 1 and 4 pass it
               // straight on.
               Intrinsics.checkNotNullParameter((Response) response, "it");
               x = ResponseBodyParser.parse((Response) response);
               return x;
           case 3:
               Intrinsics.checkNotNullParameter((Response) response, "it");
               x = ResponseBodyParser.parse((Response) response);
               return x;
           case 4:
               x = ResponseBodyParser.parse((Response) response);
               return x;
           case 5:
               Set set = (Set) response;
               Intrinsics.checkNotNullParameter(set, "it");
               // Returns a boxed Boolean that is true only when the set holds that exact string.
               return set.contains("ACCESS_NOTIFICATIONS");
           case 6:
               List channelWithContactList = (List) response;
               Intrinsics.checkNotNullParameter(channelWithContactList, "channelWithContactList");
               // An empty list yields the shared EMPTY model, because reading element 0 of an
               // empty list would throw.
               boolean empty = channelWithContactList.isEmpty();
               if (empty) {
                  ChannelWithContactsModel.Companion companion = ChannelWithContactsModel.Companion;
                  result = ChannelWithContactsModel.EMPTY;
               } else {
                  // Channel and pinned state come from row 0 alone, while contacts come from every
                  // row: three rows give row 0's channel and three contacts in row order.
                  Attachment2 channel = ((ChannelWithContact) channelWithContactList.get(0)).channel;
                  result1 = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable<?>) channelWithContactList, 10));
                  Iterator iterator = ((Iterable) channelWithContactList).iterator();

                  while (iterator.hasNext()) {
                     ((Collection<Contact>) result1).add(((ChannelWithContact) iterator.next()).contact);
                  }

                  ChannelPinned channelPinned = ((ChannelWithContact) channelWithContactList.get(0)).channelPinned;
                  result = new ChannelWithContactsModel(channel, (List) result1, channelPinned);
               }

               return result;
           default:
               int limit = GroupContactsConstants.LIMIT;
               // Only checks that an Event was passed, then discards it.
               Intrinsics.checkNotNullParameter((Event) response, "it");
               Unit result4 = Unit.INSTANCE;
               return result4;
       }
    }
}
