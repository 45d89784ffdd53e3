/*
 * Combines a list of announcements, an on/off flag and a set of text keys into the first
 * announcement whose text is in the set, or null. It never suspends: each call builds a fresh
 * instance and runs its body at once.
 */
package app.home;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.config.AnnouncementData;

public final class FindFirstMatch extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    public Set keys;
    public List items;
    public boolean enabled;

    public FindFirstMatch(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Arguments arrive in the order list, flag, key set, continuation. The casts throw
        // ClassCastException if a caller passes other types.
        boolean zBooleanValue = ((Boolean) obj2).booleanValue();
        Set set = (Set) obj3;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj4;
        FindFirstMatch findFirstMatch = new FindFirstMatch(4, continuation);
        findFirstMatch.items = (List) obj;
        findFirstMatch.enabled = zBooleanValue;
        findFirstMatch.keys = set;
        return findFirstMatch.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(obj);
        List list = (List) this.items;
        Set set = this.keys;
        AnnouncementData announcementData = null;
        // A false flag, or a null or empty list or set, gives null without iterating. Example:
        // list [a, b, c] with texts x, y, y and set {y} returns b, the first match in list order.
        if (this.enabled && set != null && !set.isEmpty() && list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (set.contains(((AnnouncementData) next).text)) {
                    announcementData = (AnnouncementData) next;
                    break;
                }
            }
            if (announcementData != null) {
                return announcementData;
            }
        }
        return null;
    }
}
