/*
 * Bundles a UsageRepository, an AppCategoryRepository and an IoDispatcher in final fields so they
 * travel as one object. The constructor only stores them, with the usage repository kept in the
 * field named state.
 */
package app.state;

import app.threading2.IoDispatcher;

import app.store.AppCategoryRepository;
import app.usage2.UsageRepository;

public final class ScreenHolder {

    public final UsageRepository state;
    public final AppCategoryRepository repository;
    
    public final IoDispatcher scope;

    public ScreenHolder(
            UsageRepository usageStats,
            AppCategoryRepository repository,
            IoDispatcher scope
    ) {
        
        this.state = usageStats;
        this.repository = repository;
        this.scope = scope;
    }
}
