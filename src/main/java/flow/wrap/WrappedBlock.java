package flow.wrap;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import n9.i_2;

/**
 * The update block WrappedDataSource hands to its delegate: runs the caller's block on the current
 * preferences, then freezes what it returns so the stored preferences can no longer change.
 */
public final class WrappedBlock extends i_2 implements Function2<Object, Object, Object> {
    public final Function2 block;
    public Object L$0;
    public int label;

    public WrappedBlock(Function2 block, Continuation completion) {
        super(2, completion);
        this.block = block;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        WrappedBlock wrappedBlock = new WrappedBlock(block, completion);
        wrappedBlock.L$0 = value;
        return wrappedBlock;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        return ((WrappedBlock) create(preferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object transformed;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                transformed = block.invoke(L$0, this);
                if (transformed == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return transformed;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                transformed = result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ((MutablePreferences) transformed).freeze$datastore_preferences_core();
        return transformed;
    }
}
