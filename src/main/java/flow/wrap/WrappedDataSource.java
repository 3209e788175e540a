package flow.wrap;

import kotlinx.coroutines.flow.Flow;

import androidx.datastore.core.DataStore;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class WrappedDataSource implements DataStore {

    public final DataStore delegate;

    public WrappedDataSource(DataStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object updateData(Function2 block, Continuation completion) {
        // Each updateData call wraps the caller's block in a fresh WrappedBlock. getData passes
        // straight through to the delegate.
        return delegate.updateData(new WrappedBlock(block, null), completion);
    }

    @Override
    public final Flow getData() {
        return delegate.getData();
    }
}
