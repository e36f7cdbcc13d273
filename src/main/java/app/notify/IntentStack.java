/*
 * Holds a Context and a mutable list of Intents, iterable directly over that live list, and
 * declares an interface for supplying a parent activity Intent.
 */
package app.notify;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntentStack implements Iterable<Intent> {
    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context context;

    public IntentStack(Context context) { this.context = context; }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() { return intents.iterator(); }

    public interface ParentIntentProvider {
        Intent getSupportParentActivityIntent();
    }
}
