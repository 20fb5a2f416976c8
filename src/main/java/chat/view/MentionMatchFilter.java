/*
 * Decides for Linkify whether a text match is a real mention. It drops the first character of the
 * match and accepts the match only when the rest equals the mention name of some contact in the
 * list.
 */
package chat.view;

import android.text.util.Linkify;

import app.model.Contact;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MentionMatchFilter implements Linkify.MatchFilter {
    public final List mentions;

    public MentionMatchFilter(List mentions) {
        this.mentions = mentions;
    }

    @Override
    public final boolean acceptMatch(CharSequence charSequence, int start, int end) {
        Iterable contacts = (Iterable) this.mentions;
        boolean accepted;
        // An empty list rejects every match without scanning.
        if (contacts instanceof Collection && ((Collection) contacts).isEmpty()) {
            accepted = false;
        } else {
            Iterator iterator = contacts.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    accepted = false;
                    break;
                }

                Contact contact = (Contact) iterator.next();
                String name = contact.getMentionName();
                Intrinsics.checkNotNullExpressionValue(charSequence, "charSequence");
                // Skip the leading mention character
                String matched = charSequence.subSequence(start + 1, end).toString();
                // The first equal name accepts the match. The comparison is exact and
                // case-sensitive, and a null mention name never matches.
                if (Intrinsics.areEqual(name, matched)) {
                    accepted = true;
                    break;
                }
            }
        }

        return accepted;
    }
}
