/*
 * Static helpers with no shared state: a debug identity string, point distance and interpolation,
 * an image path builder, biometric error messages, a one-day interval test, model-to-entity
 * copies, toasts, view-binding delegate factories, and conversion of rule entities and plain Java
 * objects into the `Value` tree used with a `Scope` and `CallContext`. `showFragmentToast`
 * forwards to `showActivityToast` once it has an attached activity. `convertEntityToValue` and
 * `convertObjectToValue` call themselves on nested arguments, map values and list items, so the
 * whole nested input is converted before the result returns. `callObjectFunction` looks a name up
 * in a `Scope` first and falls back to a single built-in name.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.quaranix.fruitcompany.engage.android.R;
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;
import com.quaranix.messenger.android.io.persistence.data.TeaserImage;
import com.google.android.gms.internal.measurement.ArgumentChecks;
import com.google.android.gms.internal.measurement.RuleEntity;
import com.hoc081098.viewbindingdelegate.impl.ActivityViewBindingDelegate;
import com.hoc081098.viewbindingdelegate.impl.FragmentViewBindingDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Interval;

import app.filedetails.CoyoFile;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.internal.measurement.CallContext;
import com.google.android.gms.internal.measurement.BooleanValue;
import com.google.android.gms.internal.measurement.Function;
import com.google.android.gms.internal.measurement.FunctionCall;
import com.google.android.gms.internal.measurement.NumberValue;
import com.google.android.gms.internal.measurement.ObjectValue;
import com.google.android.gms.internal.measurement.Scope;
import com.google.android.gms.internal.measurement.StringValue;
import com.google.android.gms.internal.measurement.Value;

/**
 * Every member is static and the class declares no fields, so callers never need an instance.
 */
public class AppExtensionsKt {

    /**
     * Appends the class name, an opening brace and the identity hash in hex, or `null` for a null
     * object. For a `String` whose identity hash is 1b6d3586 it appends `String{1b6d3586`. The
     * identity hash is used rather than `hashCode()`, so equal objects still print differently.
     */
    public static void appendObjectInfo(@Nullable Object e, @NonNull StringBuilder sb) {
        if (e == null) {
            sb.append("null");
        } else {
            String className = e.getClass().getSimpleName();
            // An empty simple name means an anonymous class, so the binary name is cut after its
            // last dot; `com.x.Outer$1` becomes `Outer$1`.
            if (className.length() <= 0) {
                className = e.getClass().getName();
                int lastDotOffset = className.lastIndexOf('.');
                // With no dot (a class in the default package) the full binary name is kept.
                if (lastDotOffset > 0) {
                    className = className.substring(lastDotOffset + 1);
                }
            }
            sb.append(className).append('{').append(Integer.toHexString(System.identityHashCode(e)));
        }
    }

    /**
     * Euclidean distance computed through `Math.hypot`, which avoids overflow in the squared terms
     * before the result is narrowed to float; (0,0) to (3,4) gives 5.
     */
    public static float distance (final float x0, final float y0, final float x1, final float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    /**
     * Progress is not clamped: 0 gives x0, 1 gives x1, 0.25 between 10 and 20 gives 12.5, and
     * values outside 0..1 extrapolate past either end.
     */
    public final static float lerp (final float x0, final float x1, final float progress) {
        return (x0 * (1f - progress)) + (x1 * progress);
    }

    /**
     * Builds a relative path with a fixed `type=L` query; sender `s1` and document `d2` give
     * `/web/senders/s1/documents/d2?type=L`. A null image is rejected before any concatenation.
     */
    @NonNull
    public static final String buildImageUrl(@NonNull TeaserImage teaserImage) {
        Intrinsics.checkNotNullParameter(teaserImage, "<this>");
        final String str = "/web/senders/";
        String s = str + teaserImage.senderId + "/documents/" + teaserImage.documentId + "?type="+"L";
        return s;
    }

    /**
     * A null context yields an empty string instead of a message. Both lockout codes map to the
     * same text, and any code not listed is logged and falls through to the generic message after
     * the switch.
     */
    public static String getBiometricErrorString(Context context, final int errorCode) {
        if (context == null)
            return "";
        switch (errorCode) {
            case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                return context.getString(R.string.fingerprint_error_hw_not_available);
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                return context.getString(R.string.fingerprint_error_lockout);
            case BiometricPrompt.ERROR_LOCKOUT:
                return context.getString(R.string.fingerprint_error_lockout);
            case BiometricPrompt.ERROR_USER_CANCELED:
                return context.getString(R.string.fingerprint_error_user_canceled);
            case BiometricPrompt.ERROR_NO_BIOMETRICS:
                return context.getString(R.string.fingerprint_error_no_fingerprints);
            case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                return context.getString(R.string.fingerprint_error_hw_not_present);
            default:
                Log.e("BiometricUtils", "Unknown error code: " + errorCode);
                break;
        }
        return  context.getString(R.string.default_error_msg);
    }

    /**
     * Builds a half-open interval from the start of the first instant's day lasting one day. For
     * an instant at 14:30, the interval runs from that midnight up to but excluding the next
     * midnight, so 23:59 the same day is contained and the next 00:00 is not.
     */
    public static final boolean isInDayInterval(DateTime dateTime, DateTime other) {
        Intrinsics.checkNotNullParameter(dateTime, "<this>");
        Intrinsics.checkNotNullParameter(other, "datetime");
        Interval interval = new Interval(dateTime.withTimeAtStartOfDay(), Days.ONE);
        boolean contains;
        // A missing instant is checked against the current time
        if(other == null){
            contains = interval.contains(System.currentTimeMillis());
        } else {
            contains = interval.contains(other.getMillis());
        }
        return contains;
    }


    /**
     * Arguments are positional and must follow the `Community` constructor's order. A null name
     * becomes an empty string, other fields pass through unchanged, and the flag argument is fixed
     * to false for every converted response.
     */
    @NonNull
    public static final Community toCommunity(@NonNull CommunityItemResponse response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        String name;
        return new Community(response.getId(), response.getSlug(), response.getTypeName(), response.getCreated(), response.getDisplayNameInitials(), response.getDisplayName(), response.getColor(), response.getModified(), response.getPublishDate(), (name = response.getName()) == null ? "" : name, response.getDescription(), response.getUsedLanguage(), response.getDefaultLanguage(), response.getPublished(), response.getCategories(), response.getImageUrls(), response.getVisibility(), response.getMembershipStatus(), response.getPublic(), response.getAppNavigation(), response.getTopApps(), false, response.getMemberCount(), response.getPermissions(), response.getLocalType());
    }


    /**
     * Only id, parent id and sender id are copied; the two remaining constructor arguments are
     * always null.
     */
    @NonNull
    public static final CoyoFile toFileEntity(@NonNull FileDetails details) {
        Intrinsics.checkNotNullParameter(details, "<this>");
        return new CoyoFile(details.id, details.parentId, details.getSenderId(), null, null);
    }

    /**
     * Returns `Unit.INSTANCE` when a toast was shown and null when the fragment has no activity,
     * so a caller can tell which happened from the result.
     */
    public static final Unit showFragmentToast(final Fragment fragment, final CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        final Activity attachActivity = fragment.getActivity();
        if (attachActivity != null) {
            showActivityToast(attachActivity, charSequence);
            return Unit.INSTANCE;
        }
        return null;
    }

    /**
     * Shows a {@link Toast} with value specified in res as a {@code messageRes}.
     */
    public static final void showActivityToastRes(Activity activity, int messageRes) {
        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
    }
    /**
     * Shows a {@link Toast} with value given with {@code text}.
     */
    public static final void showActivityToast(Activity activity, CharSequence text) {
        // A null text fails here, before any toast is created.
        Intrinsics.checkNotNullParameter(text, "text");
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as the activity variant but accepts any `Context` and performs no null check.
     */
    public static final void showContextToastRes(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    @NonNull
    public static FragmentViewBindingDelegate viewBindingFragment(@NonNull Fragment $this$viewBinding, @NonNull final Function1 bind, Function1 onViewDestroyed, int defaultsMask) {
        Intrinsics.checkNotNullParameter($this$viewBinding, "$this$viewBinding");
        Intrinsics.checkNotNullParameter(bind, "bind");
        Intrinsics.checkNotNullParameter($this$viewBinding, "fragment");
        Intrinsics.checkNotNullParameter(bind, "viewBindingBind");
        return new FragmentViewBindingDelegate($this$viewBinding, bind, null, onViewDestroyed);
    }

    /**
     * The activity is null-checked but not handed on: the delegate is built from the bind function
     * alone, with null as its second argument.
     */
    public static final <T extends ViewBinding> ActivityViewBindingDelegate<T> viewBindingActivity(@NonNull Activity $this$viewBinding, @NonNull Function1<? super View, ? extends T> bind) {
        Intrinsics.checkNotNullParameter($this$viewBinding, "$this$viewBinding");
        Intrinsics.checkNotNullParameter(bind, "bind");
        Intrinsics.checkNotNullParameter(bind, "viewBindingBind");
        return new ActivityViewBindingDelegate<>(bind, null);

    }

    @NonNull
    public static Value convertEntityToValue(@Nullable final RuleEntity entity) {
        if (entity == null) {
            return Value.UNDEFINED;
        }
       // The switch works on the type minus one, so types 2 to 5 select the four cases. Any other
       // value throws.
       int i = (entity.getType() - 1);
        switch (i) {
            case 1:
                if (entity.hasString()) {
                    return new StringValue(entity.getString());
                }
                return Value.UNSET;
            case 2:
                if (entity.hasNumber()) {
                    return new NumberValue(entity.getNumber());
                }
                return new NumberValue(null);
            case 3:
                if (entity.hasBoolean()) {
                    return new BooleanValue(Boolean.valueOf(entity.getBoolean()));
                }
                return new BooleanValue(null);
            case 4:
                String functionName = entity.getFunctionName();
                final List<RuleEntity> arguments = entity.getArguments();
                final ArrayList<Value> values = new ArrayList<>();
                final Iterator<RuleEntity> iterator = arguments.iterator();
                while (iterator.hasNext()) {
                    final RuleEntity next = iterator.next();
                    values.add(convertEntityToValue(next));
                }
                return new FunctionCall(functionName, values);
            default:
                throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
        }
    }

    @NonNull
    public static Value callObjectFunction(@NonNull final Scope scope, @NonNull final Value value, @NonNull final CallContext callContext, @NonNull final List<Value> list) {
        final String value2 = ((StringValue)value).value;
        if (scope.has(value2)) {
            final Value value3 = scope.get(value2);
            if (!(value3 instanceof Function)) {
                throw new IllegalArgumentException(String.format("%s is not a function", value2));
            }
            return ((Function)value3).call(callContext, list);
        }
        else {
            if ("hasOwnProperty".equals(value2)) {
                // The built-in takes one argument, evaluates it through the call context and
                // reports whether its string form is a key in the scope.
                ArgumentChecks.checkArgumentCount("hasOwnProperty", 1, list);
                if (scope.has(callContext.evaluate(list.get(0)).asString())) {
                    return Value.TRUE;
                }
                return Value.FALSE;
            }
            throw new IllegalArgumentException(String.format("Object has no function %s", value2));
        }
    }

    @NonNull
    public static Value convertObjectToValue(@Nullable final Object obj) {
        final Value value;
        if (obj == null) {
            value = Value.NULL;
        }
        else if (obj instanceof String) {
            value = new StringValue((String)obj);
        }
        else if (obj instanceof Double) {
            value = new NumberValue((Double)obj);
        }
        else if (obj instanceof Long) {
            // A `Long` is widened to double, so values above 2^53 lose precision: 9007199254740993
            // becomes 9007199254740992.0.
            value = new NumberValue(((Long)obj).doubleValue());
        }
        else if (obj instanceof Integer) {
            value = new NumberValue(((Integer)obj).doubleValue());
        }
        else if (obj instanceof Boolean) {
            value = new BooleanValue((Boolean)obj);
        }
        else if (obj instanceof Map) {
            final ObjectValue objectValue = new ObjectValue();
            final Map map = (Map)obj;
            String key;
            Value convertObjectToValue;
            for (final Object next : map.keySet()) {
                // The value is converted before the key is examined, so a bad value type throws
                // even when its key is null and the entry would be skipped.
                convertObjectToValue = convertObjectToValue(map.get(next));
                if (next != null) {
                    if (!(next instanceof String)) {
                        key = next.toString();
                    }
                    else {
                        key = (String)next;
                    }
                    objectValue.put(key, convertObjectToValue);
                }
            }
            value = objectValue;
        }
        else {
            if (!(obj instanceof List)) {
                throw new IllegalArgumentException("Invalid value type");
            }
            final com.google.android.gms.internal.measurement.ArrayValue arrayValue = new com.google.android.gms.internal.measurement.ArrayValue();
            final List<Object> list = (List<Object>)obj;
            final Iterator<Object> iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                final Value convertObjectToValue2 = convertObjectToValue(iterator2.next());
                // Setting at the current length appends, which keeps the list's order in the
                // resulting array.
                arrayValue.set(arrayValue.length(), convertObjectToValue2);
            }
            value = arrayValue;
        }
        return value;
    }


}
