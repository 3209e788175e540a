package app.intent;

import android.content.Context;
import android.content.Intent;

import app.relay.TaggedDelegate;

public abstract class IntentContract<Any, Output> {
    
    public abstract Intent createIntent(Context context, Any ctx);

    public abstract Output parseResult(int resultCode, Intent result);

    /**
     * Returns null unless a subclass overrides it.
     */
    public TaggedDelegate getSynchronousResult(Context context, Any ctx) {
        return null;
    }
}
