package flow.wrap;

import flow.DataSnapshot;

import store.DataSource;

import coroutine.Continuation;

import function.Function2;

public final class WrappedDataSource implements DataSource {

    public final DataSource delegate;

    public WrappedDataSource(DataSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(Function2 block, Continuation completion) {
        // Each collect call wraps the caller's block in a fresh WrappedBlock. getData passes
        // straight through to the delegate.
        return delegate.collect(new WrappedBlock(block, null), completion);
    }

    @Override
    public final DataSnapshot getData() {
        return delegate.getData();
    }
}
