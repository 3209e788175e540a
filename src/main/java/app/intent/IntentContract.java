/*
 * Subclasses turn an input value into an Intent and turn a result code plus the returned Intent
 * into an Output. getSynchronousResult returns null unless a subclass overrides it.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public abstract class IntentContract<Any, Output> {
    
    public abstract Intent createIntent(Context context, Any ctx);

    public abstract Output parseResult(int resultCode, Intent result);

    public ActivityResultContract.SynchronousResult<Output> getSynchronousResult(Context context, Any ctx) {
        return null;
    }
}
